package unnamed;

final class SitDownAction implements Action {
    SitDownAction(BattleState state) {
    }

    /**
     * The menu is hidden before the sit request, using BattleScreen's room and zone.
     */
    public final void execute() {
        Main.canvas.hideMenu();
        SeatController.getInstance().sit(BattleScreen.getInstance().roomId, BattleScreen.getInstance().zoneId, true);
    }
}
