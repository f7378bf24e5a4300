package Main;

/*
 * Opens a menu of trade targets listing every player in the context except the local player and
 * placeholders.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class BuildRoomListAction implements Callback
{
	private ButtonContext context;

	BuildRoomListAction(ButtonContext context)
	{
		this.context = context;
	}

	public final void execute()
	{
		Vector items = new Vector();
		for (int i = 0; i < context.players.size(); i++)
		{
			PlayerInfo info = (PlayerInfo)context.players.elementAt(i);
			// An id of -1 marks an empty slot and is skipped, as is the player's own id.
			if ((info.id != GameMidlet.player.id) && (info.id != -1)) {
				items.addElement(new MenuItem(info.name, new TradeAction(context, info)));
			}
		}
		GameCanvas.menu.open(items, 0);
	}
}
