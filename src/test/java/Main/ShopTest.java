package Main;

import static Main.Emulator.press;
import static Main.Emulator.message;

import static org.junit.Assert.*;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The clothes shop, the food stalls and the gift grid, from the park of map 9 (doors in map10). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest
{
	private static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		port = StandIn.start("mai:mk", "hoa:mk");
		Emulator.startInCity(port, "mai");
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen && GameCanvas.gameMap.mapId == 9
				&& GameMidlet.stats.level == 1));
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}


	/** Picks the grid cell, then "Chọn" and "Mua"; returns the message shown, if any. */
	private static String buyCell(int cell) throws Exception
	{
		GameCanvas.closeDialog();
		while (GridMenu.getSelectedIndex() < cell)
			press(-4);
		press(-5);
		press(-5);
		return message();
	}

	@Test
	public void a_clothesShopSellsChecksAndWearsTheOutfit() throws Exception
	{
		Emulator.walk(30 * 24 + 12, 26, -1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof ShopScreen2
				&& GameCanvas.gameMap.mapId == 12));
		Emulator.walk(5 * 24 + 12, 4 * 24 + 2, -1);
		assertTrue(Emulator.waitFor(() -> GridMenu.instance instanceof InventoryPanel));
		// The grid puts back the origin it moved, so what is drawn after it stays in place.
		javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
		GridMenu.instance.paint(g);
		assertEquals(0, g.getTranslateX());
		ShopScreen2 shop = ShopScreen2.getInstance();
		SeatInfo kaki = (SeatInfo) shop.inventory.elementAt(1);
		int money = GameMidlet.myPlayer.money;
		assertEquals("Bạn có muốn mua không?", buyCell(1));
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameMidlet.myPlayer.money == money - kaki.price));
		assertSame(kaki.id, Player2.findItemByType(kaki.category, GameMidlet.myPlayer.items).itemId);
		// The refusals the client checks: worn already, a level too low, too little money.
		assertEquals("Bạn đang sữ dụng loại này.", buyCell(1));
		assertEquals("Bạn chưa đủ cấp độ.", buyCell(3));
		assertEquals("Bạn không đủ tiền mua.", buyCell(4));
		// The server checks again: the dear suit sent anyway is refused.
		GameCanvas.closeDialog();
		ServerRequests.getInstance().requestBuy(((SeatInfo) shop.inventory.elementAt(4)).id);
		assertTrue(Emulator.waitFor(() -> "Không giao dich được ?".equals(message())));
		GameCanvas.closeDialog();
		press(-7);
		// The exit is on the left wall: a sideways walk turns first, so the grid must be gone.
		assertTrue(Emulator.waitFor(() -> GridMenu.instance == null));
		Emulator.walk(24 + 8, 5 * 24 + 12, -3);
		assertTrue(Emulator.waitFor(() -> "Bạn có muốn thoát không ?".equals(message())));
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen && GameCanvas.gameMap.mapId == 9));
	}

	@Test
	public void b_foodStallFeedsUntilFull() throws Exception
	{
		Thread.sleep(600);
		Emulator.walk(31 * 24 + 12, 6 * 24 + 22, -2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof ShopScreen));
		int money = GameMidlet.myPlayer.money;
		int food = GameMidlet.stats.health;
		press(-5);
		assertEquals("Bạn có muốn mua không ?", message());
		press(-5);
		assertTrue(Emulator.waitFor(() -> "Bạn vừa ăn Kem dâu xong".equals(message())));
		assertEquals(money - 500, GameMidlet.myPlayer.money);
		assertEquals(food + 10, GameMidlet.stats.health);
		for (int i = 0; i < 10 && GameMidlet.stats.health < 100; i++) {
			GameCanvas.closeDialog();
			press(-5);
			press(-5);
			Emulator.waitFor(() -> message() != null && message().startsWith("Bạn vừa ăn"));
		}
		GameCanvas.closeDialog();
		press(-5);
		press(-5);
		assertEquals("Đừng ăn nhiều quá.", message());
		GameCanvas.closeDialog();
		press(-6);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen));
	}

	@Test
	public void c_giftGoesToANearbyPlayerOrIsRefused() throws Exception
	{
		Thread.sleep(1500);
		Peer peer = new Peer(port, "hoa", "mk");
		peer.send(-1, o -> o.writeByte(9));
		peer.read(-1);
		peer.send(50, o -> {
			o.writeByte(9);
			o.writeByte(-1);
			o.writeShort(GameMidlet.myPlayer.posX + 20);
			o.writeShort(GameMidlet.myPlayer.posY);
		});
		peer.read(50);
		peer.send(54, o -> {
			o.writeShort(GameMidlet.myPlayer.posX + 20);
			o.writeShort(GameMidlet.myPlayer.posY);
			o.writeByte(0);
		});
		ParkScreen park = GameCanvas.parkScreen;
		assertTrue(Emulator.waitFor(() -> park.rightCommand == park.nextCommand));
		press(-7);
		assertNotNull(park.target);
		// The receiver wears nothing yet: the gift becomes its first part.
		Player2 receiver = park.target;
		receiver.items = new java.util.Vector();
		park.showGiftList();
		SeatInfo rose = (SeatInfo) ShopScreen2.getInstance().inventory.elementAt(0);
		int money = GameMidlet.myPlayer.money;
		press(-5);
		assertEquals("Bạn có muốn mua không ?", message());
		press(-5);
		java.io.DataInputStream gift = peer.read(58);
		assertEquals(GameMidlet.myPlayer.id, gift.readInt());
		gift.readInt();
		assertEquals(rose.id, gift.readShort());
		assertTrue(Emulator.waitFor(() -> GameMidlet.myPlayer.money == money - rose.price));
		assertTrue(Emulator.waitFor(() -> Player2.findItemByType(rose.category, receiver.items) != null));
		assertEquals(rose.id, Player2.findItemByType(rose.category, receiver.items).itemId);
		// A part that is no gift is refused.
		park.giveGift(((ItemSlot) GameMidlet.myPlayer.items.elementAt(0)).itemId);
		assertTrue(Emulator.waitFor(() -> "Không thể tặng quà.".equals(message())));
		peer.close();
	}

	@Test
	public void d_giftShopPutsTheGiftInTheBag() throws Exception
	{
		GameCanvas.closeDialog();
		assertTrue(Emulator.waitFor(() -> GridMenu.instance == null));
		Emulator.walk(33 * 24 + 12, 26, -1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == ShopScreen2.getInstance()
				&& GameCanvas.gameMap.mapId == 14));
		Emulator.walk(5 * 24 + 12, 4 * 24 + 2, -1);
		SeatInfo rose = (SeatInfo) ShopScreen2.getInstance().inventory.elementAt(0);
		int money = GameMidlet.myPlayer.money;
		assertEquals("Bạn có muốn mua không?", buyCell(0));
		press(-5);
		// No worn part has the gift's category: it is added to the parts worn.
		assertTrue(Emulator.waitFor(() -> GameMidlet.myPlayer.money == money - rose.price));
		assertEquals(rose.id, Player2.findItemByType(rose.category, GameMidlet.myPlayer.items).itemId);
		// With no part worn, the part bought is worn all the same.
		SeatInfo bear = (SeatInfo) ShopScreen2.getInstance().inventory.elementAt(1);
		GameMidlet.myPlayer.items = new java.util.Vector();
		assertEquals("Bạn có muốn mua không?", buyCell(1));
		press(-5);
		assertTrue(Emulator.waitFor(() -> Player2.findItemByType(bear.category, GameMidlet.myPlayer.items) != null));
		assertEquals(bear.id, Player2.findItemByType(bear.category, GameMidlet.myPlayer.items).itemId);
		// The packet thread goes on: the exit's answer comes.
		press(-7);
		assertTrue(Emulator.waitFor(() -> GridMenu.instance == null));
		Emulator.walk(24 + 8, 5 * 24 + 12, -3);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen && GameCanvas.gameMap.mapId == 9));
	}
}
