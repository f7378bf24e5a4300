/*
 * Callback that calls showBetInput on the GameManager it was built with.
 */
package Main;

final class RoomResetAction implements Callback {

    private GameManager target;

    RoomResetAction(GameManager target) {
        this.target = target;
    }

    public void execute() {
        target.showBetInput();
    }
}
