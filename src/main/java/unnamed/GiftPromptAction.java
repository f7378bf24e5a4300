package unnamed;

/**
 * Asks for confirmation before giving the flower gift to the park's target player.
 */
final class GiftPromptAction implements Action
{
    final ParkScreen target;

    GiftPromptAction(ParkScreen target)
    {
        super();
        this.target = target;
    }

    // prompt
    public final void perform()
    {
        Main.Game.showConfirm("Bạn muốn tặng hoa rơi không ?", new GiftConfirmAction(this));
    }
}
