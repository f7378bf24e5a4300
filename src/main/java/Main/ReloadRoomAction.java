package Main;

/**
 * Transfers to the target name that RoomScreen has stored.
 */
final class ReloadRoomAction implements Callback {
	public final void execute() {
		RoomScreen.transferTo(RoomScreen.targetName);
	}
}
