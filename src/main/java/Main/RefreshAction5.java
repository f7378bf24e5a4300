package Main;

/**
 * Callback that opens the plot menu of its FarmScreen again.
 */
final class RefreshAction5 implements Callback {
	private FarmScreen owner;
	
	RefreshAction5(FarmScreen owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		owner.showPlotMenu();
	}
}
