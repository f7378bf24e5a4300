/*
 * Callback that, when run, makes the owning room list screen call confirmRoom.
 */
package unnamed;

import Main.Callback;

final class RefreshCommand implements Callback {

	RefreshCommand(RoomListScreen view) {
		owner = view;
	}

	@Override
	public final void execute() {
		owner.confirmRoom(); 
	}

	private RoomListScreen owner;

}
