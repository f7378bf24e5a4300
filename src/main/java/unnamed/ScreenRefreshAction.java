/*
 * Action that calls refresh on the LoadingManager it was built with.
 */
package unnamed;

final class ScreenRefreshAction implements Action
{
    private LoadingManager screen;

    ScreenRefreshAction(LoadingManager screen) {
        super();
        this.screen = screen;
    }

    public final void perform()
    {
        screen.refresh();
    }
}
