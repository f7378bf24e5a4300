package Main;

import unnamed.RequestSender2;

/**
 * Closes the current dialog, shows a wait message, then asks RequestSender2 for the room list of the
 * ButtonContext singleton's roomId. The constructor argument is ignored.
 */
public final class RoomListAction implements Callback {
    public RoomListAction(TableManager tableManager) {
    }

    @Override
    public final void execute() {
        GameCanvas.closeDialog();
        GameCanvas.showWaitMessage("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        RequestSender2.getInstance().requestTables(ButtonContext.getInstance().roomId);
    }
}
