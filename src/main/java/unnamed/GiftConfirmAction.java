/*
 * Runs when the gift prompt is accepted. It sends an action request with id 0 to the park's
 * current target player, runs the shop's centre button action if there is one, and closes the
 * dialog.
 */
package unnamed;

final class GiftConfirmAction implements Action
{
    private GiftPromptAction sender;

    GiftConfirmAction(GiftPromptAction sender)
    {
        super();
        this.sender = sender;
    }

    // confirm giving
    public final void perform()
    {
        final GiftPromptAction prompt;
        final int id = 0;
        final ParkScreen park;

        prompt = sender;
        park = prompt.park;

        System.out.println(new StringBuffer("do gift giving defferent: ").append(id).toString());
        // park.targetPlayer is dereferenced without a null check.
        RequestSender.getInstance().sendAction(park.targetPlayer.id, id);

        if (ShopScreen.getInstance().centerButton != null)
        {
            ShopScreen.getInstance().centerButton.action.perform();
        }

        Main.Game.closeDialog();
    }
}
