package Main;

/**
 * "Chat" of a tab opened by an incoming message: sends the typed text to that tab's partner.
 */
final class ScreenRefreshCommand implements Callback {
	private ChatPanel2 screen;

	ScreenRefreshCommand(ChatPanel2 screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.sendChat();
	}
}
