package Main;

/**
 * Calls onExit on the stored shop screen when triggered.
 */
final class RefreshShopAction implements Callback {
   private ShopScreen2 game;

   RefreshShopAction(ShopScreen2 game) {
      this.game = game;
   }

   public final void execute() {
      this.game.onExit();
   }
}
