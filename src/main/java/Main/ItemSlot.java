package Main;

/**
 * Holds one item id, which AvatarEditor uses as an index into GameCanvas.dataStore.items.
 */
public final class ItemSlot {
	public int itemId;
}
