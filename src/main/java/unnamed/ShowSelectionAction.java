/*
 * Turns the shop's current tab and list index into a yes/no prompt. The accept action is whatever
 * buyButton.action holds when the prompt is shown.
 */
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

        // Tab 0 reads the hair list and tab 1 the eyes list; any other tab value reads the face
        // list. Each index must be inside its list or elementAt throws. The text ends with the
        // name, " với giá ", the price and "$"; for example, a price of 500 ends in "500$".
        if (shop.tabIndex == 0) {
            part = (SeatInfo) shop.hairList.elementAt(shop.hairIndex);
            text = new StringBuffer(String.valueOf(text)).append("tóc ").append(part.name)
                    .append(" với giá ").append(part.price).append("$").toString();
        } else if (shop.tabIndex == 1) {
            part = (SeatInfo) shop.eyesList.elementAt(shop.eyesIndex);
            text = new StringBuffer(String.valueOf(text)).append("mắt ").append(part.name)
                    .append(" với giá ").append(part.price).append("$").toString();
        } else {
            part = (SeatInfo) shop.faceList.elementAt(shop.faceIndex);
            text = new StringBuffer(String.valueOf(text)).append("mắt ").append(part.name)
                    .append(" với giá ").append(part.price).append("$").toString();
        }

        Main.GameCanvas.showConfirm(text, shop.buyButton.action);
    }
}
