package Main;

/**
 * Only hides the current GameCanvas dialog when executed.
 */
final class CloseDialogAction2 implements Callback {
	   CloseDialogAction2(CardTable cardTable) {
	   }

	public final void execute() {
		GameCanvas.closeDialog();
  
	}
}
