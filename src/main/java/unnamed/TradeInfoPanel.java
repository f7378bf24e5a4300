/*
 * Menu item that paints a player card instead of a text row. The player's figure is drawn at a
 * fixed point, and name and money lines appear at the left, with the money formatted by
 * Player2.formatThousands.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import Main.Callback;
import Main.FontManager;
import Main.ParkScreen;
import Main.Player2;

final class TradeInfoPanel extends MenuItem
{
	private final Player2 player;
	
	TradeInfoPanel(final ParkScreen park, final String name, final Callback action, final Player2 player) {
		super(name, action);
		this.player = player;
	}
	
	@Override
	public final void paint(final Graphics g, final int x, final int y) {
		// All positions are fixed screen coordinates, not offsets from the x and y arguments.
		this.player.drawAt(g, 95, 50);
		
		FontManager.textFont.drawString(g, new StringBuffer("Tên: ").append(this.player.label).toString(), 3, 15, 0);
		FontManager.textFont.drawString(g, new StringBuffer("Tiền: ").append(Player2.formatThousands(this.player.money))
				.toString(), 3, 30, 0);
	}
}
