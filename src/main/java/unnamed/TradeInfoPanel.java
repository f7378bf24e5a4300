package unnamed;

import javax.microedition.lcdui.Graphics;

final class TradeInfoPanel extends MenuItem
{
	private final Player trade;
	
	TradeInfoPanel(final World park, final String name, final Action action, final Player trade) {
		super(name, action);
		this.trade = trade;
	}
	
	@Override
	public final void draw(final Graphics g, final int x, final int y) {
		// The x and y arguments are not used. The avatar and text are drawn at fixed coordinates:
		// 95,50 and 3,15 / 3,30.
		this.trade.draw(g, 95, 50);
		
		Fonts.normal.drawString(g, new StringBuffer("Tên: ").append(this.trade.name).toString(), 3, 15, 0);
		Fonts.normal.drawString(g, new StringBuffer("Tiền: ").append(Player.formatMoney(this.trade.getMoney()))
				.toString(), 3, 30, 0);
	}
}
