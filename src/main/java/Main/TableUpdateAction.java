/*
 * Callback that passes its stored ButtonContext to the chat panel's setPanel when executed.
 */
package Main;

final class TableUpdateAction implements Callback {

    private ButtonContext table;

    TableUpdateAction(ButtonContext table) {
        this.table = table;
    }

    public void execute() {
        GameCanvas.chatPanel.setPanel(table);
    }
}
