package Main;

/**
 * Closes the current dialog; SellItemAction uses it for the No choice.
 */
final class CancelAction2 implements Callback {
	   CancelAction2(MapScreen mapScreen) {
	   }

	public final void execute() {
		GameCanvas.closeDialog();
	}
}
