/*
 * Shows a yes/no confirmation for giving the flower; accepting runs GiftConfirmAction with the
 * same park.
 */
package unnamed;

final class GiftPromptAction implements Action
{
    final ParkScreen park;

    GiftPromptAction(ParkScreen park)
    {
        super();
        this.park = park;
    }

    // prompt
    public final void perform()
    {
        Main.Game.showConfirm("Bạn muốn tặng hoa rơi không ?", new GiftConfirmAction(this));
    }
}
