/*
 * Confirmation callback that writes the chosen option's id into an avatar slot. If a slot was
 * given, its itemId is overwritten; with a null slot, a new ItemSlot is added to the shop's
 * preview. The dialog is then closed.
 */
package unnamed;

import Main.Callback;
import Main.ItemSlot;
import Main.SeatInfo;
import Main.ShopScreen2;

final class SetItemAction implements Callback
{
    private ShopScreen2 shop;
    private final int index;
    private final ItemSlot slot;
    private final SeatInfo option;

    SetItemAction(ShopScreen2 shop, int index, ItemSlot slot, SeatInfo option)
    {
        super();
        this.shop = shop;
        this.index = index;
        this.slot = slot;
        this.option = option;
    }


    public final void execute()
    {
        // An index at or beyond the inventory size returns at once and leaves the dialog open.
        if (this.index >= this.shop.inventory.size())
        {
            return;
        }

        if (this.slot != null)
        {
            this.slot.itemId = option.id;
        }
        else
        {
            final ItemSlot avatarItem;
            (avatarItem = new ItemSlot()).itemId = option.id;
            // The new item goes to the preview returned by getPreview for the shop.
            ShopScreen2.getPreview(this.shop).items.addElement(avatarItem);
        }

        Main.GameCanvas.closeDialog();
    }
}
