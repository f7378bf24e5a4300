package Main;

/**
 * Returns the login screen to mode 0: the user-id field gets focus and its command becomes the right
 * soft key, confirm mode ends, the confirm and register buttons become the soft commands, and
 * positions are reset.
 */
final class ShowMainTabAction implements Callback {
    private LoginScreen owner;

    ShowMainTabAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.mode = 0;
        owner.userIdField.focused = true;
        owner.passwordField.focused = false;
        owner.confirmField.focused = false;
        owner.rightCommand = owner.userIdField.command;
        owner.confirmMode = false;
        owner.leftCommand = owner.registerButton;
        owner.middleCommand = owner.loginButton;
        owner.resetPositions();
    }
}
