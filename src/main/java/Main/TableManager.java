package Main;

import java.util.Vector;

/**
 * Applies the phỏm table's joins, departures and deals to the ButtonContext singleton.
 */
public final class TableManager {

	/** 8: the table on joining; ownerId hosts it and bet is its stake. */
	public static void updateTable(byte roomId, byte tableId, int ownerId, int bet, Vector players, Vector views) {
		GameCanvas.closeDialog();
		ButtonContext.getInstance().setup(roomId, tableId, ownerId, bet, players, views);
		ButtonContext.getInstance().onShow();
	}

	/** 14: a player left; ownerId now hosts the table and nobody is ready any more. */
	public static void updateTableState(int leaverId, int ownerId) {
		ButtonContext.getInstance().removePlayer(leaverId);
		ButtonContext.getInstance().setOwner(ownerId);
	}

	/** 20: the local player's nine cards; firstId plays first and pile cards are left to draw. */
	public static void dealCards(byte tableId, byte roomId, byte seconds, Vector cards, int pile, int firstId) {
		GameCanvas.closeDialog();
		if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
			ButtonContext.getInstance().deal(seconds, cards, pile, firstId);
		}
	}
}
