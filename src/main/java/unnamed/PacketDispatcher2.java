/*
 * Decodes incoming packets by type and routes their fields to NetworkEventHandler or to the shared
 * GameState. Each case reads its fields from packet.input() in a fixed wire order, then hands them
 * on; most handlers are static, while move packets go to the one handler instance held here.
 * Farm-specific packets carry a player id and owner id and are applied only when they match the
 * farm GameState currently holds.
 */
package unnamed;

import java.util.Vector;

public final class PacketDispatcher2 implements PacketListener {
	
	public static PacketDispatcher2 instance;
	private NetworkEventHandler farmManager;
	
	public PacketDispatcher2() {
		farmManager = new NetworkEventHandler();
	}
	
	static {
		// A single dispatcher is created when the class loads and is reached through instance.
		instance = new PacketDispatcher2();
	}

	public final void handlePacket(final Packet packet) {
		try {
			byte ownerId;
			byte playerId;
			// Types not listed here are read no further and ignored.
			switch (packet.type) {
			case 20:
				final byte unlockedTiles = packet.input().readByte();
				final byte bUnk2 = packet.input().readByte();
				final byte bUnk3 = packet.input().readByte();
				final Vector seedBuffer = new Vector();
				// The inventory packet always carries exactly 13 seed bytes after the three header
				// bytes, followed by one int.
				for (int i = 0; i < 13; i++) {
					final byte seedId = packet.input().readByte();
					final ItemCode itemCode = new ItemCode(seedId);
					seedBuffer.addElement(itemCode);
				}
				final int int1 = packet.input().readInt();
				NetworkEventHandler.onInventory(bUnk2, unlockedTiles, seedBuffer, int1, bUnk3);
				break;
			case 21:
				playerId = packet.input().readByte();
				ownerId = packet.input().readByte();
				final int int2 = packet.input().readInt();
				final byte size = packet.input().readByte();
				// size is a signed byte, so a negative value makes the array allocation throw, and
				// the outer catch then drops the packet.
				final byte[] byteArray = new byte[size];
				for (int j = 0; j < size; j++) {
					byteArray[j] = packet.input().readByte();
				}
				final int stopTime = packet.input().readInt();
				// ready is set for every state packet, even one addressed to a different farm.
				GameState.instance().ready = true;
				if (GameState.instance().ownerId == ownerId && GameState.instance().playerId == playerId) {
					// The data is applied first, then refresh is called so it works on the new
					// values.
					GameState.instance().applyData(int2, byteArray, stopTime);
					GameState.instance().refresh();
				}
				break;
			case 54:
				playerId = packet.input().readByte();
				ownerId = packet.input().readByte();
				final String chatLine = packet.input().readUTF();
				if (GameState.instance().ownerId == ownerId && GameState.instance().playerId == playerId) {
					GameState.instance().addMessage(chatLine);	
				}
				break;
			case 50:
				packet.input().readByte();
				packet.input().readByte();
				// The reward data is optional: if nothing follows the two leading bytes, onNotice
				// gets -1 and null.
				if (packet.input().available() > 0) {
					final int messageId = packet.input().readInt();
					final byte lootCount = packet.input().readByte();
					final byte[] loot = new byte[lootCount];
					for (int loot2 = 0; loot2 < loot.length; ++loot2) {
						loot[loot2] = packet.input().readByte();
					}
					NetworkEventHandler.onNotice(messageId, loot);
				} else {
					NetworkEventHandler.onNotice(-1, null);
				}
				break;
			case 53:
				final byte targetPlayer = packet.input().readByte();
				final byte characterId = packet.input().readByte();
				final PlayerStats stats = new PlayerStats();
				stats.level = packet.input().readInt();
				stats.values = new byte[13];
				// A packet cut short inside the 13 stat bytes still reaches onStats, with values
				// set to null but the level kept.
				try {
					for (int m = 0; m < 13; m++) {
						stats.values[m] = packet.input().readByte();
					}
				} catch(final Exception ex) {
					stats.values = null;
				}
				NetworkEventHandler.onStats(targetPlayer, characterId, stats);
				break;
			case 11:
				playerId = packet.input().readByte();
				ownerId = packet.input().readByte();
                final int int4 = packet.input().readInt();
                this.farmManager.onMove(playerId, ownerId, int4);
				break;
			case 51:
				
				final byte pId = packet.input().readByte();
				final byte oId = packet.input().readByte();
				
				final int handled = packet.input().readInt();
				
				final byte myType = packet.input().readByte();
				
				final int earned = packet.input().readInt();
				
				final int removed = packet.input().readInt();
				
				// Harvest results are applied only while the active app state is the GameState
				// itself, besides matching the player and owner.
				if(Main.app.state == GameState.instance() && GameState.instance().playerId == pId && GameState.instance().ownerId == oId) {
					GameState.instance().onHarvest(handled, myType, earned, removed);
				}
				
				break;
			case 49:
				playerId = packet.input().readByte();
				ownerId = packet.input().readByte();
				final int bitSet = packet.input().readInt();
				final int removeStamp = packet.input().readInt();
				final boolean add = packet.input().readBoolean();
				
				if(GameState.instance().ownerId != ownerId || GameState.instance().playerId != playerId) {
					break;
				}
				GameState.instance().onFeed(bitSet, removeStamp, add);
				break;
			case 52:
				final byte src = packet.input().readByte();
				final byte dst = packet.input().readByte();
				final int stock = packet.input().readInt();
				final int price = packet.input().readInt();
				final String des = packet.input().readUTF();
				// The two leading bytes are passed in reverse order: the second byte read goes
				// first.
				NetworkEventHandler.onTrade(dst, src, stock, price, des);
			}
		} catch (Exception ode) {
			ode.printStackTrace();
		}
	}
}
