package Main;

/**
 * Callback that runs perform on the action held by its owner's screen.
 */
final class CommandAction implements Callback {

	private ShowMenuCommand owner;

	CommandAction(ShowMenuCommand owner) {
		this.owner = owner;
	}

	public final void execute() {
		this.owner.screen.action.perform();
	}
}
