package unnamed;

import Main.Callback;
import Main.SeatInfo;
import Main.ShopScreen2;

/**
 * Builds a confirmation text for the selected part and reuses the confirm button's action.
 */
final class ShowSelectionAction implements Callback
{
    private ShopScreen2 selection;

    ShowSelectionAction(ShopScreen2 selection) {
        super();
        this.selection = selection;
    }

    public final void execute()
    {
        final ShopScreen2 selection;
        String string = "Bạn đang chọn ";
        selection = this.selection;
        final SeatInfo partAvatar;
        new SeatInfo();
        Object o = null;

        // Mode 0 reads tops, mode 1 bottoms and every other mode accessories, each at its own
        // index.
        if (selection.tabIndex == 0) {
            partAvatar = (SeatInfo) selection.buyList.elementAt(selection.listIndex);
            string = new StringBuffer(String.valueOf(string)).append("tóc ").append(partAvatar.name)
                    .append(" với giá ").append(partAvatar.price).append("$").toString();
        } else if (selection.tabIndex == 1) {
            partAvatar = (SeatInfo) selection.sellList.elementAt(selection.secondIndex);
            string = new StringBuffer(String.valueOf(string)).append("mắt ").append(partAvatar.name)
                    .append(" với giá ").append(partAvatar.price).append("$").toString();
        } else {
            partAvatar = (SeatInfo) selection.fullList.elementAt(selection.thirdIndex);
            string = new StringBuffer(String.valueOf(string)).append("mắt ").append(partAvatar.name)
                    .append(" với giá ").append(partAvatar.price).append("$").toString();
        }

        Main.GameCanvas.showConfirm(string, selection.buyButton.action);
    }
}
