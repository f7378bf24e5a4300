package unnamed;

final class StandUpAction implements Action {
    StandUpAction(BattleState state) {
    }

    /**
     * Sends the stand request (false), then hides the menu.
     */
    public final void execute() {
        SeatController.getInstance().sit(BattleScreen.getInstance().roomId, BattleScreen.getInstance().zoneId, false);
        Main.canvas.hideMenu();
    }
}
