/*
 * Callback that calls openChat on the GameManager it was built with.
 */
package Main;

final class RoomLeaveAction implements Callback {
    private GameManager target;

    RoomLeaveAction(GameManager target) {
        this.target = target;
    }

    public void execute() {
        target.openChat();
    }
}
