/*
 * Callback that restores the owner screen's saved middle command and then closes the dialog.
 */
package Main;

final class SyncCommand implements Callback
{
	private BuyAction2 owner;

	SyncCommand(BuyAction2 owner) {
		this.owner = owner;
	}

	public final void execute() {
		// Copy owner.screen.savedCommand -> owner.screen.middleCommand
		owner.screen.middleCommand = owner.screen.savedCommand;
		GameCanvas.closeDialog();
	}
}
