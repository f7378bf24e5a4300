package Main;

/**
 * Closes the conversation tab selected in the chat window.
 */
final class CloseTabAction implements Callback {
	private ChatPanel2 screen;

	CloseTabAction(ChatPanel2 screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.removeChat(screen.getChat(screen.selected));
	}
}
