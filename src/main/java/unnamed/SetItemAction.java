package unnamed;

/**
 * Sets the option's item id onto an existing slot, or adds a new accessory entry when no slot is
 * given.
 */
final class SetItemAction implements Action
{
    private ItemCache target;
    private final int index;
    private final AvatarItem slot;
    private final PartAvatar option;

    SetItemAction(ItemCache target, int index, AvatarItem slot, PartAvatar option)
    {
        super();
        this.target = target;
        this.index = index;
        this.slot = slot;
        this.option = option;
    }


    public final void perform()
    {
        // An out-of-range index returns early without closing the dialog.
        if (this.index >= this.target.items.size())
        {
            return;
        }

        if (this.slot != null)
        {
            this.slot.itemId = option.itemId;
        }
        else
        {
            final AvatarItem avatarItem;
            (avatarItem = new AvatarItem()).itemId = option.itemId;
            // The new item goes to the cache returned by current for the target.
            ItemCache.current(this.target).accessories.addElement(avatarItem);
        }

        Main.Game.closeDialog();
    }
}
