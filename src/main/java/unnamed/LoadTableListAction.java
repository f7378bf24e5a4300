package unnamed;

final class LoadTableListAction implements Action {
    LoadTableListAction(BattleState state) {
    }

    /**
     * Fetches tables for ParkSession's zone and shows a wait message until the list arrives.
     */
    public final void execute() {
        Main.canvas.hideMenu();
        Main.canvas.showWait("Lấy danh sách bàn..");
        FriendListManager.getInstance().requestTableList(ParkSession.getInstance().zoneId);
    }
}
