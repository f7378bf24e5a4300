package Main;

import java.util.Vector;

/**
 * A player's record: the logged-in player's own (GameMidlet.player) and each seat at a table.
 * money is counted in xu; level is floored at 0 by the callers that add to it; ready
 * marks a seated player ready to start.
 */
public final class PlayerInfo {
	public int id;
	public String name;
	public int money;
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

	/**
	 * At a card table: the result badge row of the last game (-1 none; at phỏm the seat's state, -1 for a player who just sat down) and the cards in hand, as
	 * Card.
	 */
	public int badge;
	public Vector cards;

	/** The values of the selected cards, in hand order. */
	public final byte[] getSelectedCardValues() {
		Vector selected = new Vector();
		for (int i = 0; i < this.cards.size(); i++) {
			if (((Card) this.cards.elementAt(i)).selected) {
				selected.addElement(this.cards.elementAt(i));
			}
		}
		byte[] values = new byte[selected.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Card) selected.elementAt(i)).value;
		}
		return values;
	}
}
