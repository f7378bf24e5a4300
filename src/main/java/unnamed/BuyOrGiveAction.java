/*
 * Action with two modes, chosen by which cache the shop is currently showing. With the shop item
 * cache, it checks the item at index and asks for purchase confirmation. Otherwise it sends this
 * entry's itemId as a gift to the park's target player. The purchase checks stop at the first
 * failure, in this order: item already worn in that slot, not enough total money, level too low.
 * In the confirmation, "Có" runs PurchaseAction and "Không" runs CancelPurchaseAction.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

// buy/give action
final class BuyOrGiveAction implements Action
{
    private ItemCache cache;
    private final int index;
    private final PartAvatar entry;

    BuyOrGiveAction(ItemCache cache, int index, PartAvatar entry)
    {
        super();
        this.cache = cache;
        this.index = index;
        this.entry = entry;
    }

    public final void perform()
    {
        // neu dang xem shop item thi mua
        if (ShopScreen.getInstance().itemCache == ItemCache.getInstance())
        {
            final ItemCache cache = this.cache;
            final int index = this.index;

            // An index at or past the end of the list does nothing.
            if (index >= cache.items.size())
            {
                return;
            }

            final PartAvatar partAvatar;
            final short slot = (partAvatar = (PartAvatar) cache.items.elementAt(index)).slot;
            final Vector playerItems = GameMidlet.player.items;
            AvatarItem item;

            // check item dang mac hay khong
            if ((item = ParkPlayer.findBySlot(slot, playerItems)) != null && partAvatar.itemId == item.itemId)
            {
                Main.Game.showMessage("Bạn đang sử dụng loại này.");
                return;
            }

            // kiem tra tien
            if (GameMidlet.player.getTotalMoney() < partAvatar.price)
            {
                Main.Game.showMessage("Bạn không đủ tiền mua.");
                return;
            }

            // check cap do
            if (GameMidlet.profile.level < partAvatar.requiredLevel)
            {
                Main.Game.showMessage("Bạn chưa đủ cấp độ.");
                return;
            }

            final PurchaseAction action = new PurchaseAction(cache, index);
            final Vector options;
            (options = new Vector()).addElement(new MenuItem("Có", action));
            options.addElement(new MenuItem("Không", new CancelPurchaseAction(cache)));
            Main.Game.optionDialog.setOptions("Bạn có muốn mua không?", options);
            Main.Game.optionDialog.show();
        }
        else
        {
            // dang xem menu tang qua
            final ParkScreen park = Main.Game.park;
            final int itemId = this.entry.itemId;

            // With no target player, no gift is sent, but the shop's centre action and the dialog
            // close still run.
            if (park.targetPlayer != null)
            {
                RequestSender.getInstance().sendGift(park.targetPlayer.id, itemId);
            }

            System.out.println(new StringBuffer("do giving: ").append(itemId).toString());
            ShopScreen.getInstance().centerButton.action.perform();
            Main.Game.closeDialog();
        }
    }
}
