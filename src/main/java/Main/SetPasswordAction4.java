package Main;

/**
 * Callback that asks ButtonContext to show its password input for the context held by the parent
 * TableSettingsAction.
 */
final class SetPasswordAction4 implements Callback {
    private TableSettingsAction parent;

    SetPasswordAction4(TableSettingsAction tableSettingsAction) {
        this.parent = tableSettingsAction;
    }

    @Override
    public final void execute() {
        ButtonContext.showPasswordInput(this.parent.owner);
    }
}
