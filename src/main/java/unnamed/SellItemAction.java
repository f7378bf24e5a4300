/*
 * Keeps the play screen, the food item and its index. Performing sells through the screen while
 * stock is positive; at zero or below it shows a message naming the item instead.
 */
package unnamed;

/**
 * Sells a farm item when it is in stock, otherwise tells the player it is sold out.
 */
final class SellItemAction implements Action {
    private PlayScreen screen;
    private final FoodItem item;
    private final int index;

    SellItemAction(PlayScreen screen, FoodItem item, int index) {
        this.screen = screen;
        this.item = item;
        this.index = index;
    }

    public final void perform() {
        if (this.item.stock > 0) {
            this.screen.sell(this.index);
        } else {
            Main.game.showMessage(new StringBuffer("Đã hết ").append(this.item.displayName).toString());
        }
    }
}
