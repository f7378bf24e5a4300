package Main;

import java.io.DataInputStream;
import java.io.IOException;

import unnamed.ServerHelper;

/*
 * The connection's listener: PacketReader hands it every packet read, and it passes each one to the
 * handler of the current area (map, park, farm, lobby or a game). The handlers replace
 * fallbackHandler when the server switches service; until login sets the first one, packets are
 * dropped. The account replies no area handler holds are decoded here: login (-2), register (-30)
 * and character creation (-35); the key reply -27 is PacketReader's alone.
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
			player.name = GameCanvas.mainScene.userIdField.getText();
			player.score = in.readInt();
			player.setLevel(in.readInt());
			GameMidlet.player = player;
			// The own avatar, read as the park reads a player: id, name, kind and worn parts.
			Player2 me = GameMidlet.table;
			me.mapId = player.id;
			me.label = player.name;
			byte kind = in.readByte();
			me.kind = kind;
			me.items.removeAllElements();
			byte n = in.readByte();
			for (int i = 0; i < n; i++) {
				ItemSlot slot = new ItemSlot();
				slot.itemId = in.readShort();
				me.items.addElement(slot);
			}
			GameCanvas.mapScene.characterId = kind;
			ServerHelper.refreshGameState();
			return;
		case -30:
			new ServerHelper().confirmGameId(in.readUTF(), in.readBoolean(), in.readUTF(), in.readUTF());
			return;
		case -35:
			ServerHelper.onCharacterCreated(in.readBoolean());
			return;
		}
		if (this.fallbackHandler != null) {
			this.fallbackHandler.handlePacket(packet);
		}
	}
}
