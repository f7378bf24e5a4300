package Main;

import unnamed.MenuItem;

/**
 * The fire item of GameCanvas.showOptions: runs the action of the option selected in the shared
 * dialog. Each option's action closes the dialog or replaces it itself.
 */
final class EmptyOptionAction implements Callback {
	public final void execute() {
		ChoiceDialog dialog = GameCanvas.dialog;
		((MenuItem) dialog.options.elementAt(dialog.selected)).action.execute();
	}
}
