package unnamed;

import Main.GameMidlet;

final class KissCommand implements Action {

	KissCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		ParkScreen screen = this.screen;
		if(screen.targetPlayer.state == 0) {
			if(GameMidlet.player.gender == screen.targetPlayer.gender) {
				Main.instance.showMessage("B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c h\u00f4n ng\u01b0\u1eddi c\u00f9ng gi\u1edbi t\u00ednh.");
				return;
			}
			RequestSender.getInstance().sendSeatLeave(screen.targetPlayer.id, 101);
		}
	}
	
	
	private ParkScreen screen;

}
