package Main;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import unnamed.ServerHelper;

/*
 * The connection's listener: PacketReader hands it every packet read, and it passes each one to the
 * handler of the current area (map, park, farm, lobby or a game). The handlers replace
 * fallbackHandler when the server switches service; until login sets the first one, packets are
 * dropped. The replies no area handler holds are decoded here: login (-2), register (-30),
 * character creation (-35), a player's stats (34), the friend list (-18), a friend request (-21)
 * and its answer (-19), a private message (-6), the ATM's top-up packs (-23), a money transfer
 * (-25) and a part another player dropped (-36); the key reply -27 is PacketReader's alone.
 */
public final class MessageDispatcher {
	private static MessageDispatcher instance;
	public PacketHandler4 fallbackHandler;

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	final void dispatch(Packet packet) throws IOException {
		DataInputStream in = packet.getInput();
		switch (packet.command) {
		case -27:
			return;
		case -2:
			if (!in.readBoolean()) {
				GameCanvas.showMessage(in.readUTF());
				return;
			}
			PlayerInfo player = new PlayerInfo();
			player.id = in.readInt();
			player.name = GameCanvas.loginScreen.userIdField.getText();
			player.money = in.readInt();
			player.setLevel(in.readInt());
			GameMidlet.player = player;
			// The own avatar, read as the park reads a player: id, name, gender and worn parts; it
			// carries the money too, as the shops and the park's gifts keep it.
			Player2 me = GameMidlet.myPlayer;
			me.id = player.id;
			me.label = player.name;
			me.money = player.money;
			byte kind = in.readByte();
			me.gender = kind;
			me.items.removeAllElements();
			byte n = in.readByte();
			for (int i = 0; i < n; i++) {
				ItemSlot slot = new ItemSlot();
				slot.itemId = in.readShort();
				me.items.addElement(slot);
			}
			GameCanvas.dataStore.characterId = kind;
			ServerHelper.refreshGameState();
			return;
		case -30:
			new ServerHelper().confirmGameId(in.readUTF(), in.readBoolean(), in.readUTF(), in.readUTF());
			return;
		case -35:
			ServerHelper.onCharacterCreated(in.readBoolean());
			return;
		case 34: {
			// Stats of the player asked for: level and its progress, then friendliness,
			// troublemaking, style, cheer and health.
			int id = in.readInt();
			Layout stats = new Layout();
			stats.level = in.readShort();
			stats.levelProgress = in.readByte();
			stats.friendliness = in.readByte();
			stats.troublemaking = in.readByte();
			stats.style = in.readByte();
			stats.cheer = in.readByte();
			stats.health = in.readByte();
			ServerHelper.onPlayerInfo(id, stats);
			return;
		}
		case -18: {
			Vector friends = new Vector();
			for (int i = in.readShort(); i > 0; i--) {
				friends.addElement(readPlayer(in));
			}
			ServerHelper.onListUpdate(friends);
			return;
		}
		case -21:
			GameCanvas.parkScreen.showFriendRequest(readPlayer(in));
			return;
		case -19: {
			PlayerSlot friend = readPlayer(in);
			ServerHelper.onFriendRequestReply(friend, in.readBoolean());
			return;
		}
		case -6: {
			Entry message = new Entry();
			message.id = in.readInt();
			message.name = in.readUTF();
			message.note = in.readUTF();
			ServerHelper.onPrivateMessage(message);
			return;
		}
		case -23: {
			// The ATM's top-up packs: label, SMS prefix and SMS number each.
			Vector packs = new Vector();
			for (int i = in.readShort(); i > 0; i--) {
				StringTriple pack = new StringTriple();
				pack.label = in.readUTF();
				pack.smsPrefix = in.readUTF();
				pack.smsNumber = in.readUTF();
				packs.addElement(pack);
			}
			ServerHelper.onMoneyInfo(packs);
			return;
		}
		case -25: {
			// The money after a transfer made or received, and the server's word on it.
			int money = in.readInt();
			GameMidlet.myPlayer.money = money;
			ServerHelper.onTransfer(money, in.readUTF());
			return;
		}
		case -36:
			// Another player of the area dropped a part: it comes off that player's avatar.
			ServerHelper.removeEntry(in.readInt(), in.readShort());
			return;
		}
		if (this.fallbackHandler != null) {
			this.fallbackHandler.handlePacket(packet);
		}
	}

	// A player in the friend replies: id, name and the parts worn, as the park lists them.
	private static PlayerSlot readPlayer(DataInputStream in) throws IOException {
		PlayerSlot player = new PlayerSlot();
		player.id = in.readInt();
		player.name = in.readUTF();
		player.items = new Vector();
		for (int i = in.readByte(); i > 0; i--) {
			ItemSlot slot = new ItemSlot();
			slot.itemId = in.readShort();
			player.items.addElement(slot);
		}
		return player;
	}
}
