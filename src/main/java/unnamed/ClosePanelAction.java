package unnamed;

final class ClosePanelAction implements Action
{
	ClosePanelAction(final World park) {
		super();
	}
	
	@Override
	public final void run() {
		// The park argument is not stored. The panel closes through the ParkManager singleton.
		ParkManager.getInstance().closePanel();
	}
}
