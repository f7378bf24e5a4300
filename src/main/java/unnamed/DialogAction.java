/*
 * Action that shows the dialog it was built with.
 */
package unnamed;

final class DialogAction implements Action {
    private Dialog dialog;

    DialogAction(Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void perform() {
        this.dialog.show();
    }
}
