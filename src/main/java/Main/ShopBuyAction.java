package Main;

/**
 * The deposit screen's "Nạp tiền" item: sends the top-up SMS for the selected pack.
 */
final class ShopBuyAction implements Callback {
    private DepositScreen screen;

    ShopBuyAction(DepositScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.sendTopUp();
    }
}
