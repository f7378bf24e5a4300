package Main;

import unnamed.MenuItem;

/**
 * Shows the table settings menu with bet, player-count and password entries; each entry is an
 * action that reaches this table through the table field.
 */
final class SettingsMenuAction implements Callback {
	
	SettingsMenuAction(CardTable gametable) {
		table = gametable;
	}
	
	final CardTable table;
	
	public final void execute() {
		java.util.Vector vector = new java.util.Vector();
		MenuItem betItem = new MenuItem("Đặt tiền cược",
				new SetBetAction(this));
		MenuItem playerCountItem = new MenuItem("Đặt số người",
				new SetPlayerCountAction(this));
		MenuItem passwordItem = new MenuItem("Đặt mật khẩu",
				new SetPasswordAction3(this));
		vector.addElement(betItem);
		vector.addElement(playerCountItem);
		vector.addElement(passwordItem);
		GameCanvas.menu.open(vector, 0);
	}
}
