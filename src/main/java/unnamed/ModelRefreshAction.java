package unnamed;

/**
 * Action that runs ShopScreen's static refresh on the screen captured at construction.
 */
final class ModelRefreshAction implements Action {
    private ShopScreen model;

    ModelRefreshAction(final ShopScreen model) {
        super();
        this.model = model;
    }

    public final void perform()
    {
        ShopScreen.refresh(model);
    }
}
