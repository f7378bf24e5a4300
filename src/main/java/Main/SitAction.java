package Main;

/**
 * Callback that closes the conversation tab selected in the owning command's chat window (the chat
 * menu's "Đóng").
 */
final class SitAction implements Callback {

	private ShowMenuCommand owner;

	SitAction(ShowMenuCommand owner) {
		this.owner = owner;
	}

	public final void execute() {
		ShowMenuCommand command = this.owner;
		command.screen.removeChat(command.screen.getChat(command.screen.selected));
	}

}
