/*
 * Callback that hands its stored Player2 to the park screen's requestFriend when executed.
 */
package Main;

final class ShowCardAction implements Callback {

    private final Player2 seat;

    ShowCardAction(CardTable playZone, Player2 seat) {
        this.seat = seat;
    }

    public void execute() {
        GameCanvas.parkScreen.requestFriend(seat);
    }
}
