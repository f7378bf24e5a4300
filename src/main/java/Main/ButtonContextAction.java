package Main;

/**
 * Callback that passes its context to the static ButtonContext.handleAction.
 */
final class ButtonContextAction implements Callback {
    private ButtonContext context;

    ButtonContextAction(ButtonContext context) {
        this.context = context;
    }

    public final void execute() {
        ButtonContext.handleAction(this.context);
    }
}
