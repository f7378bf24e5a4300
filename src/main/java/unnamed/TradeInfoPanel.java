package unnamed;

import javax.microedition.lcdui.Graphics;
import Main.Callback;
import Main.FontManager;
import Main.ParkScreen;
import Main.Player2;

final class TradeInfoPanel extends MenuItem
{
	private final Player2 trade;
	
	TradeInfoPanel(final ParkScreen park, final String name, final Callback action, final Player2 trade) {
		super(name, action);
		this.trade = trade;
	}
	
	@Override
	public final void paint(final Graphics g, final int x, final int y) {
		// The x and y arguments are not used. The avatar and text are drawn at fixed coordinates:
		// 95,50 and 3,15 / 3,30.
		this.trade.drawAt(g, 95, 50);
		
		FontManager.textFont.drawString(g, new StringBuffer("Tên: ").append(this.trade.label).toString(), 3, 15, 0);
		FontManager.textFont.drawString(g, new StringBuffer("Tiền: ").append(Player2.formatThousands(this.trade.money))
				.toString(), 3, 30, 0);
	}
}
