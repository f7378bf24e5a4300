package Main;

/*
 * The connection's listener: PacketReader hands it every packet read, and it passes each one to the
 * handler of the current area (map, park, farm, lobby or a game). The handlers replace
 * fallbackHandler when the server switches service; until login sets the first one, packets are
 * dropped.
 */
public final class MessageDispatcher {
	private static MessageDispatcher instance;
	public PacketHandler4 fallbackHandler;

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	final void dispatch(Packet packet) {
		if (this.fallbackHandler != null) {
			this.fallbackHandler.handlePacket(packet);
		}
	}
}
