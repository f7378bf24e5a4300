package Main;

/**
 * Starts a login by calling doLogin on the owning screen.
 */
final class ResetAction2 implements Callback {
    private LoginScreen owner;

    ResetAction2(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.doLogin();
    }
}
