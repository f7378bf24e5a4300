/*
 * Callback bound to the login action. It calls the login screen's doLogin and holds no state
 * besides that screen.
 */
package unnamed;

import Main.LoginScreen;
import Main.Callback;

final class SubmitAction implements Callback {

    private LoginScreen login;

    SubmitAction(final LoginScreen login) {
        super();
        this.login = login;
    }

    @Override
    public final void execute() {
        this.login.doLogin();
    }
}
