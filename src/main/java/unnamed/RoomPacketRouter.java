package unnamed;

import Main.AvatarPacketHandler;
import Main.ByteTriple;
import Main.CityScreen;
import Main.GameCanvas;
import Main.GameMidlet;
import Main.ItemSlot;
import Main.GamePacketHandler;
import Main.MessageDispatcher;
import Main.Packet;
import Main.PacketHandler;
import Main.PacketHandler3;
import Main.PacketHandler4;
import Main.PlayerSlot;
import Main.RoomScreen;
import Main.TableInfo;
import Main.TablePacketHandler;
import Main.TableSelectScreen;

import java.util.Vector;

/**
 * Routes lobby packets by type; any type not handled here, the table and game packets included, is
 * passed to nextHandler, which the type 61 packet sets for the chosen game kind.
 */
public final class RoomPacketRouter implements PacketHandler4 {

	public static RoomPacketRouter instance = new RoomPacketRouter();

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

	public PacketHandler4 nextHandler;

	@Override
	public final void handlePacket(Packet packet) {
		// Any read or handler failure is printed and dropped, so one malformed packet never stops
		// the packet loop.
		try {
			switch (packet.command) {

			case -1:
				byte index = packet.getInput().readByte();
				System.out.println("index: " + index);
				GameMidlet.clientType = index;
				// Screen 9 switches the fallback handler and asks to join with type 10 and index -1;
				// 8 (the exit's handler) hands back to the map handler and shows the city.
				switch (GameMidlet.clientType) {
				case 9:
					MessageDispatcher.getInstance().fallbackHandler = PacketHandler.instance;
					RequestSender.getInstance().sendJoin(10, -1);
					break;
				case 8:
					MessageDispatcher.getInstance().fallbackHandler = AvatarPacketHandler.instance;
					CityScreen.getInstance().onShow();
					break;

				default:
					break;
				}
				break;

			case 6:
				Vector rooms = new Vector();
				// Entries repeat until the reader is empty, so the payload length alone fixes the
				// entry count; a trailing partial entry throws and is swallowed below.
				while (packet.getInput().available() > 0) {
					ByteTriple room = new ByteTriple();
					room.slot = packet.getInput().readByte();
					room.value = packet.getInput().readByte();
					// This byte is read only to keep the stream aligned with the four-byte entry
					// layout; its value is discarded.
					packet.getInput().readByte();
					room.group = packet.getInput().readByte();
					rooms.addElement(room);
				}
				// Any open dialog is closed before the room list is replaced, so the list is shown
				// clean.
				GameCanvas.closeDialog();

				RoomScreen.getInstance().setRooms(rooms);
				RoomScreen.getInstance().onShow();

				break;

			case 7:
				Vector tables = new Vector();

				byte roomId = packet.getInput().readByte();
				while (packet.getInput().available() > 0) {
					TableInfo table = new TableInfo();
					table.id = packet.getInput().readByte();
					table.playerCount = packet.getInput().readByte();
					table.locked = packet.getInput().readBoolean();
					table.bet = packet.getInput().readInt();
					tables.addElement(table);
				}
				GameCanvas.closeDialog();
				TableSelectScreen.getInstance().roomId = roomId;
				TableSelectScreen.getInstance().setTables(tables);
				TableSelectScreen.getInstance().onShow();
				break;

			case 30:
			case 31:
				// Types 30 and 31 (strongest, richest) share one player layout; the byte before
				// the players is the page asked for.
				packet.getInput().readByte();
				Vector ranks = new Vector();
				while (packet.getInput().available() > 0) {
					PlayerSlot player = new PlayerSlot();
					player.id = packet.getInput().readInt();
					player.name = packet.getInput().readUTF();
					player.level = packet.getInput().readInt();
					player.items = new Vector();
					for (int i = packet.getInput().readByte(); i > 0; i--) {
						ItemSlot item = new ItemSlot();
						item.itemId = packet.getInput().readShort();
						player.items.addElement(item);
					}
					player.totalChips = packet.getInput().readInt();
					ranks.addElement(player);
				}
				GameCanvas.closeDialog();
				ServerHelper.setRankList(ranks);
				break;

			case 61:
				byte gameType = packet.getInput().readByte();
				System.out.println("set game type: " + gameType);
				// Each supported game kind sets table type, lobby title and the fallback handler
				// together; an unknown kind returns before any UI is shown.
				switch (gameType) {
				case 1:
					TableSelectScreen.getInstance().variant = 0;
					TableSelectScreen.getInstance();
					RoomScreen.getInstance().title = "Phòng ca rô";
					getInstance().nextHandler = GamePacketHandler.instance;
					break;

				case 7:
					TableSelectScreen.getInstance().variant = 1;
					TableSelectScreen.getInstance();
					RoomScreen.getInstance().title = "Phòng phỏm";
					getInstance().nextHandler = TablePacketHandler.instance;
					break;

				case 5:
					TableSelectScreen.getInstance().variant = 0;
					TableSelectScreen.getInstance();
					RoomScreen.getInstance().title = "Phòng cờ tướng";
					getInstance().nextHandler = BattleScreen.getInstance();
					break;

				case 3:
					TableSelectScreen.getInstance().variant = 1;
					TableSelectScreen.getInstance();
					RoomScreen.getInstance().title = "Phòng tiến lên";
					getInstance().nextHandler = PacketHandler3.instance;
					break;

				default:
					return;
				}

				GameCanvas.showMessage("Lấy danh sách phòng..");
				RequestSender2.getInstance().requestRooms();
				RoomScreen.getInstance().onShow();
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
