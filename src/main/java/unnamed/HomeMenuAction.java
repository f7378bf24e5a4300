/*
 * Shows the waiting screen and then asks the request sender for a free table; the builder argument
 * is ignored.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * "Tự tìm bàn chơi" menu action: shows the waiting screen and requests a quick play.
 *
 * @see TableMenuBuilder
 */
final class HomeMenuAction implements Callback {
    HomeMenuAction(TableMenuBuilder builder) {
    }

    HomeMenuAction(ShowGameMenuCommand command) {
    }

    public final void execute() {
        GameCanvas.showLoading();
        RequestSender2.getInstance().requestQuickPlay();
    }
}
