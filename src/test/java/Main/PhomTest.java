/*
 * Plays the Phỏm table through the emulated client "an" and a socket Peer "binh". start() seats
 * "an" at the first Phỏm table and binh in seat 1. The tests run in name order and share the
 * static port, binh and table. a_ shrinks the table to two seats. b_ relies on that, with the two
 * sides taking turns to draw, lay down and discard for four rounds. c_ calls the table's static
 * meld checks and its result ordering directly, with no server round trip.
 */
package Main;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Phỏm: the table's settings, a game to its end against a socket peer, and the table's rules. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhomTest
{
	private static int port;
	private static Peer binh;
	private static ButtonContext table;

	@BeforeClass
	public static void start() throws Exception
	{
		// StandIn.start takes accounts as "name:password" and returns the port the client and the
		// peer connect to.
		port = StandIn.start("an:mk", "binh:mk");
		Emulator.startInCity(port, "an");
		table = ButtonContext.getInstance();
		Emulator.openFirstTable(1, "Phòng phỏm");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == table));
		binh = Peer.atCasino(port, "binh", 7);
		binh.send(8, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeUTF("");
		});
		// Waiting for the reply to command 8 means the server has handled binh's join before the
		// client's seat list is polled.
		binh.read(8);
		assertTrue(Emulator.waitFor(() -> ((PlayerInfo) table.players.elementAt(1)).name.equals("binh")));
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}

	/** Opens the table menu's "Cài đặt.." and picks the entry at index. */
	private static void settings(int index) throws Exception
	{
		// -6 opens the table menu and -5 its "Cài đặt.." entry; each -2 moves one entry down
		// before the final -5 picks it.
		Emulator.press(-6);
		Emulator.press(-5);
		for (int i = 0; i < index; i++)
			Emulator.press(-2);
		Emulator.press(-5);
	}

	@Test
	public void a_theOwnerRefusesABetAboveItsMoneyAndSetsTheTableForTwo() throws Exception
	{
		assertEquals(4, table.players.size());
		settings(0);
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == GameCanvas.inputDialog));
		// One more than the player's money is the smallest refused bet, so the dialog answers with
		// "Bạn chỉ có…".
		GameCanvas.inputDialog.input.setText(String.valueOf(GameMidlet.player.money + 1));
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> Emulator.message() != null && Emulator.message().startsWith("Bạn chỉ có")));
		GameCanvas.closeDialog();
		// Gives the closed dialog time to go before the menu keys of settings(1) arrive.
		Thread.sleep(200);
		settings(1);
		for (int i = 0; i < 2; i++)
			Emulator.press(-2);
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> table.players.size() == 2));
		assertEquals("binh", ((PlayerInfo) table.players.elementAt(1)).name);
	}

	@Test
	public void b_aGameIsPlayedToItsEndAndTheMoneyMoves() throws Exception
	{
		binh.send(16, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> ((PlayerInfo) table.players.elementAt(1)).ready));
		int money = GameMidlet.player.money;
		Emulator.press(-5);
		// The peer skips the first 3 bytes of the deal and keeps its own copy of the nine cards
		// that follow.
		DataInputStream deal = binh.read(20);
		deal.skipBytes(3);
		List<Integer> hand = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			hand.add((int) deal.readByte());
		for (int round = 1; round <= 4; round++) {
			// The player draws (the first player starts with ten), lays down in the fourth round
			// (no meld grouped: móm) and discards the card under the cursor.
			assertTrue(Emulator.waitFor(() -> "Bốc".equals(label()) || "Đánh".equals(label())));
			if ("Bốc".equals(label()))
				Emulator.press(-5);
			if (round == 4) {
				assertTrue(Emulator.waitFor(() -> "Hạ".equals(label())));
				Emulator.press(-5);
			}
			assertTrue(Emulator.waitFor(() -> "Đánh".equals(label())));
			// Counting first lets the wait prove the discard really left the client's hand.
			int hands = table.hand.size();
			Emulator.press(-5);
			assertTrue(Emulator.waitFor(() -> table.hand.size() == hands - 1));
			// Consumes the client's discard, then the peer draws with 63; byte 3 of that reply is
			// the drawn card.
			binh.read(21);
			binh.send(63, o -> {
				o.writeByte(1);
				o.writeByte(0);
			});
			DataInputStream drawn = binh.read(63);
			drawn.skipBytes(2);
			hand.add((int) drawn.readByte());
			// In round 4 the peer lays down too, matching the client's "Hạ" in the same round.
			if (round == 4)
				binh.send(65, o -> {
					o.writeByte(1);
					o.writeByte(0);
				});
			// The peer discards its oldest card and reads back its own discard before the next
			// round.
			int card = hand.remove(0);
			binh.send(21, o -> {
				o.writeByte(1);
				o.writeByte(0);
				o.writeByte(card);
			});
			binh.read(21);
		}
		assertTrue(Emulator.waitFor(() -> table.showingResults && !table.playing));
		assertEquals(2, table.resultOrder.length);
		// The first in resultOrder holds the smaller place.
		assertTrue(table.places[table.resultOrder[0]] < table.places[table.resultOrder[1]]);
		// Both laid no meld (móm): the second pays four bets to the first.
		int won = table.resultOrder[0] == 0 ? 4 * table.bet : -4 * table.bet;
		assertTrue(Emulator.waitFor(() -> GameMidlet.player.money == money + won));
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> "Bắt đầu".equals(label())));
	}

	private static String label()
	{
		return table.middleCommand == null ? null : table.middleCommand.label;
	}

	@Test
	public void c_melds_takingADiscard_sendingCards_andThePlacesOfTheResults() throws Exception
	{
		// Cards are rank * 4 + suit: 0 = A of the first suit, 4 = 2 of it, 8 = 3 of it.
		assertTrue(ButtonContext.isMeld(new int[] { 0, 4, 8 }));
		// 20, 21 and 23 share rank 5 (x / 4), in suits 0, 1 and 3: three of a kind.
		assertTrue(ButtonContext.isMeld(new int[] { 20, 21, 23 }));
		assertFalse(ButtonContext.isMeld(new int[] { 0, 4 }));
		assertFalse(ButtonContext.isMeld(new int[] { 0, 4, 12 }));
		// Ranks 0, 1, 2 in a row, but the suits 0, 1, 0 differ.
		assertFalse(ButtonContext.isMeld(new int[] { 0, 5, 8 }));
		// 48 is rank 12, so a run from the top rank back to A is refused.
		assertFalse(ButtonContext.isMeld(new int[] { 48, 0, 4 }));
		// The discard 23 makes a four-of-a-kind with 20, 21 and 22.
		assertTrue(ButtonContext.takes(new int[] { 4, 8, 12, -1, 20, 21, 22 }, new int[] { 23, 16, 0 }));
		assertFalse(ButtonContext.takes(new int[] { 4, 8, 12 }, new int[] { 24 }));
		// Taking a discard that makes no meld with the picked cards sends nothing.
		table.playing = true;
		table.hand.addElement(new Card(4));
		((Card) table.hand.elementAt(0)).selected = true;
		table.onDiscard(binh.id, GameMidlet.player.id, (byte) 13, (byte) 2);
		// sentBytes is snapshotted so equality shows key 48 wrote nothing to the server.
		int sent = ServerConnection.getInstance().sentBytes;
		table.onKey(48);
		assertEquals(sent, ServerConnection.getInstance().sentBytes);
		// Only two places are ranked here, and place 1 (seat 1) comes before place 2 (seat 0).
		table.setResults(new int[] { 2, 1, 0, 0 }, new int[4][11]);
		assertArrayEquals(new int[] { 1, 0 }, table.resultOrder);
		// Clears the forced playing state and the added card.
		table.reset();
	}
}
