/*
 * Calls the cache's select method with the index fixed at construction; repeated performs always
 * select the same index.
 */
package unnamed;

/**
 * Selects the item at the given index of the item cache.
 *
 * @see ItemCache
 */
final class SelectIndexAction implements Action {
    private ItemCache cache;
    private final int index;

    SelectIndexAction(ItemCache cache, int index) {
        this.cache = cache;
        this.index = index;
    }

    public final void perform() {
        this.cache.select(this.index);
    }
}
