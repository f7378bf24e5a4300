package Main;

import unnamed.RequestSender2;

/**
 * Leaves the button's table. It runs the button's leave hook, shows a waiting message, recentres
 * the table list, sends the leave packet and asks RequestSender2 for the room's tables.
 */
final class LeaveTableAction implements Callback
{
	private ButtonContext target;

	LeaveTableAction(ButtonContext button)
	{
		target = button;
	}

	public final void execute()
	{
		target.onLeave();
		GameCanvas.showWaitMessage("Đang rời bàn...");
		TableSelectScreen.getInstance().slideIn();
		ServerSender.getInstance().sendLeaveTable(target.roomId, target.tableId);
		RequestSender2.getInstance().requestTables(target.roomId);
	}
}
