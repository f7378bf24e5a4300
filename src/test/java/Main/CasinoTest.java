package Main;

import static Main.Emulator.press;
import static Main.Emulator.message;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The casino: the caro door, rooms, tables and the table lobby, with socket peers at the table. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CasinoTest
{
	private static int port;
	/**
	 * Joined to the casino for room 1 before any test; he is seat 0, the host, whenever he sits
	 * first.
	 */
	private static Peer binh;

	@BeforeClass
	public static void start() throws Exception
	{
		// Three accounts, all with password mk; the client logs in as an.
		port = StandIn.start("an:mk", "binh:mk", "cuong:mk");
		Emulator.startInCity(port, "an");
		binh = Peer.atCasino(port, "binh", 1);
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}


	private static DataInputStream sit(Peer peer, String password) throws Exception
	{
		peer.send(8, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeUTF(password);
		});
		return peer.read(8);
	}




	/**
	 * Seat 0 is the host, binh here, and seat 1 is the client.
	 */
	private static PlayerInfo seat(int index)
	{
		return (PlayerInfo) GameManager.getInstance().seats.elementAt(index);
	}

	@Test
	public void a_theCaroDoorSwitchesToTheCasinoAndListsTheRooms() throws Exception
	{
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen && GameCanvas.gameMap.mapId == 9 && GameCanvas.activeOverlay == null));
		Emulator.walkIntoDoor(39, 0);
		assertTrue(Emulator.waitFor(() -> GameCanvas.parkScreen.parkId == 10 && GameCanvas.gameMap.mapId == 10 && GameCanvas.activeOverlay == null));
		Emulator.walkIntoDoor(13, 3);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == RoomScreen.getInstance() && GameCanvas.activeOverlay == null));
		assertEquals("Phòng ca rô", RoomScreen.getInstance().title);
	}

	@Test
	public void b_tablesRefuseAFullTableABetAboveMoneyAndAWrongPassword() throws Exception
	{
		TableSelectScreen tables = TableSelectScreen.getInstance();
		// binh and cuong fill table 0, so the client's fire on it below is refused.
		sit(binh, "");
		Peer cuong = Peer.atCasino(port, "cuong", 1);
		sit(cuong, "");
		// The list opens on the first room, whatever the walk into the door left held.
		GameCanvas.clearKeys();
		RoomScreen.getInstance().onShow();
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == tables && GameCanvas.activeOverlay == null));
		assertEquals(1, tables.roomId);
		assertEquals(15, tables.tables.size());
		press(-5);
		assertEquals("Không thể vào bàn này", message().trim());
		GameCanvas.closeDialog();
		// cuong leaves the table (15), and binh is told with 14.
		cuong.send(15, o -> {
			o.writeByte(1);
			o.writeByte(0);
		});
		binh.read(14);
		// binh, still the host, locks the table with the password pw.
		binh.send(18, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeUTF("pw");
		});
		// The stand-in answers binh's own list once his password is set, so the client's list below shows the lock.
		binh.send(7, o -> o.writeByte(1));
		binh.read(7);
		int money = GameMidlet.player.money;
		// With 50 xu, the table's bet is above the client's money.
		GameMidlet.player.money = 50;
		// Lists the tables of room 1 again, as KickConfirmCommand and leaving a table do.
		java.util.Vector listed = tables.tables;
		unnamed.RequestSender2.getInstance().requestTables((byte) 1);
		assertTrue(Emulator.waitFor(() -> tables.tables != listed));
		Thread.sleep(200);
		press(-5);
		assertTrue(Emulator.waitFor(() -> message() != null && message().contains("nạp xu tại ATM")));
		GameCanvas.closeDialog();
		// The real money is restored for the later tests.
		GameMidlet.player.money = money;
		// A key pressed in the frame that closes a dialog goes to that dialog.
		int frame = GameCanvas.frameCounter;
		assertTrue(Emulator.waitFor(() -> GameCanvas.frameCounter > frame + 1));
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == GameCanvas.inputDialog));
		// A wrong password leaves the client on the list, and the table stays locked.
		GameCanvas.inputDialog.input.setText("sai");
		press(-5);
		Thread.sleep(1000);
		assertSame(tables, GameCanvas.currentScene);
		assertTrue(((TableInfo) tables.tables.elementAt(0)).locked);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == GameCanvas.inputDialog));
		GameCanvas.inputDialog.input.setText("pw");
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof GameManager));
		// binh hears the client arrive: a byte 1, its id, then its name.
		DataInputStream arrival = binh.read(12);
		assertEquals(1, arrival.readByte());
		arrival.readInt();
		assertEquals("an", arrival.readUTF());
		assertEquals("binh", seat(0).name);
	}

	@Test
	public void c_aGuestReadiesCannotKickAndIsKickedByTheHost() throws Exception
	{
		// The player walks to its seat first; "Sẵn sàng" waits until it has arrived.
		for (int i = 0; i < 40 && GameCanvas.activeOverlay == null; i++)
			press(-5);
		DataInputStream ready = binh.read(16);
		assertEquals(GameMidlet.player.id, ready.readInt());
		assertTrue(ready.readBoolean());
		assertTrue(Emulator.waitFor(() -> seat(1).ready));
		// A guest's kick changes nothing: binh still holds seat 0 afterwards.
		GameManager.getInstance().kickOthers();
		binh.send(16, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeBoolean(true);
		});
		binh.read(16);
		assertEquals("binh", seat(0).name);
		// The host kicks the client by its id.
		binh.send(11, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeInt(GameMidlet.player.id);
		});
		assertTrue(Emulator.waitFor(() -> "Bạn bị kick bởi chủ bàn".equals(message())));
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof TableSelectScreen));
	}


	@Test
	public void d_theHostSetsTheBetChatsStartsOnlyWhenAllAreReadyAndLeaves() throws Exception
	{
		// The table still has the password pw from the second test, so joining asks for it again.
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == GameCanvas.inputDialog));
		GameCanvas.inputDialog.input.setText("pw");
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof GameManager));
		// binh leaves, and seat 0 shows empty with id -1 until he sits again as host.
		binh.send(15, o -> {
			o.writeByte(1);
			o.writeByte(0);
		});
		assertTrue(Emulator.waitFor(() -> seat(0).id == -1));
		sit(binh, "pw");
		assertTrue(Emulator.waitFor(() -> "binh".equals(seat(0).name) && seat(0).id != -1));
		Thread.sleep(300);
		// binh is not ready yet, so fire opens nothing and starts no game.
		press(-5);
		assertNull(GameCanvas.activeOverlay);
		binh.send(16, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> seat(0).ready));
		// The bet of 500 goes to binh as command 19 and clears his ready flag.
		new RoomResetAction(GameManager.getInstance()).execute();
		GameCanvas.inputDialog.input.setText("500");
		new DepositAction(GameManager.getInstance()).execute();
		DataInputStream bet = binh.read(19);
		bet.readShort();
		assertEquals(500, bet.readInt());
		assertTrue(Emulator.waitFor(() -> !seat(0).ready));
		GameManager.getInstance().onText("chao ban");
		DataInputStream chat = binh.read(9);
		chat.readShort();
		assertEquals(GameMidlet.player.id, chat.readInt());
		assertEquals("chao ban", chat.readUTF());
		binh.send(16, o -> {
			o.writeByte(1);
			o.writeByte(0);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> seat(0).ready));
		// With every guest ready, fire starts the game, and binh receives 20 with the client's id.
		press(-5);
		DataInputStream start = binh.read(20);
		start.readShort();
		start.readByte();
		assertEquals(GameMidlet.player.id, start.readInt());
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof GomokuScreen));
		// Leaving mid-game sends 14 with the client's id and returns the client to the table list.
		new TableExitAction(GameManager.getInstance()).execute();
		DataInputStream leave = binh.read(14);
		assertEquals(GameMidlet.player.id, leave.readInt());
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof TableSelectScreen));
	}

	@Test
	public void e_closingTheTablesAndThoatInTheRoomMenuLeadBackToTheCity() throws Exception
	{
		// From the table list, the room screen's menu entry Thoát leads back to the city.
		press(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof RoomScreen && GameCanvas.activeOverlay == null));
		press(-6);
		Emulator.choose("Thoát");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof CityScreen && GameCanvas.activeOverlay == null));
	}
}
