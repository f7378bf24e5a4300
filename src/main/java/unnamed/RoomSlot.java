/*
 * Mutable record of a room's number, status and tier. It is filled field by field after the
 * no-argument constructor, then sorted and grouped by tier in the room list.
 */
package unnamed;

/**
 * A room entry of the room list screen.
 *
 * <p>An entry whose {@code number} is -1 is a tier header row.</p>
 */
public final class RoomSlot {
    public byte number;
    public byte status;
    public byte tier;

    public RoomSlot() {
    }

    /** Creates a tier header row; only the tier argument is used. */
    public RoomSlot(byte number, byte status, byte reserved, byte tier) {
        this.number = -1;
        this.status = 0;
        this.tier = tier;
    }
}
