/*
 * Callback whose execute calls startGame on the GameManager given at construction.
 */
package Main;

final class RoomCloseAction implements Callback {

    private GameManager target;

    RoomCloseAction(GameManager target) {
        this.target = target;
    }

    public void execute() {
        target.startGame();
    }
}
