/*
 * When the park screen has a target player, loads the item cache for category 1 and that player's
 * gender, shows it, and adds a purchase button to the shop's current tab. With no target nothing
 * happens.
 */
package unnamed;

final class BuyCommand implements Action {

	BuyCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		ParkScreen screen = this.screen;
		if(screen.targetPlayer != null) {
			ItemCache.getInstance().load(1, screen.targetPlayer.gender);
			ItemCache.getInstance().show();
			ItemButton button = new ItemButton(screen, "Mua", new GiftPromptAction(screen));
			ShopScreen.getInstance().tabs[ShopScreen.getInstance().currentTab].addElement(button);
		}
	}
 	
 	
 	private ParkScreen screen;

}
