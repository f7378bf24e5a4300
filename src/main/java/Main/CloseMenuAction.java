package Main;

/**
 * Runs the owning login screen's doRegister method when executed.
 */
final class CloseMenuAction implements Callback {
    private LoginScreen owner;

    CloseMenuAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.doRegister();
    }
}
