package unnamed;

final class RefreshCommand implements Action {

	RefreshCommand(RoomListView view) {
		owner = view;
	}

	@Override
	public final void execute() {
		owner.refresh(); 
	}

	private RoomListView owner;

}
