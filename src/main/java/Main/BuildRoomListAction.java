package Main;

/*
 * Opens a menu of trade targets listing every player in the context except the local player and
 * placeholders.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class BuildRoomListAction implements Callback
{
	private ButtonContext rooms;

	BuildRoomListAction(ButtonContext rooms)
	{
		this.rooms = rooms;
	}

	public final void execute()
	{
		ButtonContext listContext = this.rooms;
		Vector vector = new Vector();
		for (int i = 0; i < listContext.players.size(); i++)
		{
			PlayerInfo info = (PlayerInfo)listContext.players.elementAt(i);
			// An id of -1 marks an empty slot and is skipped, as is the player's own id.
			if ((info.id != GameMidlet.player.id) && (info.id != -1)) {
				vector.addElement(new MenuItem(info.name, new TradeAction(listContext, info)));
			}
		}
		GameCanvas.menu.open(vector, 0);
	}
}
