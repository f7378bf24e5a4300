package Main;

/**
 * Resumes the stored shop screen by calling its onResume method.
 */
final class ShopBackAction implements Callback {
   private ShopScreen2 shop;

   ShopBackAction(ShopScreen2 shop) {
      this.shop = shop;
   }

   public final void execute() {
      this.shop.onResume();
   }
}
