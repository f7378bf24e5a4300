package unnamed;

import Main.Callback;
import Main.SeatInfo;
import Main.ShopScreen2;

/**
 * Builds a confirmation text for the selected part and reuses the buy button's action.
 */
final class ShowSelectionAction implements Callback
{
    private ShopScreen2 shop;

    ShowSelectionAction(ShopScreen2 shop) {
        super();
        this.shop = shop;
    }

    public final void execute()
    {
        final ShopScreen2 shop;
        String text = "Bạn đang chọn ";
        shop = this.shop;
        final SeatInfo part;

        // Tab 0 reads hair, tab 1 eyes and any other tab faces, each at its own index.
        if (shop.tabIndex == 0) {
            part = (SeatInfo) shop.buyList.elementAt(shop.listIndex);
            text = new StringBuffer(text).append("tóc ").append(part.name)
                    .append(" với giá ").append(part.level).append("$").toString();
        } else if (shop.tabIndex == 1) {
            part = (SeatInfo) shop.sellList.elementAt(shop.secondIndex);
            text = new StringBuffer(text).append("mắt ").append(part.name)
                    .append(" với giá ").append(part.level).append("$").toString();
        } else {
            part = (SeatInfo) shop.fullList.elementAt(shop.thirdIndex);
            text = new StringBuffer(text).append("mắt ").append(part.name)
                    .append(" với giá ").append(part.level).append("$").toString();
        }

        Main.GameCanvas.showConfirm(text, shop.buyButton.action);
    }
}
