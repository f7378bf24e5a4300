package unnamed;

import Main.GameMidlet;

final class NextTargetCommand implements Action {

	NextTargetCommand(ParkScreen owner) {
		screen = owner;
	}
	// Selects the next nearby player after the current target, wrapping around the list
	public final void execute() {
		int index;
		if(screen.targetPlayer == null)
			return;
		index = ParkPlayer.indexOf(World.players, screen.targetPlayer.id);
		
		screen.targetPlayer = null;
		for(int i = index+1; i < World.players.size(); i++) {
			ParkPlayer other = (ParkPlayer)World.players.elementAt(i);
			if(other.id != GameMidlet.player.id
					&& Math.abs(other.x - GameMidlet.player.x) / World.tileSize < 2
					&& Math.abs(other.y - GameMidlet.player.y) / World.tileSize < 2)
			{
				screen.targetPlayer = other;
				break;
			}
		}
		if(screen.targetPlayer == null)
			for(int i = 0; i <= index; i++) 
			{
				ParkPlayer other = (ParkPlayer)World.players.elementAt(i);
				if(other.id != GameMidlet.player.id
						&& Math.abs(other.x - GameMidlet.player.x) / World.tileSize < 2
						&& Math.abs(other.y - GameMidlet.player.y) / World.tileSize < 2)
				{
					screen.targetPlayer = other;
					break;
				}
			}
	} 
	
	
	private ParkScreen screen;

}
