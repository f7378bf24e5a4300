package Main;

/**
 * A player's record: the logged-in player's own (GameMidlet.player) and each seat at a table.
 * score is the player's money in xu; level is floored at 0 by the callers that add to it; ready
 * marks a seated player ready to start.
 */
public final class PlayerInfo {
	public int id;
	public String name;
	public int score;
	public boolean ready;
	private int level;

	public final void setName(String name) {
		this.name = name;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	/** The seat's state at a card table; -1 for a player who just sat down. */
	public int tier;
}
