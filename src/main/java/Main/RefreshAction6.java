package Main;

/**
 * Asks the owning login screen to show its register form.
 */
final class RefreshAction6 implements Callback {
    private LoginScreen owner;

    RefreshAction6(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.showRegisterForm();
    }
}
