package unnamed;

final class SubmitAction implements Action {

    private LoginScreen login;

    SubmitAction(final LoginScreen login) {
        super();
        this.login = login;
    }

    @Override
    public final void run() {
        // Delegates submission to the login screen.
        this.login.submit();
    }
}
