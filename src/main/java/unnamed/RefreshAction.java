/*
 * Callback that only calls the shop's onExit. It keeps no state of its own besides the shop.
 */
package unnamed;

import Main.Callback;
import Main.ShopScreen2;

final class RefreshAction implements Callback
{
	private ShopScreen2 shop;
	
	RefreshAction(final ShopScreen2 shop) {
		super();
		this.shop = shop;
	}
	
	@Override
	public final void execute() {
		// Delegates to the shop's onExit.
		this.shop.onExit();
	}
}
