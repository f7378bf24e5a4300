package Main;

/**
 * Holds one item id, which AvatarEditor uses as an index into GameCanvas.mapScene.items.
 */
public final class ItemSlot {
	public int itemId;
}
