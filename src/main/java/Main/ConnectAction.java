package Main;

final class ConnectAction implements Callback {
	
	   ConnectAction(BattleResolver gametable) {
	   }

	public final void execute() {
		GameSender.getInstance().connect(GomokuScreen2.getInstance().roomId, GomokuScreen2.getInstance().tableId, false);
		GameCanvas.hideDialog();
	}
}
