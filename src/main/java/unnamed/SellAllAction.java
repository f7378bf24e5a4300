/*
 * Ignores the play screen and keeps only the menu item. Performing hides the WaitScreen singleton,
 * removes that item from the shop's current category vector, then shows a notice.
 */
package unnamed;

/**
 * Confirms selling all produce: hides the wait screen, removes the item
 * from the current shop category and shows a notice.
 *
 * @see PlayScreen
 */
final class SellAllAction implements Action {
    private final MenuItem item;

    SellAllAction(PlayScreen screen, MenuItem item) {
        this.item = item;
    }

    public final void perform() {
        WaitScreen.getInstance().hide();
        // The category is read at perform time, so the item is removed from whichever category is
        // current then.
        Shop.getInstance().items[Shop.getInstance().category].removeElement(this.item);
        Main.game.showMessage("Đã bán hết nông sản.");
    }
}
