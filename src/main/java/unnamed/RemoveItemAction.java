/*
 * Looks up the entry at the stored index in the item cache, casts it to PartAvatar, and removes
 * that avatar id through HomeManager before closing the dialog.
 */
package unnamed;

/**
 * Removes the avatar part at the given index from the home and closes the dialog.
 *
 * @see ItemCache
 */
final class RemoveItemAction implements Action {
    private ItemCache itemCache;
    private final int index;

    RemoveItemAction(ItemCache cache, int index) {
        this.itemCache = cache;
        this.index = index;
    }

    public final void perform() {
        // The index is read at perform time, so the cache entries must not have shifted since
        // construction.
        PartAvatar avatar = (PartAvatar) this.itemCache.entries.elementAt(this.index);
        HomeManager.getInstance().remove(avatar.avatarId);
        Main.game.closeDialog();
    }
}
