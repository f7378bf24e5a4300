package Main;

import static Main.Emulator.choose;
import static Main.Emulator.press;
import static Main.Emulator.message;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.RequestSender;

/** The park against the stand-in: the game's client "an" and a socket peer "binh" in the same map. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParkTest
{
	private static int port;
	private static Peer binh;
	private static int binhId;
	private static ParkScreen park;

	@BeforeClass
	public static void start() throws Exception
	{
		port = StandIn.start("an:mk", "binh:2");
		Emulator.startInCity(port, "an");
		park = GameCanvas.parkScreen;
		binh = new Peer(port, "binh", "2");
		binhId = character(binh, 2, new int[] {11, 9, 5, 0, 4});
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}

	/** Makes the peer's avatar, switches it to the park handler and returns its id. */
	private static int character(Peer peer, int kind, int[] parts) throws Exception
	{
		peer.send(-35, o -> {
			o.writeByte(kind);
			o.writeByte(parts.length);
			for (int part : parts)
				o.writeShort(part);
		});
		assertTrue(peer.read(-35).readBoolean());
		peer.send(-1, o -> o.writeByte(9));
		peer.read(-1);
		return peer.id;
	}




	private static Player2 actor(int id)
	{
		for (Object actor : GameMap.actors)
			if (((Player2) actor).id == id)
				return (Player2) actor;
		return null;
	}

	/** The peer joins map 0 at the given spot. */
	private static void peerJoins(int x, int y) throws Exception
	{
		binh.send(50, o -> {
			o.writeByte(0);
			o.writeByte(-1);
			o.writeShort(x);
			o.writeShort(y);
		});
		DataInputStream reply = binh.read(50);
		assertEquals(0, reply.readByte());
		assertTrue(reply.readByte() >= 0);
		// As the client does, the first move after the join places the peer for the others.
		peerMoves(x, y);
	}

	private static void peerMoves(int x, int y) throws Exception
	{
		binh.send(54, o -> {
			o.writeShort(x);
			o.writeShort(y);
			o.writeByte(0);
		});
	}

	@Test
	public void a_entersTheParkFromTheCitySeesAnArrivalAndLeavesWithThoat() throws Exception
	{
		press(-2);
		assertEquals(1, CityScreen.getInstance().selectedIndex);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == park && GameCanvas.gameMap.mapId == 0));
		peerJoins(GameMidlet.myPlayer.posX + 20, GameMidlet.myPlayer.posY);
		assertTrue(Emulator.waitFor(() -> actor(binhId) != null));

		park.showMainMenu();
		choose("Thoát");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof CityScreen && GameCanvas.activeOverlay == null));
		// The peer is told that "an" left the park.
		assertEquals(GameMidlet.player.id, binh.read(53).readInt());
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == park && actor(binhId) != null));
	}

	@Test
	public void b_walkingIsSeenByTheOtherAndTheOthersMoveIsShown() throws Exception
	{
		int x = GameMidlet.myPlayer.posX;
		GameCanvas.instance.keyPressed(-4);
		Thread.sleep(600);
		GameCanvas.instance.keyReleased(-4);
		// Skips the moves sent before this walk.
		int moved;
		do {
			DataInputStream move = binh.read(54);
			moved = move.readInt() == GameMidlet.player.id ? move.readShort() : x;
		} while (moved == x);
		assertTrue(moved > x);

		peerMoves(300, 100);
		assertTrue(Emulator.waitFor(() -> actor(binhId).lastX == 300 && actor(binhId).lastY == 100));
	}

	@Test
	public void ba_theWallsAroundTheParkStopTheWalk() throws Exception
	{
		// The floor is rows 1 to 6 and columns 1 to 28: from its corners the avatar walks into
		// the wall (not off the map, not into another row) and the map stays.
		walkFrom(24 + 12, 24 + 12, -1);
		walkFrom(GameMidlet.myPlayer.posX, GameMidlet.myPlayer.posY, -3);
		assertTrue(GameMidlet.myPlayer.posX >= 24 && GameMidlet.myPlayer.posY >= 24);
		walkFrom(28 * 24 + 12, 6 * 24 + 12, -2);
		walkFrom(GameMidlet.myPlayer.posX, GameMidlet.myPlayer.posY, -4);
		assertTrue(GameMidlet.myPlayer.posX < 29 * 24 && GameMidlet.myPlayer.posY < 7 * 24);
		assertEquals(0, GameCanvas.gameMap.mapId);
	}

	/** Stands at (x, y) and holds the arrow key for a while. */
	private static void walkFrom(int x, int y, int keyCode) throws InterruptedException
	{
		GameMidlet.myPlayer.posX = x;
		GameMidlet.myPlayer.posY = y;
		GameCanvas.instance.keyPressed(keyCode);
		Thread.sleep(600);
		GameCanvas.instance.keyReleased(keyCode);
		Thread.sleep(150);
	}

	@Test
	public void c_aDoorTileChangesTheMapAndBothSidesSeeTheDepartureAndArrival() throws Exception
	{
		// The park's door to map 1 is on its right edge, row 3.
		Emulator.walk(28 * 24 + 12, 3 * 24 + 12, -4);
		assertTrue(Emulator.waitFor(() -> GameCanvas.gameMap.mapId == 1));
		assertEquals(GameMidlet.player.id, binh.read(53).readInt());
		assertNull(actor(binhId));

		// Map 1's door back to the park is on its left edge; the player arrives beside the
		// park's door to map 1 and the peer sees the arrival.
		Emulator.walk(24 + 12, 4 * 24 + 12, -3);
		assertTrue(Emulator.waitFor(() -> GameCanvas.gameMap.mapId == 0));
		assertEquals(GameMidlet.player.id, binh.read(51).readInt());
		assertTrue(GameMidlet.myPlayer.posX / 24 >= 26);
		assertTrue(Emulator.waitFor(() -> actor(binhId) != null));
	}

	@Test
	public void d_theAreaListOpensRoomSelectAndChoosingAnAreaJoinsIt() throws Exception
	{
		// The area sign stands at the top of column 26.
		Emulator.walk(26 * 24 + 12, 24 + 4, -1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof RoomSelectScreen));
		// The screen opens on area 1.
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == park));
		assertTrue(Emulator.waitFor(() -> park.seat == 1));
		// binh stayed in area 0: the player no longer sees it.
		assertNull(actor(binhId));
		RequestSender.getInstance().sendJoin(0, 0);
		assertTrue(Emulator.waitFor(() -> park.seat == 0 && actor(binhId) != null));
	}

	@Test
	public void e_chatGoesToTheOtherAndItsChatIsShownAndShortcutsSendEmotes() throws Exception
	{
		// "hi": 4 twice, a pause, 4 three times.
		for (int key : new int[] {52, 52, 0, 52, 52, 52}) {
			if (key == 0)
				Thread.sleep(1400);
			else
				park.onKey(key);
		}
		assertTrue(ChatPanel.getInstance().visible);
		press(-5);
		DataInputStream chat = binh.read(55);
		assertEquals(GameMidlet.player.id, chat.readInt());
		assertEquals("hi", chat.readUTF());
		assertFalse(ChatPanel.getInstance().visible);

		binh.send(55, o -> o.writeUTF("chào an"));
		assertTrue(Emulator.waitFor(() -> bubble().contains("chào an")));

		park.onText("*b");
		DataInputStream emote = binh.read(57);
		assertEquals(GameMidlet.player.id, emote.readInt());
		assertEquals(105, emote.readByte());
	}

	/** The text of the chat bubble over a player, or "" while none shows. */
	private static String bubble()
	{
		try {
			Field invitePopup = ParkScreen.class.getDeclaredField("invitePopup");
			invitePopup.setAccessible(true);
			ChatPopup popup = (ChatPopup) invitePopup.get(park);
			Field lines = ChatPopup.class.getDeclaredField("lines");
			lines.setAccessible(true);
			return popup.visible ? String.join(" ", (String[]) lines.get(popup)) : "";
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void f_posesFromTheActionMenuReachTheOtherAndTheOthersPoseIsApplied() throws Exception
	{
		park.showActionMenu();
		choose("Hành động");
		choose("Nhảy");
		DataInputStream pose = binh.read(57);
		assertEquals(GameMidlet.player.id, pose.readInt());
		assertEquals(10, pose.readByte());

		binh.send(57, o -> o.writeByte(4));
		assertTrue(Emulator.waitFor(() -> actor(binhId).state == 4));
	}

	@Test
	public void g_actingOnANearbyPlayerChecksHungerAggressionAndSex() throws Exception
	{
		peerMoves(GameMidlet.myPlayer.posX + 10, GameMidlet.myPlayer.posY);
		assertTrue(Emulator.waitFor(() -> park.target != null && park.target.id == binhId));

		int food = GameMidlet.stats.health;
		GameMidlet.stats.health = 5;
		park.hitTarget();
		assertEquals("Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.", message());
		GameCanvas.closeDialog();
		GameMidlet.stats.health = food;
		int aggression = GameMidlet.stats.troublemaking;
		GameMidlet.stats.troublemaking = 80;
		park.hitTarget();
		assertEquals("Đừng hung dữ quá.", message());
		GameCanvas.closeDialog();
		GameMidlet.stats.troublemaking = aggression;

		park.showActionMenu();
		choose("Giao dịch");
		choose("Đánh nhau");
		DataInputStream fight = binh.read(59);
		assertEquals(GameMidlet.player.id, fight.readInt());
		assertEquals(binhId, fight.readInt());
		assertEquals(100, fight.readShort());

		// binh is a girl and "an" a boy: the kiss goes out; with the same sex it is refused here.
		park.kissTarget();
		assertEquals(101, skip(binh.read(59)).readShort());
		park.target.gender = GameMidlet.myPlayer.gender;
		park.kissTarget();
		assertEquals("Bạn không được hôn người cùng giới tính.", message());
		GameCanvas.closeDialog();
	}

	/** A rose (act 0) costs its giver alone: the receiver's money stays. */
	@Test
	public void ga_aRoseCostsItsGiverAlone() throws Exception
	{
		int money = GameMidlet.myPlayer.money;
		binh.send(59, o -> {
			o.writeInt(GameMidlet.player.id);
			o.writeShort(0);
		});
		assertEquals(0, skip(binh.read(59)).readShort());
		Field news = ParkScreen.class.getDeclaredField("messageQueue");
		news.setAccessible(true);
		assertTrue(Emulator.waitFor(() -> {
			try {
				return ((java.util.Vector) news.get(park)).toString().contains("hoa hồng rơi");
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}));
		assertEquals(money, GameMidlet.myPlayer.money);
		park.sendAct(0);
		assertTrue(Emulator.waitFor(() -> GameMidlet.myPlayer.money == money - 10000));
	}

	private static DataInputStream skip(DataInputStream in) throws Exception
	{
		in.readInt();
		in.readInt();
		return in;
	}

	@Test
	public void h_friendRequestAnsweredInfoAndPrivateMessage() throws Exception
	{
		// The fight's walk ends before the next menu opens.
		assertTrue(Emulator.waitFor(() -> GameMidlet.myPlayer.pendingEvent == 0));
		// binh's request shows "Đồng ý/Từ chối", and "Từ chối" answers it.
		binh.send(-21, o -> o.writeInt(GameMidlet.player.id));
		assertTrue(Emulator.waitFor(() -> !GameCanvas.chatPanel.chatList.isEmpty()
				&& ((ScrollPanel) GameCanvas.chatPanel.chatList.lastElement()).title.equals("Kết bạn")));
		ScrollPanel request = (ScrollPanel) GameCanvas.chatPanel.chatList.lastElement();
		assertEquals("Đồng ý", request.leftButton.label);
		request.rightButton.action.execute();
		DataInputStream answer = binh.read(-19);
		assertEquals(GameMidlet.player.id, answer.readInt());
		answer.readUTF();
		answer.skipBytes(answer.readByte() * 2);
		assertFalse(answer.readBoolean());

		park.target = actor(binhId);
		park.showActionMenu();
		choose("Giao dịch");
		choose("Kết bạn");
		// The friend list loads first, then the request goes out.
		assertTrue(Emulator.waitFor(() -> FriendListScreen.friendList != null));
		park.requestFriend(park.target);
		assertEquals(GameMidlet.player.id, binh.read(-21).readInt());
		binh.send(-19, o -> {
			o.writeInt(GameMidlet.player.id);
			o.writeBoolean(true);
		});
		assertTrue(Emulator.waitFor(() -> "binh đã chấp nhận lời mời kết bạn.".equals(message())));
		GameCanvas.closeDialog();


		park.target = actor(binhId);
		park.requestInfo();
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.playerDetails));
		park.onShow();

		park.target = actor(binhId);
		park.showActionMenu();
		choose("Giao dịch");
		choose("Nhắn tin riêng");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.chatPanel));
		boolean tab = false;
		for (Object panel : GameCanvas.chatPanel.chatList)
			tab |= ((ScrollPanel) panel).partnerId == binhId;
		assertTrue(tab);
	}

}
