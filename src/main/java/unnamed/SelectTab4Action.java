package unnamed;

final class SelectTab4Action implements Action
{
	private World park;
	
	SelectTab4Action(final World park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void run() {
		// Calls the static World.leaveRoom with 4, using no instance state.
		World.leaveRoom(4);
	}
}
