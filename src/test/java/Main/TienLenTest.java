package Main;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Tiến lên: the door, the table, a game dealt and played to its end with a socket peer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TienLenTest
{
	private static int port;
	private static Peer binh;
	private static final byte[] peerHand = new byte[13];
	private static CardTable table;

	@BeforeClass
	public static void start() throws Exception
	{
		port = StandIn.start("an:mk", "binh:mk", "cuong:mk");
		Emulator.startInCity(port, "an");
		table = CardTable.getInstance();
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}


	private static PlayerInfo seatOf(int id)
	{
		for (int i = 0; i < table.seats.size(); i++)
			if (((PlayerInfo) table.seats.elementAt(i)).id == id)
				return (PlayerInfo) table.seats.elementAt(i);
		return null;
	}

	/** The label of the table's fire key, or null when it has none. */
	private static String right()
	{
		unnamed.MenuItem key = table.middleCommand;
		return key == null ? null : key.label;
	}

	private static Vector hand()
	{
		return seatOf(GameMidlet.player.id).cards;
	}

	private static void peerSends(int cmd, Peer.Body rest) throws Exception
	{
		binh.send(cmd, o -> {
			o.writeByte(1);
			o.writeByte(0);
			rest.write(o);
		});
	}

	/** The peer readies, the host starts; returns the id of the player who opens. */
	private static int deal() throws Exception
	{
		peerSends(16, o -> o.writeBoolean(true));
		assertTrue(Emulator.waitFor(() -> seatOf(binh.id).ready));
		assertTrue(Emulator.waitFor(() -> "Bắt đầu".equals(right())));
		Emulator.press(-5);
		DataInputStream dealt = binh.read(20);
		dealt.skipBytes(3);
		dealt.readFully(peerHand);
		int first = dealt.readInt();
		assertTrue(Emulator.waitFor(() -> hand() != null && hand().size() == 13 && table.currentTurnId == first));
		return first;
	}

	@Test
	public void a_aGameIsDealtAndPlayedToItsEnd() throws Exception
	{
		Emulator.openFirstTable(0, "Phòng tiến lên");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == table));
		binh = Peer.atCasino(port, "binh", 3);
		peerSends(8, o -> o.writeUTF(""));
		binh.read(8);
		assertTrue(Emulator.waitFor(() -> seatOf(binh.id) != null));
		// An alert for this room (1) and table (0) shows over the table.
		java.io.ByteArrayOutputStream alert = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(alert);
		out.writeByte(1);
		out.writeByte(0);
		out.writeUTF("Chú ý");
		unnamed.RoomPacketRouter.getInstance().handlePacket(new Packet((byte) 54, alert.toByteArray()));
		assertTrue(popups().contains("Chú ý"));
		int money = GameMidlet.player.money;
		int first = deal();
		boolean mine = first == GameMidlet.player.id;
		if (!CardRules.validate(hand(), true)) {
			// Who opens leads the lowest card each time and the other passes: thirteen rounds.
			for (int round = 0; round < 13; round++) {
				if (mine) {
					// The arrow starts on the third card, and on the first after a play.
					for (int i = 0; round == 0 && i < 2; i++)
						Emulator.press(-3);
					Emulator.press(-1);
					Emulator.press(-5);
					DataInputStream play = binh.read(21);
					play.skipBytes(2);
					assertEquals(GameMidlet.player.id, play.readInt());
					if (round < 12) {
						peerSends(49, o -> {});
						DataInputStream pass = binh.read(49);
						pass.skipBytes(2 + 4);
						assertEquals(GameMidlet.player.id, pass.readInt());
						assertTrue(pass.readBoolean());
					}
				} else {
					byte card = peerHand[round];
					peerSends(21, o -> {
						o.writeByte(1);
						o.writeByte(card);
					});
					if (round < 12) {
						assertTrue(Emulator.waitFor(() -> table.currentTurnId == GameMidlet.player.id && table.rightCommand != null));
						Emulator.press(-7);
						Emulator.press(-5);
						DataInputStream pass = binh.read(49);
						pass.skipBytes(2);
						assertEquals(GameMidlet.player.id, pass.readInt());
						assertEquals(binh.id, pass.readInt());
						assertTrue(pass.readBoolean());
					}
				}
			}
		}
		int won = mine ? money + 100 : money - 100;
		assertTrue(Emulator.waitFor(() -> GameMidlet.player.money == won && "Tiếp tục".equals(right())));
		assertEquals(mine ? 0 : 1, seatOf(GameMidlet.player.id).badge);
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> "Bắt đầu".equals(right())));
	}

	/** The texts of the popups shown over the table. */
	private static String popups()
	{
		try {
			java.lang.reflect.Field text = PopupBox.class.getDeclaredField("text");
			text.setAccessible(true);
			String all = "";
			for (int i = 0; i < GameCanvas.layers.size(); i++)
				if (GameCanvas.layers.elementAt(i) instanceof PopupBox)
					all += text.get(GameCanvas.layers.elementAt(i)) + "\n";
			return all;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Vector cards(int... values)
	{
		Vector cards = new Vector();
		for (int value : values)
			cards.addElement(new Card(value));
		return cards;
	}

	@Test
	public void b_theTableRefusesAStartBelowTheBetALeadWithoutTheThreeOfSpadesAndAPlayThatDoesNotBeatTheTable() throws Exception
	{
		// A host holding less than the bet (100) is told so, and the game does not start.
		int money = GameMidlet.player.money;
		peerSends(16, o -> o.writeBoolean(true));
		assertTrue(Emulator.waitFor(() -> seatOf(binh.id).ready && "Bắt đầu".equals(right())));
		GameMidlet.player.money = 50;
		Emulator.press(-5);
		assertEquals("Bạn không đủ tiền cược.", Emulator.message());
		GameCanvas.closeDialog();
		GameMidlet.player.money = money;
		int frame = GameCanvas.frameCounter;
		assertTrue(Emulator.waitFor(() -> GameCanvas.frameCounter > frame + 1));
		int first = deal();
		// The first game at a table: the hand holds the three of spades (0) and opens. A time
		// limit of 0 gives the usual turn, not one that has already run out.
		table.forceMoveEnabled = true;
		TableController.updateBoard(table.tableId, table.roomId,
				cards(0, 5, 10, 15, 17, 22, 27, 29, 34, 39, 41, 42, 51), GameMidlet.player.id, (byte) 0);
		int dealtAt = GameCanvas.frameCounter;
		assertTrue(Emulator.waitFor(() -> GameCanvas.frameCounter > dealtAt + 2));
		assertEquals(GameMidlet.player.id, table.currentTurnId);
		Emulator.press(-3);
		Emulator.press(-1);
		assertTrue(Emulator.waitFor(() -> "Đánh".equals(right())));
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> popups().contains("Bạn bắt buộc phải đánh bài chứa con 3 bích.")));
		assertEquals(GameMidlet.player.id, table.currentTurnId);
		// The other player's two of diamonds (50) is on the table: the four of clubs (5) cannot beat it.
		table.onTurn(binh.id, new byte[] { 50 }, GameMidlet.player.id);
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> popups().contains("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.")));
		assertEquals(GameMidlet.player.id, table.currentTurnId);
		// A play of the player's own that the server reports with other cards than those picked now
		// (the four of clubs) lies on the table as reported.
		table.onTurn(GameMidlet.player.id, new byte[] { 51 }, binh.id);
		java.lang.reflect.Field lastPlayed = CardTable.class.getDeclaredField("lastPlayed");
		lastPlayed.setAccessible(true);
		assertArrayEquals(new byte[] { 51 }, (byte[]) lastPlayed.get(table));
		// The server saw nothing played, so the dealt hand can still win at once.
		TableController.updateBoard(table.tableId, table.roomId,
				cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 51), first, (byte) 30);
		DataInputStream win = binh.read(53);
		win.skipBytes(2);
		assertEquals(GameMidlet.player.id, win.readInt());
		assertTrue(Emulator.waitFor(() -> seatOf(GameMidlet.player.id).badge == 4 && seatOf(binh.id).badge == 3
				&& GameMidlet.player.money == money + 100 && "Tiếp tục".equals(right())));
	}

	/** Opens the table menu (left key) and picks its entry at this index. */
	private static void menu(int... picks) throws Exception
	{
		Emulator.press(-6);
		for (int pick : picks) {
			assertTrue(Emulator.waitFor(() -> GameCanvas.menu.visible));
			for (int i = 0; i < pick; i++)
				Emulator.press(-2);
			Emulator.press(-5);
		}
	}

	private static void type(String text) throws Exception
	{
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == GameCanvas.inputDialog));
		GameCanvas.inputDialog.input.setText(text);
		Emulator.press(-5);
	}

	@Test
	public void c_theHostSetsBetPlayerCountAndPasswordKicksAndLeaves() throws Exception
	{
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> "Bắt đầu".equals(right())));
		menu(0, 0);
		type("500");
		DataInputStream bet = binh.read(19);
		bet.skipBytes(2);
		assertEquals(500, bet.readInt());
		menu(0, 1, 2);
		menu(0, 2);
		type("pw");
		assertTrue(Emulator.waitFor(() -> Emulator.message() != null && Emulator.message().startsWith("Đã đặt mật khẩu")));
		GameCanvas.closeDialog();
		// Two players at most, and the table is locked: a third one is refused and sees it locked.
		Peer cuong = Peer.atCasino(port, "cuong", 3);
		// The password goes out with no answer: the table list shows when the server has it.
		for (int i = 0; i < 600; i++) {
			cuong.send(7, o -> o.writeByte(1));
			DataInputStream list = cuong.read(7);
			list.skipBytes(1 + 1 + 1);
			if (list.readBoolean())
				break;
			Thread.sleep(50);
		}
		cuong.send(8, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeUTF("pw");
		});
		DataInputStream tables = cuong.read(7);
		tables.skipBytes(1 + 1);
		assertEquals(2, tables.readByte());
		assertTrue(tables.readBoolean());
		menu(1, 0);
		DataInputStream kick = binh.read(11);
		kick.skipBytes(2);
		assertEquals(binh.id, kick.readInt());
		assertTrue(Emulator.waitFor(() -> seatOf(binh.id) == null));
		menu(2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof TableSelectScreen));
	}
}
