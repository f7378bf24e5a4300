package Main;

/*
 * Builds the five-entry room menu: quick play, refresh list, go to a numbered table, the park screen's
 * exit item, and other features. Each sub-action gets this object so it can reach
 * owner.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class RoomMenuAction implements Callback
{
	
	public final void execute()
	{
		Vector v = new Vector();
		v.addElement(new MenuItem("Tự tìm bàn chơi", new QuickPlayAction(this)));//0
		v.addElement(new MenuItem("Cập nhật danh sách", new RefreshRoomsAction(this)));//1
		v.addElement(new MenuItem("Đến bàn số..", new DialNumberAction(this)));//2
		v.addElement(GameCanvas.parkScreen.exitCommand);//3
		v.addElement(new MenuItem("Chức năng khác", new OpenFeatureAction(this)));//4
		GameCanvas.menu.open(v, 0);
	}
	
	RoomMenuAction(TableSelectScreen owner)
	{
		this.owner = owner;
	}
	
	final TableSelectScreen owner;
}
