package unnamed;

import Main.GameMidlet;

final class ShowInfoAction implements Action
{
	private World park;

	ShowInfoAction(final World park) {
		super();
		this.park = park;
	}

	@Override
	public final void run() {
		// Shows the local player and profile through the stored park.
		this.park.showPlayerInfo(GameMidlet.myPlayer, GameMidlet.myProfile);
	}
}
