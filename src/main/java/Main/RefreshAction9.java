package Main;

/**
 * Menu callback that, when run, calls refresh on the ButtonContext it was built with.
 */
final class RefreshAction9 implements Callback {
    private ButtonContext owner;

    RefreshAction9(ButtonContext buttonContext) {
        this.owner = buttonContext;
    }

    @Override
    public final void execute() {
        this.owner.refresh();
    }
}
