package unnamed;

import Main.GameMidlet;

import java.util.Vector;

/**
 * Routes lobby and room packets by type; any type not handled here is passed to nextHandler, which
 * the type 61 packet sets for the chosen game kind.
 */
public final class RoomPacketRouter implements PacketListener {

	public static RoomPacketRouter instance = new RoomPacketRouter();

	private RoomManager roomState;

	/**
	 * Lazily recreates the shared router if the static field was cleared; the field is also set
	 * eagerly at class load.
	 */
	public static RoomPacketRouter getInstance() {
		if (instance == null) {
			instance = new RoomPacketRouter();
		}
		return instance;
	}

	public PacketListener nextHandler;

	public RoomPacketRouter() {
		// Each router owns its own RoomManager, so state set by one instance is not seen by
		// another.
		this.roomState = new RoomManager();
	}

	@Override
	public final void handlePacket(Packet packet) {
		// Any read or handler failure is printed and dropped, so one malformed packet never stops
		// the packet loop.
		try {
			switch (packet.type) {

			case -1:
				byte index = packet.getReader().readByte();
				System.out.println("index: " + index);
				GameMidlet.screenIndex = index;
				// Only screen 9 triggers a follow-up here: it switches the active screen and asks
				// to join with type 10 and index -1.
				switch (GameMidlet.screenIndex) {
				case 9:
					ScreenManager.getInstance().currentScreen = GamePacketHandler.instance;
					RequestSender.getInstance().sendJoin(10, -1);
					break;

				default:
					break;
				}
				break;

			case 6:
				Vector tmps = new Vector();
				// Entries repeat until the reader is empty, so the payload length alone fixes the
				// entry count; a trailing partial entry throws and is swallowed below.
				while (packet.getReader().available() > 0) {
					ItemSlot tmp = new ItemSlot();
					tmp.index = packet.getReader().readByte();
					tmp.itemType = packet.getReader().readByte();
					// This byte is read only to keep the stream aligned with the four-byte entry
					// layout; its value is discarded.
					packet.getReader().readByte();
					tmp.count = packet.getReader().readByte();
					tmps.addElement(tmp);
				}
				// Game state is reset before the room list is replaced, so the list is shown on a
				// clean state.
				Main.game.resetState();

				RoomListView.getInstance().setRooms(tmps);
				RoomListView.getInstance().refresh();

				break;

			case 7:
				Vector tmps2 = new Vector();

				byte catId = packet.getReader().readByte();
				while (packet.getReader().available() > 0) {
					PlayerSlot tmp = new PlayerSlot();
					tmp.index = packet.getReader().readByte();
					tmp.state = packet.getReader().readByte();
					tmp.ready = packet.getReader().readBoolean();
					tmp.playerId = packet.getReader().readInt();
					// The player reference is looked up by id at parse time; a player not yet
					// known stays as whatever the lookup returns.
					tmp.player = ParkPlayer.findPlayerById(tmp.playerId);
					tmps2.addElement(tmp);
				}
				Main.game.resetState();
				TableListScreen.getInstance().roomId = catId;
				TableListScreen.getInstance().setTables(tmps2);
				TableListScreen.getInstance().onEnter();
				break;

			case 8:

				byte parkType = packet.getReader().readByte();
				byte parkId = packet.getReader().readByte();
				int entity_id = packet.getReader().readInt();
				int turn = packet.getReader().readInt();

				Vector tmpPlayers = new Vector();

				while (packet.getReader().available() > 0) {
					ParkPlayer tmp = new ParkPlayer();
					tmp.id = packet.getReader().readInt();
					// An id of -1 marks an empty seat with no further fields, so it gets an empty
					// name and the next entry starts right after the id.
					if (tmp.id != -1) {
						tmp.setName(packet.getReader().readUTF());
						tmp.setLevel(packet.getReader().readInt());
						byte nItem = packet.getReader().readByte();
						for (int i = 0; i < nItem; i++) {
							AvatarItem tmpItem = new AvatarItem();
							tmpItem.itemId = packet.getReader().readShort();
							tmp.items.addElement(tmpItem);
						}
						tmp.setGold(packet.getReader().readInt());
						tmp.active = packet.getReader().readBoolean();
						// When the entry is the local player, the local gold and level are copied
						// from it so the two views agree.
						if (tmp.id == GameMidlet.localPlayer.id) {
							GameMidlet.localPlayer.setGold(tmp.getGold());
							GameMidlet.localPlayer.setLevel(tmp.getLevel());
						}
					} else {
						tmp.setName("");
					}
					tmpPlayers.addElement(tmp);

				}

				roomState.onJoinPark(parkType, parkId, entity_id, turn, tmpPlayers);

				break;

			case 9:

				byte turnIndex = packet.getReader().readByte();
				byte turnNum = packet.getReader().readByte();
				int num2 = packet.getReader().readInt();
				String text = packet.getReader().readUTF();
				roomState.onTextUpdate(turnIndex, turnNum, text, num2);

				break;
			case 11:
				byte first = packet.getReader().readByte();
				byte second = packet.getReader().readByte();
				int entity = packet.getReader().readInt();
				roomState.onKicked(first, second, entity);
				break;

			case 12:
				ParkPlayer player = new ParkPlayer();
				byte tableId = packet.getReader().readByte();

				player.id = packet.getReader().readInt();
				player.setName(packet.getReader().readUTF());
				player.setLevel(packet.getReader().readInt());
				byte nItems = packet.getReader().readByte();
				for (int i = 0; i < nItems; i++) {
					AvatarItem tmpItem = new AvatarItem();
					tmpItem.itemId = packet.getReader().readShort();
					player.items.addElement(tmpItem);
				}
				// A joining player always starts unseated, inactive and with no last item,
				// whatever it held before.
				player.seat = 0;
				player.setGold(packet.getReader().readInt());
				player.active = false;
				player.lastItemIndex = -1;
				roomState.onItemUpdate(tableId, player);

				break;

			case 16:
				int id = packet.getReader().readInt();
				boolean value = packet.getReader().readBoolean();
				roomState.onStateChange(id, value);
				break;

			case 14:
				int num = packet.getReader().readInt();
				int val = packet.getReader().readInt();
				roomState.onTimerSync(num, val);

				break;

			case 19:
				byte i = packet.getReader().readByte();
				byte j = packet.getReader().readByte();
				int type = packet.getReader().readInt();
				roomState.onValueUpdate(i, j, type);
				break;

			case 30:
				Vector tmpPlayers2 = new Vector();
				byte catId2 = packet.getReader().readByte();

				// Types 30 and 31 share one player layout and differ only in which park kind field
				// they set and the first loadParks argument (1 versus 0).
				while (packet.getReader().available() > 0) {

					ParkPlayer tmp = new ParkPlayer();
					tmp.id = packet.getReader().readInt();
					tmp.setName(packet.getReader().readUTF());
					tmp.setLevel(packet.getReader().readInt());
					tmp.seat = 0;
					tmp.items = new Vector();
					byte nItem2 = packet.getReader().readByte();
					for (int i2 = 0; i2 < nItem2; i2++) {
						AvatarItem tmpItem = new AvatarItem();
						tmpItem.itemId = packet.getReader().readShort();
						tmp.items.addElement(tmpItem);
					}
					tmp.x = packet.getReader().readInt();
					// The trailing int is stored both in x and as gold.
					tmp.setGold(tmp.x);
					tmp.active = true;

					tmpPlayers2.addElement(tmp);
				}

				Main.game.resetState();

				ParkManager.getInstance().parkKindB = catId2;
				ParkManager.getInstance().loadParks(1, tmpPlayers2, Main.game.currentPark);

				// Reset and refresh run only when the park screen is not already current, so an
				// open park list keeps its state.
				if (Main.game.currentPark != ParkManager.getInstance()) {

					ParkManager.getInstance().reset();

					ParkManager.getInstance().refresh();
				}
				break;
			case 31:
				Vector tmpPlayers1 = new Vector();
				byte catId1 = packet.getReader().readByte();
				while (packet.getReader().available() > 0) {
					ParkPlayer tmp = new ParkPlayer();
					tmp.id = packet.getReader().readInt();
					tmp.setName(packet.getReader().readUTF());
					tmp.setLevel(packet.getReader().readInt());
					tmp.seat = 0;
					tmp.items = new Vector();
					byte nItem1 = packet.getReader().readByte();

					for (int i1 = 0; i1 < nItem1; i1++) {
						AvatarItem tmpItem = new AvatarItem();
						tmpItem.itemId = packet.getReader().readShort();
						tmp.items.addElement(tmpItem);
					}
					tmp.x = packet.getReader().readInt();
					tmp.setGold(tmp.x);
					tmp.active = true;
					tmpPlayers1.addElement(tmp);
				}

				Main.game.resetState();

				ParkManager.getInstance().parkKindA = catId1;
				ParkManager.getInstance().loadParks(0, tmpPlayers1, Main.game.currentPark);

				if (Main.game.currentPark != ParkManager.getInstance()) {

					ParkManager.getInstance().reset();

					ParkManager.getInstance().refresh();
				}
				break;

			case 61:
				byte gameType = packet.getReader().readByte();
				System.out.println("set game type: " + gameType);
				// Each supported game kind sets table type, lobby title, the fallback handler and
				// the room state together; an unknown kind returns before any UI is shown.
				switch (gameType) {
				case 1:
					TableListScreen.getInstance().tableType = 0;
					TableListScreen.getInstance();
					RoomListView.getInstance().title = "Phòng ca rô";
					getInstance().nextHandler = RoomScreen.instance;
					roomState.state = RoomState.getInstance();
					break;

				case 3:
					TableListScreen.getInstance().tableType = 1;
					TableListScreen.getInstance();
					RoomListView.getInstance().title = "Phòng tiến lên";
					getInstance().nextHandler = ProgressScreen.instance;
					roomState.state = ProgressState.getInstance();
					break;

				case 5:
					TableListScreen.getInstance().tableType = 0;
					TableListScreen.getInstance();
					RoomListView.getInstance().title = "Phòng cờ tướng";
					getInstance().nextHandler = BattleScreen.instance;
					roomState.state = BattleState.getInstance();
					break;

				case 7:

					TableListScreen.getInstance().tableType = 1;
					TableListScreen.getInstance();
					RoomListView.getInstance().title = "Phòng phỏm";
					getInstance().nextHandler = PacketDispatcher.instance;
					roomState.state = ParkEventHandler.getInstance();
					break;

				default:
					return;
				}

				Main.game.showMessage("Lấy danh sách phòng..");
				FriendListManager.getInstance().refresh();
				RoomListView.getInstance().show();
				break;

			default:
				// nextHandler is null until a type 61 packet has been handled, so earlier unknown
				// packets throw and are only printed.
				nextHandler.handlePacket(packet);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
