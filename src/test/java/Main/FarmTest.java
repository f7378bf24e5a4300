package Main;

import static Main.Emulator.choose;
import static Main.Emulator.press;
import static Main.Emulator.message;

import static org.junit.Assert.*;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.MenuItem;
import unnamed.RequestSender;

/** The farm against the stand-in: the own farm worked from the city's entry, and a friend's farm. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmTest
{
	private static int port;
	private static FarmScreen farm;

	@BeforeClass
	public static void start() throws Exception
	{
		port = StandIn.start("nong:mk", "ban:mk");
		Emulator.startInCity(port, "nong");
		farm = GameCanvas.farmScreen;
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}



	private static SaveRecord plot(int index)
	{
		return (SaveRecord) farm.plots.elementAt(index);
	}

	/** Stands the player on plot index and opens the plot menu with fire. */
	private static void standOn(int index) throws InterruptedException
	{
		GameMidlet.myPlayer.posX = farm.plotTiles[index].col * GameMap.tileSize + 12;
		GameMidlet.myPlayer.posY = farm.plotTiles[index].row * GameMap.tileSize + 12;
		press(-5);
	}


	@Test
	public void a_plantFertilizeHarvestSellAndLeave() throws Exception
	{
		// The phone stored the farm's index with fewer sheets than the server has now.
		GameCanvas.farmData.saveIndex(0, new short[0], 0, 0);
		press(-2);
		press(-2);
		press(-5);
		assertTrue(Emulator.waitFor(() -> farm.plots.size() == 4 && GameCanvas.gameMap.mapId == 11));
		ItemDatabase index = new ItemDatabase();
		assertTrue(index.loadIndex());
		assertEquals(1, index.sheetCount);
		assertEquals(GameMidlet.myPlayer.id, farm.ownerId);
		standOn(0);
		choose("Cà rốt (2)");
		assertTrue(Emulator.waitFor(() -> plot(0).id == 0));
		assertEquals(0, plot(0).stage);
		// The answer puts the tool away, and the player walks again.
		assertEquals(-1, farm.stage);
		assertEquals(0, GameMidlet.myPlayer.state);
		standOn(0);
		choose("Bón phân");
		choose("Phân bón (2)");
		// The hour of fertilizer ripens the one-hour carrot.
		assertTrue(Emulator.waitFor(() -> plot(0).stage == 6));
		standOn(0);
		choose("Thu hoạch");
		assertTrue(Emulator.waitFor(() -> plot(0).id == -1));
		int money = GameMidlet.player.money;
		standOn(0);
		choose("Bán nông sản");
		assertEquals("Đã bán hết nông sản.", message());
		// Ten carrots at 30 xu; the park and the shops show the same money.
		assertTrue(Emulator.waitFor(() -> GameMidlet.player.money == money + 300));
		assertEquals(GameMidlet.player.money, GameMidlet.myPlayer.money);
		GameCanvas.closeDialog();
		press(-6);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof CityScreen && GameCanvas.activeOverlay == null));
		// The way back syncs the resources again: the stalls' foods are each held once.
		java.util.Set<Object> foods = new java.util.HashSet<>();
		for (Object food : GameCanvas.dataStore.foods)
			assertTrue(foods.add(((RoomInfo) food).id));
	}

	@Test
	public void b_landIsBoughtOnlyWithEnoughMoney() throws Exception
	{
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.gameMap.mapId == 11 && farm.plots.size() == 4));
		int money = GameMidlet.player.money;
		standOn(4);
		choose("Mua đất");
		press(-5);
		assertTrue(Emulator.waitFor(() -> farm.plots.size() == 5 && GameMidlet.player.money == money - 2000
				&& GameMidlet.myPlayer.state == 0));
		GameMidlet.player.money = 1999;
		standOn(5);
		choose("Mua đất");
		press(-5);
		assertEquals("Bạn chưa đủ tiền để mở thêm đất.", message());
		GameCanvas.closeDialog();
		Thread.sleep(500);
		assertEquals(5, farm.plots.size());
	}

	@Test
	public void c_anItemRunOutIsNotUsed() throws Exception
	{
		standOn(1);
		choose("Cà chua (1)");
		assertTrue(Emulator.waitFor(() -> plot(1).id == 1));
		standOn(2);
		choose("Cà chua (0)");
		assertEquals("Đã hết Cà chua", message());
		GameCanvas.closeDialog();
		Thread.sleep(500);
		assertEquals(-1, plot(2).id);
		// A growing plot offers no harvest.
		standOn(1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.visible && GameCanvas.menu.items.size() > 0
				&& "Bón phân".equals(((MenuItem) GameCanvas.menu.items.elementAt(0)).label)));
		GameCanvas.menu.visible = false;
	}

	@Test
	public void d_friendsFarmIsVisitedFromTheFriendListReadOnly() throws Exception
	{
		Peer friend = new Peer(port, "ban", "mk");
		int friendId = GameMidlet.player.id + 1;
		friend.send(-1, o -> o.writeByte(10));
		friend.read(-1);
		friend.send(64, o -> {
			o.writeByte(0);
			o.writeByte(0);
		});
		friend.read(61);
		// The server refuses to harvest an unripe plot: it stays planted.
		friend.send(66, o -> o.writeByte(0));
		java.io.DataInputStream plots = friend.read(61);
		plots.readInt();
		plots.readByte();
		assertEquals(0, plots.readByte());
		RequestSender.getInstance().sendFriendRequest(friendId);
		friend.read(-21);
		friend.send(-19, o -> {
			o.writeInt(GameMidlet.player.id);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> message() != null && message().endsWith("đã chấp nhận lời mời kết bạn.")));
		GameCanvas.closeDialog();
		// The neighbours' gate (the park's top row, col 23) opens the friend list, which asks for
		// the friends once. The farm is left for the city, and the city's "Công viên" is the park.
		press(-6);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof CityScreen));
		press(-1);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen && GameCanvas.gameMap.mapId == 0));
		FriendListScreen.friendList = null;
		Emulator.walkIntoDoor(23, 0);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.friendListScreen
				&& FriendListScreen.friendList != null && FriendListScreen.friendList.size() == 1));
		press(-5);
		choose("Thăm nông trại");
		assertTrue(Emulator.waitFor(() -> farm.ownerId == friendId && farm.plots.size() == 4 && plot(0).id == 0));
		standOn(0);
		assertFalse(GameCanvas.menu.visible);
		friend.close();
	}
}
