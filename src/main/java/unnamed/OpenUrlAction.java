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
    private final LinkRequest url;

    OpenUrlAction(MenuScreen screen, LinkRequest request) {
        this.url = request;
    }

    public final void perform() {
        // Null is tested first so equals is never called on a null url.
        if (this.url.url == null || this.url.url.equals("")) {
            GameMidlet.sendMessage(this.url.title, this.url.message, new SentMessageNotice(this), null);
        } else {
            try {
                GameMidlet.instance.platformRequest(this.url.url);
                GameMidlet.instance.notifyDestroyed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Main.game.closeDialog();
        }
    }
}
