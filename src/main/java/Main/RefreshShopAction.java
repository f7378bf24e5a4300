package Main;

/**
 * Calls onExit on the stored shop screen when triggered.
 */
final class RefreshShopAction implements Callback {
   private ShopScreen2 shop;

   RefreshShopAction(ShopScreen2 shop) {
      this.shop = shop;
   }

   public final void execute() {
      this.shop.onExit();
   }
}
