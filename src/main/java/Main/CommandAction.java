package Main;

/**
 * Callback that shows the panel the owner's chat window was opened over (the chat menu's "Thoát").
 */
final class CommandAction implements Callback {

	private ShowMenuCommand owner;

	CommandAction(ShowMenuCommand owner) {
		this.owner = owner;
	}

	public final void execute() {
		this.owner.screen.parent.onShow();
	}
}
