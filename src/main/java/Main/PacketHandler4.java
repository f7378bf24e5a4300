package Main;

/**
 * A single-method interface implemented by code that handles one Packet per call.
 */
public abstract interface PacketHandler4 {

	abstract void handlePacket(Packet packet);

}
