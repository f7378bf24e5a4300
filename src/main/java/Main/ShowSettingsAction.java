package Main;

/**
 * Runs selectRoom on the held room screen when executed.
 */
final class ShowSettingsAction implements Callback {

	ShowSettingsAction(RoomScreen gamescreen) {
		screen = gamescreen;
	}

	private RoomScreen screen;

	public final void execute() {
		screen.selectRoom();
	}
}
