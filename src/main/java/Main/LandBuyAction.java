package Main;

/**
 * Callback that closes the dialog, then requires a score of at least landCount times 2000 (3 plots
 * need 6000). Only if the score suffices does it call requestHarvest for the garden owner, stamp
 * landBoughtAt and bring out the tool.
 */
final class LandBuyAction implements Callback {
	private FarmScreen garden;
	private final int landCount;
	
	LandBuyAction(FarmScreen garden, int landCount) {
		this.garden = garden;
		this.landCount = landCount;
	}
	
	public final void execute() {
		GameCanvas.closeDialog();
		if(GameMidlet.player.money < landCount * 2000) {
			GameCanvas.showMessage("Bạn chưa đủ tiền để mở thêm đất.");
		} else {
			ServerRequests.getInstance().requestLand(garden.ownerId);
			garden.landBoughtAt = System.currentTimeMillis();
			FarmScreen.showTool(garden.ownerId);
		}
	}
}
