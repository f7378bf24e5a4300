package unnamed;

final class ConfirmExitAction implements Action
{
	ConfirmExitAction(final LoginScreen login) {
		super();
	}
	
	@Override
	public final void run() {
		// Asks for confirmation first. Only the ExitAction behind it ends the app.
		Main.MainCanvas.showConfirm("Bạn có chắc muốn thoát không ?", new ExitAction(this));
	}
}
