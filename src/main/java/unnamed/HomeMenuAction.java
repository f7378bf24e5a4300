/*
 * Shows the waiting screen and then asks the request sender for the lobby; the builder argument is
 * ignored.
 */
package unnamed;

/**
 * "Tự tìm bàn chơi" menu action: shows the waiting screen and requests the lobby.
 *
 * @see TableMenuBuilder
 */
final class HomeMenuAction implements Action {
    HomeMenuAction(TableMenuBuilder builder) {
    }

    public final void perform() {
        Main.game.showWaiting();
        RequestSender2.getInstance().requestLobby();
    }
}
