package Main;

/**
 * A player's claim of an instant win ("tới trắng", packet 53): the player, the 13 cards of the
 * hand that wins (null when the packet ends early) and a text to say over the player (null for
 * none).
 */
public final class Notice {
	public int playerId;
	public byte[] cards;
	public String text;
}
