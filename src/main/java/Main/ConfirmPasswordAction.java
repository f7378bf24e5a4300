package Main;

/**
 * Sends the text typed into the current tab's panel as the table password, together with the
 * owner's roomId and tableId, through ServerSender, then shows a confirmation message. The text is
 * not checked first, so empty input is sent as well.
 */
final class ConfirmPasswordAction implements Callback {
    private ButtonContext owner;

    ConfirmPasswordAction(ButtonContext buttonContext) {
        this.owner = buttonContext;
    }

    @Override
    public final void execute() {
        ServerSender.getInstance().sendTablePassword(this.owner.roomId, this.owner.tableId, GameCanvas.inputDialog.input.getText());
        GameCanvas.showMessage("\u0110\u00e3 \u0111\u1eb7t m\u1eadt kh\u1ea9u cho b\u00e0n ch\u01a1i. Kh\u00f4ng ai v\u00e0o \u0111\u01b0\u1ee3c n\u1ebfu kh\u00f4ng bi\u1ebft m\u1eadt kh\u1ea9u");
    }
}
