package Main;

/**
 * Callback that makes the owning command's screen select the entry at its current selectedIndex.
 */
final class SitAction implements Callback {

	private ShowMenuCommand owner;

	SitAction(ShowMenuCommand owner) {
		this.owner = owner;
	}

	public final void execute() {
		ShowMenuCommand command = this.owner;
		command.screen.selectEntry(command.screen.entryAt(command.screen.selectedIndex));
	}

}
