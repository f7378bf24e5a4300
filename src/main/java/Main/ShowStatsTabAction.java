package Main;

/**
 * Switches the login screen to mode 1 with focus on the password field, makes that field's command
 * the right soft key, and closes the dialog.
 */
final class ShowStatsTabAction implements Callback {
    private LoginScreen owner;

    ShowStatsTabAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.mode = 1;
        owner.userIdField.focused = false;
        owner.passwordField.focused = true;
        owner.confirmField.focused = false;
        owner.rightCommand = owner.passwordField.command;
        GameCanvas.closeDialog();
    }
}
