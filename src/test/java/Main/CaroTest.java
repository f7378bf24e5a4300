package Main;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Caro at a table of the stand-in: the client hosts and moves first, a socket peer plays the other seat. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CaroTest
{
	private static int port, me;
	private static Peer binh;
	private static GomokuScreen board;

	@BeforeClass
	public static void start() throws Exception
	{
		port = StandIn.start("an:mk", "binh:mk");
		Emulator.startInCity(port, "an");
		me = GameMidlet.player.id;
		Emulator.openFirstTable(3, "Phòng ca rô");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof GameManager));
		binh = Peer.atCasino(port, "binh", 1);
		binh.send(8, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeUTF("");
		});
		binh.read(8);
		board = GomokuScreen.getInstance();
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}

	/** The guest at table 0 of room 1 readies and the host presses "Bắt đầu"; the guest's 20 is returned. */
	static DataInputStream readyAndStart(Peer guest) throws Exception
	{
		guest.send(16, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> ((PlayerInfo) GameManager.getInstance().seats.elementAt(1)).ready));
		Thread.sleep(300);
		Emulator.press(-5);
		return guest.read(20);
	}

	/** The guest readies, the host presses "Bắt đầu": both get 20, the host moves first. */
	private static void startGame() throws Exception
	{
		DataInputStream start = readyAndStart(binh);
		start.readShort();
		start.readByte();
		assertEquals(me, start.readInt());
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == board && board.active));
	}

	/** OK on the end message, OK on the board (back to the lobby and its results), OK on the results. */
	private static void backToLobby() throws Exception
	{
		Emulator.press(-5);
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == GameCanvas.resultsScreen
				&& GameCanvas.currentScene instanceof GameManager));
		Emulator.press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == null));
	}

	/** The peer moves at x, y and the client has its move. */
	private static void peerMoves(int x, int y) throws Exception
	{
		binh.send(21, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeByte(x);
			o.writeByte(y);
		});
		DataInputStream echo = binh.read(21);
		echo.readShort();
		assertEquals(binh.id, echo.readInt());
		Thread.sleep(300);
	}

	/** The client's stone at the cursor: the peer hears it as a move (21) or as a win (22). */
	private static void placeAndExpect(int cmd, int x, int y) throws Exception
	{
		Emulator.press(-5);
		DataInputStream move = binh.read(cmd);
		move.readShort();
		assertEquals(me, move.readInt());
		assertEquals(x, move.readByte());
		assertEquals(y, move.readByte());
	}

	/** Stones put on the client's board as the moves of 21 put them, the client keeping the turn. */
	private static void stones(int who, int... xy)
	{
		for (int i = 0; i < xy.length; i += 2)
			board.applyMove(who, (byte) xy[i], (byte) xy[i + 1], me);
	}

	/** 37 to the peer: each player's result, level and money change; the bet of room 1 is 100. */
	private static void expectSettlement(int winner) throws Exception
	{
		DataInputStream results = binh.read(37);
		for (int i = 0; i < 2; i++) {
			int result = results.readByte();
			int id = results.readInt();
			results.readInt();
			int money = results.readInt();
			assertEquals(winner == -1 ? 0 : id == winner ? 1 : -1, result);
			assertEquals(winner == -1 ? 0 : id == winner ? 100 : -100, money);
		}
	}

	@Test
	public void a_aGameOfMovesEndsWithFiveInARowWonOnBothClients() throws Exception
	{
		startGame();
		int money = GameMidlet.player.money;
		// The cursor follows each move: from the peer's stone under the row, up and right.
		for (int i = 0; i < 4; i++) {
			placeAndExpect(21, 10 + i, 10);
			peerMoves(10 + i, 11);
			Emulator.press(-1);
			Emulator.press(-4);
		}
		placeAndExpect(22, 14, 10);
		assertTrue(Emulator.waitFor(() -> "an đã chiến thắng".equals(Emulator.message())));
		assertFalse(board.active);
		expectSettlement(me);
		assertEquals(money + 100, GameMidlet.player.money);
		backToLobby();
	}

	@Test
	public void b_sixInARowOrFiveBlockedAtBothEndsDoesNotWinOnRowsColumnsAndDiagonals() throws Exception
	{
		startGame();
		int[][] cases = {
			// mine, the opponent's, the keys from the last stone of mine to the free cell, that cell
			{ 0, 0, 1, 0, 2, 0, 3, 0, 4, 0 }, {}, { -4 }, { 5, 0 }, // row of six
			{ 1, 2, 2, 2, 3, 2, 4, 2 }, { 0, 2, 6, 2 }, { -4 }, { 5, 2 }, // row of five blocked
			{ 8, 0, 8, 1, 8, 2, 8, 3, 8, 4 }, {}, { -2 }, { 8, 5 }, // column of six
			{ 10, 1, 10, 2, 10, 3, 10, 4 }, { 10, 0, 10, 6 }, { -2 }, { 10, 5 }, // column of five blocked
			{ 0, 4, 1, 5, 2, 6, 3, 7, 4, 8 }, {}, { -4, -2 }, { 5, 9 }, // diagonal of six
			{ 7, 5, 8, 6, 9, 7, 10, 8 }, { 6, 4, 12, 10 }, { -4, -2 }, { 11, 9 }, // diagonal of five blocked
			{ 2, 14, 3, 13, 4, 12, 5, 11, 6, 10 }, {}, { -4, -1 }, { 7, 9 }, // other diagonal of six
			{ 10, 14, 11, 13, 12, 12, 13, 11 }, { 9, 15, 15, 9 }, { -4, -1 }, { 14, 10 }, // other diagonal blocked
		};
		for (int c = 0; c < cases.length; c += 4) {
			stones(binh.id, cases[c + 1]);
			stones(me, cases[c]);
			for (int key : cases[c + 2])
				Emulator.press(key);
			placeAndExpect(21, cases[c + 3][0], cases[c + 3][1]);
			peerMoves(19, c / 4);
		}
		// Five open at one end (the board's edge) wins, on a row, a column and both diagonals.
		stones(me, 0, 3, 1, 3, 2, 3, 3, 3);
		Emulator.press(-4);
		placeAndExpect(22, 4, 3);
		expectSettlement(me);
		backToLobby();
		int[][] wins = { { 5, 5, 5, 6, 5, 7, 5, 8 }, { -2 }, { 5, 9 }, { 1, 1, 2, 2, 3, 3, 4, 4 }, { -4, -2 }, { 5, 5 },
				{ 1, 13, 2, 12, 3, 11, 4, 10 }, { -4, -1 }, { 5, 9 } };
		for (int w = 0; w < wins.length; w += 3) {
			startGame();
			stones(me, wins[w]);
			for (int key : wins[w + 1])
				Emulator.press(key);
			placeAndExpect(22, wins[w + 2][0], wins[w + 2][1]);
			expectSettlement(me);
			backToLobby();
		}
	}

	@Test
	public void c_aDrawOfferIsRefusedThenAccepted() throws Exception
	{
		startGame();
		refuseDraw(binh);
		assertTrue(board.active);
		// "Xin hòa", the first item of the in-game menu; the peer accepts.
		Emulator.press(-6);
		Emulator.press(-5);
		binh.read(24);
		binh.send(24, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> "Ván hòa.".equals(Emulator.message())));
		expectSettlement(-1);
		backToLobby();
	}

	@Test
	public void d_surrenderAndQuitLoseTheGameAndStopAfterFive() throws Exception
	{
		startGame();
		new SurrenderCommand2(board).execute();
		DataInputStream surrender = binh.read(27);
		surrender.readShort();
		assertEquals(me, surrender.readInt());
		assertTrue(Emulator.waitFor(() -> "Bạn thua".equals(Emulator.message())));
		expectSettlement(binh.id);
		backToLobby();
		startGame();
		GameCanvas.forfeitCount = 6;
		new SurrenderCommand2(board).execute();
		assertTrue(Emulator.message().startsWith("Bạn không thể xin thua"));
		new QuitMatchCommand(board).execute();
		assertTrue(Emulator.message().startsWith("Bạn không thể thoát ngang"));
		GameCanvas.closeDialog();
		assertTrue(board.active);
		// The peer quits: the client wins and is told.
		binh.send(15, o -> {
			o.writeByte(1);
			o.writeByte(0);
		});
		assertTrue(Emulator.waitFor(() -> Emulator.message() != null && Emulator.message().startsWith("Đối thủ thoát ngang")));
		assertFalse(board.active);
		backToLobby();
		// Back at the table, the peer is told when the client quits ("Thoát ngang").
		binh.send(8, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeUTF("");
		});
		startGame();
		GameCanvas.forfeitCount = 0;
		new QuitMatchCommand(board).execute();
		DataInputStream quit = binh.read(14);
		assertEquals(me, quit.readInt());
		assertEquals(1, GameCanvas.forfeitCount);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof TableSelectScreen));
	}

	/** The peer at table 0 of room 1 offers a draw; "Không" in the client's dialog refuses it (26). */
	static void refuseDraw(Peer peer) throws Exception
	{
		peer.send(24, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> Emulator.message() != null && Emulator.message().startsWith("Đối thủ muốn xin hòa")));
		Emulator.press(-2);
		Emulator.press(-5);
		peer.read(26);
		assertNull(Emulator.message());
	}
}
