package unnamed;

final class ReconnectAction implements Action
{
	private World park;
	
	ReconnectAction(final World park) {
		super();
		this.park = park;
	}
	
	/**
	 * Reconnects through the shared session manager, not through the stored park.
	 */
	@Override
	public final void run() {
		SessionManager.getInstance().reconnect();
	}
}
