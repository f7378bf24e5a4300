package Main;

/**
 * Asks FarmNetwork for fresh farm info, then shows a fixed message.
 */
final class HarvestAction implements Callback {
    HarvestAction(FarmScreen screen) {
    }

    public final void execute() {
        ServerRequests.getInstance().requestSellAll();
        GameCanvas.showMessage("Đã bán hết nông sản.");
    }
}
