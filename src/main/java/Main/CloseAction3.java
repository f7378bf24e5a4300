package Main;

/**
 * Only hides the current GameCanvas dialog when executed.
 */
final class CloseAction3 implements Callback {
	 CloseAction3(CardTable cardTable) {
		  }
	
	public final void execute() {
		GameCanvas.closeDialog();
	}
}
