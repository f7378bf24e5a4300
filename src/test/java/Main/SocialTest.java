package Main;

import static Main.Emulator.choose;
import static Main.Emulator.press;
import static Main.Emulator.message;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.MenuItem;
import unnamed.RoomPacketRouter;

/** Chat tabs, own profile and bag, friends, ranks and money transfer, with players on the stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialTest
{
	private static int port;
	private static Peer binh;

	@BeforeClass
	public static void start() throws Exception
	{
		port = StandIn.start("an:mk", "binh:p", "ban0:p", "ban1:p", "ban2:p", "ban3:p", "ban4:p", "ban5:p", "ban6:p", "ban7:p", "ban8:p", "ban9:p", "ban10:p");
		Emulator.startInCity(port, "an");
		press(-2);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen));
		// binh walks into the same park area.
		binh = new Peer(port, "binh", "p");
		binh.send(-1, o -> o.writeByte(9));
		binh.read(-1);
		binh.send(50, o -> { o.writeByte(0); o.writeByte(-1); o.writeShort(100); o.writeShort(100); });
		binh.read(50);
		binh.send(54, o -> { o.writeShort(100); o.writeShort(100); o.writeByte(0); });
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}





	@Test
	public void a_privateMessagesGoToTheirTabAndTheUnreadTabBlinks() throws Exception
	{
		binh.send(-6, o -> { o.writeInt(GameMidlet.player.id); o.writeUTF("chao an"); });
		assertTrue(Emulator.waitFor(() -> GameCanvas.chatPanel.chatList.size() == 2));
		assertEquals("binh", GameCanvas.chatPanel.getChat(1).title);
		assertTrue(GameCanvas.messageBadge.unread > 0 && GameCanvas.layers.contains(GameCanvas.messageBadge));
		press(-6);
		choose("Sự kiện");
		assertSame(GameCanvas.chatPanel, GameCanvas.currentScene);
		assertEquals(0, GameCanvas.messageBadge.unread);
		assertTrue(GameCanvas.chatPanel.getChat(1).unread);
		press(-4);
		Thread.sleep(200);
		assertFalse(GameCanvas.chatPanel.getChat(1).unread);
		press('h');
		press('i');
		press(-5);
		DataInputStream in = binh.read(-6);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals("an", in.readUTF());
		assertEquals("hi", in.readUTF());
		// The menu's "Đóng" closes the selected conversation, "Thoát" leaves the window.
		press(-6);
		choose("Đóng");
		assertTrue(Emulator.waitFor(() -> GameCanvas.chatPanel.chatList.size() == 1));
		press(-6);
		choose("Thoát");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen));
	}

	@Test
	public void b_ownProfileShowsTheStatsAndDropsAGiftFromTheBag() throws Exception
	{
		binh.send(58, o -> { o.writeInt(GameMidlet.player.id); o.writeShort(13); });
		// The rose is worn from the next login on.
		Thread.sleep(300);
		ServerConnection.getInstance().close();
		GameCanvas.closeDialog();
		GameCanvas.loginScreen.onShow();
		Thread.sleep(200);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof CityScreen && GameCanvas.activeOverlay == null));
		assertEquals(6, GameMidlet.myPlayer.items.size());
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen));
		press(-6);
		choose("Bản thân");
		assertSame(GameCanvas.playerDetails, GameCanvas.currentScene);
		assertSame(GameMidlet.stats, GameCanvas.playerDetails.stats);
		assertEquals(1, GameMidlet.stats.level);
		assertTrue(GameMidlet.stats.health > 0);
		// "Đồ": trousers, shirt and the rose (face, feet and hair are not listed).
		press(-4);
		press(-4);
		press(-4);
		assertEquals(2, GridMenu.getSelectedIndex());
		press(-5);
		assertTrue(message().startsWith("Bạn co muốn bỏ Hoa hồng"));
		MenuItem yes = (MenuItem) GameCanvas.dialog.options.elementAt(0);
		press(-5);
		assertEquals("Đã bỏ Hoa hồng ra khỏi giỏ đồ", message());
		assertEquals(5, GameMidlet.myPlayer.items.size());
		DataInputStream in = binh.read(-36);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals(13, in.readShort());
		// The same choice again finds the rose no longer in the bag: nothing goes, nothing is said.
		GameCanvas.closeDialog();
		yes.action.execute();
		assertNull(message());
		assertEquals(5, GameMidlet.myPlayer.items.size());
		press(-7);
		assertSame(GameCanvas.parkScreen, GameCanvas.currentScene);
	}

	@Test
	public void c_friendListPagesOpensAndRemovesFriends() throws Exception
	{
		Peer[] friends = new Peer[11];
		for (int i = 0; i < friends.length; i++) {
			friends[i] = new Peer(port, "ban" + i, "p");
			friends[i].send(-21, o -> o.writeInt(GameMidlet.player.id));
		}
		assertTrue(Emulator.waitFor(() -> GameCanvas.chatPanel.chatList.size() == 1 + friends.length));
		// Each request is a tab of the chat window: "Đồng ý" on it accepts.
		press(-6);
		choose("Sự kiện");
		for (int i = friends.length; i > 0; i--) {
			while (!GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selected).title.equals("Kết bạn"))
				press(-4);
			press(-5);
		}
		assertEquals(1, GameCanvas.chatPanel.chatList.size());
		press(-6);
		choose("Thoát");
		press(-6);
		choose("Bạn bè");
		assertSame(GameCanvas.friendListScreen, GameCanvas.currentScene);
		assertTrue(Emulator.waitFor(() -> FriendListScreen.friendList != null && FriendListScreen.friendList.size() == 11));
		Thread.sleep(300);
		press(-4);
		assertEquals(10, GameCanvas.friendListScreen.cursor);
		// Page 2 holds the last friend: there is no page after it.
		press(-4);
		assertEquals(10, GameCanvas.friendListScreen.cursor);
		PlayerSlot last = (PlayerSlot) FriendListScreen.friendList.elementAt(10);
		press(-5);
		choose("Nhắn tin");
		assertSame(GameCanvas.chatPanel, GameCanvas.currentScene);
		assertEquals(last.name, GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selected).title);
		GameCanvas.friendListScreen.onShow();
		press(-5);
		choose("Xóa bạn");
		assertEquals(10, FriendListScreen.friendList.size());
		Peer removed = friends[Integer.parseInt(last.name.substring(3))];
		removed.send(-18, o -> {});
		assertEquals(0, removed.read(-18).readShort());
		GameCanvas.friendListScreen.closeAction.execute();
		assertSame(GameCanvas.parkScreen, GameCanvas.currentScene);
	}

	@Test
	public void d_moneyTransferAndTheTopListsInTheLobby() throws Exception
	{
		ServerRequests.getInstance().requestHandler(3);
		assertTrue(Emulator.waitFor(() -> MessageDispatcher.getInstance().fallbackHandler == RoomPacketRouter.instance));
		RoomScreen.getInstance().setRooms(new Vector());
		RoomScreen.getInstance().title = "Phòng";
		RoomScreen.getInstance().onShow();
		press(-6);
		choose("Chức năng khác");
		choose("Chuyển tiền");
		GameCanvas.inputDialog.input.setText("binh");
		press(-5);
		GameCanvas.inputDialog.input.setText("-5");
		press(-5);
		// A negative amount keeps the prompt open.
		assertSame(GameCanvas.inputDialog, GameCanvas.activeOverlay);
		GameCanvas.inputDialog.input.setText("20000");
		press(-5);
		assertEquals("Chuyển cho: binh. Số tiền: 20000.", message());
		press(-5);
		assertTrue(Emulator.waitFor(() -> "Đã chuyển 20000 xu cho binh.".equals(message())));
		assertEquals(30000, GameMidlet.myPlayer.money);
		assertEquals(30000, GameMidlet.player.money);
		DataInputStream in = binh.read(-25);
		assertEquals(68000, in.readInt());
		// An amount above the money is refused by the server; the money stays.
		GameCanvas.closeDialog();
		RoomScreen.targetName = "binh";
		RoomScreen.amount = 1000000;
		RoomScreen.confirmTransfer();
		press(-5);
		assertTrue(Emulator.waitFor(() -> "Bạn không đủ tiền.".equals(message())));
		assertEquals(30000, GameMidlet.myPlayer.money);
		GameCanvas.closeDialog();
		// The richest: binh first, the ten players of 50000 fill the page, an comes on page 2.
		press(-6);
		choose("Chức năng khác");
		choose("Top đại gia");
		assertTrue(Emulator.waitFor(() -> GameCanvas.dataStore.rankList != null));
		Vector page = GameCanvas.dataStore.rankList;
		assertEquals(10, page.size());
		assertEquals("binh", ((PlayerSlot) page.elementAt(0)).name);
		assertEquals(68000, ((PlayerSlot) page.elementAt(0)).totalChips);
		press(-4);
		assertTrue(Emulator.waitFor(() -> GameCanvas.dataStore.rankList != null));
		PlayerSlot poorest = (PlayerSlot) GameCanvas.dataStore.rankList.lastElement();
		assertEquals("an", poorest.name);
		assertEquals(30000, poorest.totalChips);
		GameCanvas.friendListScreen.closeAction.execute();
		// The server lowers aggression with time and sends nothing: the client's copy stays one
		// above, as after ten calm seconds. The answer copies it and queues the change to show.
		int aggression = GameMidlet.stats.troublemaking;
		GameMidlet.stats.troublemaking = aggression + 1;
		press(-6);
		choose("Chức năng khác");
		choose("Xem thành tích");
		assertTrue(Emulator.waitFor(() -> GameCanvas.activeOverlay == null && GameMidlet.stats.troublemaking == aggression));
		assertTrue(GameCanvas.messageQueue.messages.contains("gr -1"));
	}
}
