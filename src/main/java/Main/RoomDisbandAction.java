/*
 * Callback that passes its stored GameManager to the static GameManager.buildMenu when executed.
 */
package Main;

final class RoomDisbandAction implements Callback {

    private GameManager target;

    RoomDisbandAction(GameManager target) {
        this.target = target;
    }

    public void execute() {
        GameManager.buildMenu(target);
    }
}
