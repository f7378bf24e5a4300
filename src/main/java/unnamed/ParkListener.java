package unnamed;

/**
 * The type of the other copy's table event handlers (RoomEvents for caro, NetworkEventHandler for
 * tiến lên, ParkEventHandler for phỏm) and of its park screen. Nothing in the program hands
 * events through it: the lobby router gives the table packets to the game handlers
 * (GamePacketHandler, PacketHandler3, TablePacketHandler), which apply them directly.
 */
public interface ParkListener
{
}
