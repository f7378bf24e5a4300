package Main;

/**
 * Requests money with the current RoomScreen.amount written as decimal text.
 */
final class ShowCodeAction implements Callback {
	public final void execute() {
		RoomScreen.promptAmount(new StringBuffer()
				.append(RoomScreen.amount).toString());
	}
}
