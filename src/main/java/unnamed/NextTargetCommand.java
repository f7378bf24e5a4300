/*
 * Moves the park screen's target to another actor near the local player.
 */
package unnamed;

import Main.Callback;
import Main.GameMap;
import Main.GameMidlet;
import Main.ParkScreen;
import Main.Player2;

final class NextTargetCommand implements Callback {

	NextTargetCommand(ParkScreen owner) {
		screen = owner;
	}
	// Selects the next nearby player after the current target, wrapping around the list
	public final void execute() {
		int index;
		if(screen.target == null)
			return;
		// The search starts just after the current target's position in GameMap.actors.
		index = Player2.indexOf(GameMap.actors, screen.target.id);
		
		// Cleared first, so the target ends up null when no actor qualifies.
		screen.target = null;
		for(int i = index+1; i < GameMap.actors.size(); i++) {
			Player2 other = (Player2)GameMap.actors.elementAt(i);
			// Integer division means each axis must be under 2 tiles; with tileSize 16, a distance
			// of 31 gives 1 and passes, while 32 gives 2 and fails. The local player is excluded
			// by id.
			if(other.id != GameMidlet.myPlayer.id
					&& Math.abs(other.posX - GameMidlet.myPlayer.posX) / GameMap.tileSize < 2
					&& Math.abs(other.posY - GameMidlet.myPlayer.posY) / GameMap.tileSize < 2)
			{
				screen.target = other;
				break;
			}
		}
		// Wraps around from the start up to and including the old index, so the old target is
		// picked again if it is the only nearby actor.
		if(screen.target == null)
			for(int i = 0; i <= index; i++) 
			{
				Player2 other = (Player2)GameMap.actors.elementAt(i);
				if(other.id != GameMidlet.myPlayer.id
						&& Math.abs(other.posX - GameMidlet.myPlayer.posX) / GameMap.tileSize < 2
						&& Math.abs(other.posY - GameMidlet.myPlayer.posY) / GameMap.tileSize < 2)
				{
					screen.target = other;
					break;
				}
			}
	} 
	
	
	private ParkScreen screen;

}
