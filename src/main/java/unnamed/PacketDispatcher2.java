/*
 * Decodes incoming packets by type and routes their fields to NetworkEventHandler or to the shared
 * GameState. Each case reads its fields from packet.input() in a fixed wire order, then hands them
 * on; most handlers are static, while move packets go to the one handler instance held here.
 * Farm-specific packets carry a player id and owner id and are applied only when they match the
 * farm GameState currently holds.
 */
package unnamed;

import Main.Card;
import Main.CardTable;
import Main.GameCanvas;
import Main.Notice;
import Main.Packet;
import Main.PacketHandler4;
import Main.TableController;

import java.util.Vector;

public final class PacketDispatcher2 implements PacketHandler4 {
	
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
			switch (packet.command) {
			case 20:
				final byte unlockedTiles = packet.getInput().readByte();
				final byte bUnk2 = packet.getInput().readByte();
				final byte bUnk3 = packet.getInput().readByte();
				final Vector seedBuffer = new Vector();
				// The inventory packet always carries exactly 13 seed bytes after the three header
				// bytes, followed by one int.
				for (int i = 0; i < 13; i++) {
					final byte seedId = packet.getInput().readByte();
					final Card itemCode = new Card(seedId);
					seedBuffer.addElement(itemCode);
				}
				final int int1 = packet.getInput().readInt();
				TableController.updateBoard(bUnk2, unlockedTiles, seedBuffer, int1, bUnk3);
				break;
			case 21:
				playerId = packet.getInput().readByte();
				ownerId = packet.getInput().readByte();
				final int int2 = packet.getInput().readInt();
				final byte size = packet.getInput().readByte();
				// size is a signed byte, so a negative value makes the array allocation throw, and
				// the outer catch then drops the packet.
				final byte[] byteArray = new byte[size];
				for (int j = 0; j < size; j++) {
					byteArray[j] = packet.getInput().readByte();
				}
				final int stopTime = packet.getInput().readInt();
				// ready is set for every state packet, even one addressed to a different farm.
				CardTable.getInstance().roundInProgress = true;
				if (CardTable.getInstance().tableId == ownerId && CardTable.getInstance().roomId == playerId) {
					// The data is applied first, then refresh is called so it works on the new
					// values.
					CardTable.getInstance().onTurn(int2, byteArray, stopTime);
					CardTable.getInstance().layoutPlayers();
				}
				break;
			case 54:
				playerId = packet.getInput().readByte();
				ownerId = packet.getInput().readByte();
				final String chatLine = packet.getInput().readUTF();
				if (CardTable.getInstance().tableId == ownerId && CardTable.getInstance().roomId == playerId) {
					CardTable.getInstance().showAlert(chatLine);	
				}
				break;
			case 50:
				packet.getInput().readByte();
				packet.getInput().readByte();
				// The reward data is optional: if nothing follows the two leading bytes, onNotice
				// gets -1 and null.
				if (packet.getInput().available() > 0) {
					final int messageId = packet.getInput().readInt();
					final byte lootCount = packet.getInput().readByte();
					final byte[] loot = new byte[lootCount];
					for (int loot2 = 0; loot2 < loot.length; ++loot2) {
						loot[loot2] = packet.getInput().readByte();
					}
					TableController.restoreState(messageId, loot);
				} else {
					TableController.restoreState(-1, null);
				}
				break;
			case 53:
				final byte targetPlayer = packet.getInput().readByte();
				final byte characterId = packet.getInput().readByte();
				final Notice stats = new Notice();
				stats.playerId = packet.getInput().readInt();
				stats.cards = new byte[13];
				// A packet cut short inside the 13 stat bytes still reaches onStats, with values
				// set to null but the level kept.
				try {
					for (int m = 0; m < 13; m++) {
						stats.cards[m] = packet.getInput().readByte();
					}
				} catch(final Exception ex) {
					stats.cards = null;
				}
				TableController.handleNotice(targetPlayer, characterId, stats);
				break;
			case 11:
				playerId = packet.getInput().readByte();
				ownerId = packet.getInput().readByte();
                final int int4 = packet.getInput().readInt();
                this.farmManager.onKicked(playerId, ownerId, int4);
				break;
			case 51:
				
				final byte pId = packet.getInput().readByte();
				final byte oId = packet.getInput().readByte();
				
				final int handled = packet.getInput().readInt();
				
				final byte myType = packet.getInput().readByte();
				
				final int earned = packet.getInput().readInt();
				
				final int removed = packet.getInput().readInt();
				
				// Harvest results are applied only while the active app state is the GameState
				// itself, besides matching the player and owner.
				if(GameCanvas.currentScene == CardTable.getInstance() && CardTable.getInstance().roomId == pId && CardTable.getInstance().tableId == oId) {
					CardTable.getInstance().onResult(handled, myType, earned, removed);
				}
				
				break;
			case 49:
				playerId = packet.getInput().readByte();
				ownerId = packet.getInput().readByte();
				final int bitSet = packet.getInput().readInt();
				final int removeStamp = packet.getInput().readInt();
				final boolean add = packet.getInput().readBoolean();
				
				if(CardTable.getInstance().tableId != ownerId || CardTable.getInstance().roomId != playerId) {
					break;
				}
				CardTable.getInstance().onTurnChanged(bitSet, removeStamp, add);
				break;
			case 52:
				final byte src = packet.getInput().readByte();
				final byte dst = packet.getInput().readByte();
				final int stock = packet.getInput().readInt();
				final int price = packet.getInput().readInt();
				final String des = packet.getInput().readUTF();
				// The two leading bytes are passed in reverse order: the second byte read goes
				// first.
				TableController.showScoreChange(dst, src, stock, price, des);
			}
		} catch (Exception ode) {
			ode.printStackTrace();
		}
	}
}
