package unnamed;

/**
 * Confirms the item by id through the scene manager, then closes the dialog.
 */
final class ConfirmAction implements Action {
    private final int itemId;

    ConfirmAction(ItemCache senderCache, final int itemId) {
        super();
        this.itemId = itemId;
    }

    public final void perform() {
        SceneManager.getInstance().confirmItem(this.itemId);
        Main.Game.closeDialog();
    }
}
