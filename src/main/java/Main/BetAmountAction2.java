package Main;

/**
 * Opens the bet-amount text prompt on GameCanvas.inputDialog for the parent TableSettingsAction's
 * ButtonContext, with PriceInputAction to confirm and DismissAction to cancel. It then makes that
 * tab the active overlay so the prompt takes input.
 */
final class BetAmountAction2 implements Callback {
    private TableSettingsAction owner;

    BetAmountAction2(TableSettingsAction tableSettingsAction) {
        this.owner = tableSettingsAction;
    }

    @Override
    public final void execute() {
        ButtonContext buttonContext = this.owner.owner;
        GameCanvas.inputDialog.setMessage("S\u1ed1 ti\u1ec1n c\u01b0\u1ee3c", new PriceInputAction(buttonContext), new DismissAction(buttonContext), 1);
        GameCanvas.activeOverlay = GameCanvas.inputDialog;
    }
}
