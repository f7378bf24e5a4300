package unnamed;

final class RefreshAction implements Action
{
	private ItemCache shop;
	
	RefreshAction(final ItemCache shop) {
		super();
		this.shop = shop;
	}
	
	@Override
	public final void run() {
		// Delegates to the shop's refresh.
		this.shop.refresh();
	}
}
