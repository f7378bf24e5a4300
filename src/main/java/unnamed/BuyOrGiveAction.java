package unnamed;

import Main.GameMidlet;

import java.util.Vector;

// buy/give action
final class BuyOrGiveAction implements Action
{
    /**
     * Buys the chosen item while the shop shows the main cache; otherwise gives it to the park's
     * target player.
     */
    private ItemCache target;
    private final int index;
    private final PartAvatar entry;

    BuyOrGiveAction(ItemCache target, int index, PartAvatar entry)
    {
        super();
        this.target = target;
        this.index = index;
        this.entry = entry;
    }

    public final void perform()
    {
        // neu dang xem shop item thi mua
        if (ShopScreen.getInstance().itemCache == ItemCache.getInstance())
        {
            final ItemCache target = this.target;
            final int index = this.index;

            // A stale index past the list end does nothing.
            if (index >= target.items.size())
            {
                return;
            }

            final PartAvatar partAvatar;
            final short slot = (partAvatar = (PartAvatar) target.items.elementAt(index)).slot;
            final Vector vector = GameMidlet.player.items;
            AvatarItem item;

            // check item dang mac hay khong
            if ((item = ParkPlayer.findBySlot(slot, vector)) != null && partAvatar.itemId == item.itemId)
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

            final PurchaseAction action = new PurchaseAction(target, index);
            final Vector vector2;
            (vector2 = new Vector()).addElement(new MenuItem("Có", action));
            vector2.addElement(new MenuItem("Không", new CancelPurchaseAction(target)));
            Main.Game.optionDialog.setOptions("Bạn có muốn mua không?", vector2);
            Main.Game.optionDialog.show();
        }
        else
        {
            // dang xem menu tang qua
            final ParkScreen park = Main.Game.park;
            final int itemId = this.entry.itemId;

            // With no target player no request is sent, but the center action and closing still
            // run.
            if (park.targetPlayer != null)
            {
                RequestSender.getInstance().sendGift(park.targetPlayer.id, itemId);
            }

            System.out.println(new StringBuffer("do giving: ").append(itemId).toString());
            // Assumes the shop's center button is set; no null check is made here.
            ShopScreen.getInstance().centerButton.action.perform();
            Main.Game.closeDialog();
        }
    }
}
