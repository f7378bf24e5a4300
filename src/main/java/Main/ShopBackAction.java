package Main;

/**
 * Resumes the stored shop screen by calling its onResume method.
 */
final class ShopBackAction implements Callback {
   private ShopScreen2 game;

   ShopBackAction(ShopScreen2 game) {
      this.game = game;
   }

   public final void execute() {
      this.game.onResume();
   }
}
