/*
 * Branches on the request's url. When it is null or empty, the title and message are sent through
 * GameMidlet.sendMessage with a notice action. Otherwise the MIDlet asks the platform to open the
 * url and then calls notifyDestroyed.
 */
package unnamed;

import Main.GameMidlet;

/**
 * Opens the request's URL through the platform and exits the MIDlet.
 * Without a URL, sends the request's message instead.
 *
 * @see LinkRequest
 */
final class OpenUrlAction implements Action {
    private final LinkRequest request;

    OpenUrlAction(MenuScreen screen, LinkRequest request) {
        this.request = request;
    }

    public final void perform() {
        // Null is tested first so equals is never called on a null url.
        if (this.request.url == null || this.request.url.equals("")) {
            GameMidlet.sendMessage(this.request.title, this.request.message, new SentMessageNotice(this), null);
        } else {
            try {
                GameMidlet.instance.platformRequest(this.request.url);
                GameMidlet.instance.notifyDestroyed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Main.game.closeDialog();
        }
    }
}
