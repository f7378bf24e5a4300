package Main;

/**
 * Flips the login screen's rememberMe flag and gives the login button the label matching the new
 * state, one label per state.
 */
final class ToggleHideAction implements Callback {
    private LoginScreen owner;

    ToggleHideAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if(!owner.rememberMe) {
            owner.rememberMe = true;
            owner.rememberButton.label = "Bỏ";
        } else {
            owner.rememberMe = false;
            owner.rememberButton.label = "Nhớ";
        }
    }
}
