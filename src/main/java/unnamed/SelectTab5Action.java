package unnamed;

final class SelectTab5Action implements Action
{
	private World park;
	
	SelectTab5Action(final World park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void run() {
		// Calls the static World.leaveRoom with 5, using no instance state.
		World.leaveRoom(5);
	}
}
