package unnamed;

/**
 * Builds a confirmation text for the selected part and reuses the confirm button's action.
 */
final class ShowSelectionAction implements Action
{
    private ItemCache selection;

    ShowSelectionAction(ItemCache selection) {
        super();
        this.selection = selection;
    }

    public final void perform()
    {
        final ItemCache selection;
        String string = "Bạn đang chọn ";
        selection = this.selection;
        final PartAvatar partAvatar;
        new PartAvatar();
        Object o = null;

        // Mode 0 reads tops, mode 1 bottoms and every other mode accessories, each at its own
        // index.
        if (selection.mode == 0) {
            partAvatar = (PartAvatar) selection.tops.elementAt(selection.topIndex);
            string = new StringBuffer(String.valueOf(string)).append("tóc ").append(partAvatar.name)
                    .append(" với giá ").append(partAvatar.price).append("$").toString();
        } else if (selection.mode == 1) {
            partAvatar = (PartAvatar) selection.bottoms.elementAt(selection.bottomIndex);
            string = new StringBuffer(String.valueOf(string)).append("mắt ").append(partAvatar.name)
                    .append(" với giá ").append(partAvatar.price).append("$").toString();
        } else {
            partAvatar = (PartAvatar) selection.accessories.elementAt(selection.accessoryIndex);
            string = new StringBuffer(String.valueOf(string)).append("mắt ").append(partAvatar.name)
                    .append(" với giá ").append(partAvatar.price).append("$").toString();
        }

        Main.Game.showConfirm(string, selection.confirmButton.action);
    }
}
