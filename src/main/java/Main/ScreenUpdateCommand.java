package Main;

/**
 * "Chat" of a tab opened by the player: sends the typed text to that tab's partner.
 */
final class ScreenUpdateCommand implements Callback {
	private ChatPanel2 screen;

	ScreenUpdateCommand(ChatPanel2 screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.sendChat();
	}
}
