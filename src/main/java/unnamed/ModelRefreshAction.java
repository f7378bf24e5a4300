/*
 * Action that passes the shop it was built with to the static ShopScreen.refresh.
 */
package unnamed;

final class ModelRefreshAction implements Action {
    private ShopScreen shop;

    ModelRefreshAction(final ShopScreen shop) {
        super();
        this.shop = shop;
    }

    public final void perform()
    {
        ShopScreen.refresh(shop);
    }
}
