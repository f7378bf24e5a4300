package Main;

/**
 * Leaves the chat window for the screen it was opened over.
 */
final class LeaveChatAction implements Callback {
	private ChatPanel2 screen;

	LeaveChatAction(ChatPanel2 screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.currentPanel.onShow();
	}
}
