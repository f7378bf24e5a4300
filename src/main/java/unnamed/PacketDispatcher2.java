/*
 * Decodes incoming packets by type and routes their fields to NetworkEventHandler, TableController
 * or the CardTable singleton. Each case reads its fields from packet.getInput() in a fixed wire
 * order, then hands them on; most handlers are static, while kicks go to the one handler instance
 * held here. Table packets carry a room id and table id and are applied only when they match the
 * table CardTable currently shows.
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
	private NetworkEventHandler eventHandler;
	
	public PacketDispatcher2() {
		eventHandler = new NetworkEventHandler();
	}
	
	static {
		// A single dispatcher is created when the class loads and is reached through instance.
		instance = new PacketDispatcher2();
	}

	public final void handlePacket(final Packet packet) {
		try {
			byte tableId;
			byte roomId;
			// Types not listed here are read no further and ignored.
			switch (packet.command) {
			case 20:
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
				final byte timeLimit = packet.getInput().readByte();
				final Vector cards = new Vector();
				// The deal always carries exactly 13 card bytes after the three header
				// bytes, followed by one int.
				for (int i = 0; i < 13; i++) {
					final byte cardId = packet.getInput().readByte();
					final Card card = new Card(cardId);
					cards.addElement(card);
				}
				final int openerId = packet.getInput().readInt();
				TableController.updateBoard(tableId, roomId, cards, openerId, timeLimit);
				break;
			case 21:
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
				final int lastPlayerId = packet.getInput().readInt();
				final byte cardCount = packet.getInput().readByte();
				// cardCount is a signed byte, so a negative value makes the array allocation throw, and
				// the outer catch then drops the packet.
				final byte[] playedCards = new byte[cardCount];
				for (int j = 0; j < cardCount; j++) {
					playedCards[j] = packet.getInput().readByte();
				}
				final int nextPlayerId = packet.getInput().readInt();
				// roundInProgress is set for every turn packet, even one addressed to another table.
				CardTable.getInstance().roundInProgress = true;
				if (CardTable.getInstance().tableId == tableId && CardTable.getInstance().roomId == roomId) {
					// The turn is applied first, then the seats are laid out again on the new
					// values.
					CardTable.getInstance().onTurn(lastPlayerId, playedCards, nextPlayerId);
					CardTable.getInstance().layoutPlayers();
				}
				break;
			case 54:
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
				final String alert = packet.getInput().readUTF();
				if (CardTable.getInstance().tableId == tableId && CardTable.getInstance().roomId == roomId) {
					CardTable.getInstance().showAlert(alert);	
				}
				break;
			case 50:
				packet.getInput().readByte();
				packet.getInput().readByte();
				// The remaining cards are optional: if nothing follows the two leading bytes,
				// restoreState gets -1 and null.
				if (packet.getInput().available() > 0) {
					final int playerId = packet.getInput().readInt();
					final byte remainingCount = packet.getInput().readByte();
					final byte[] remainingCards = new byte[remainingCount];
					for (int i = 0; i < remainingCards.length; ++i) {
						remainingCards[i] = packet.getInput().readByte();
					}
					TableController.restoreState(playerId, remainingCards);
				} else {
					TableController.restoreState(-1, null);
				}
				break;
			case 53:
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
				final Notice notice = new Notice();
				notice.playerId = packet.getInput().readInt();
				notice.cards = new byte[13];
				// A packet cut short inside the 13 card bytes still reaches handleNotice, with the
				// cards set to null but the player id kept.
				try {
					for (int m = 0; m < 13; m++) {
						notice.cards[m] = packet.getInput().readByte();
					}
				} catch(final Exception ex) {
					notice.cards = null;
				}
				TableController.handleNotice(roomId, tableId, notice);
				break;
			case 11:
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
                final int kickedId = packet.getInput().readInt();
                this.eventHandler.onKicked(roomId, tableId, kickedId);
				break;
			case 51:
				
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
				
				final int finisherId = packet.getInput().readInt();
				
				final byte tier = packet.getInput().readByte();
				
				final int coins = packet.getInput().readInt();
				
				final int level = packet.getInput().readInt();
				
				// Finishing results are applied only while CardTable is the current scene, besides
				// matching the room and table.
				if(GameCanvas.currentScene == CardTable.getInstance() && CardTable.getInstance().roomId == roomId && CardTable.getInstance().tableId == tableId) {
					CardTable.getInstance().onResult(finisherId, tier, coins, level);
				}
				
				break;
			case 49:
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
				final int passerId = packet.getInput().readInt();
				final int nextId = packet.getInput().readInt();
				final boolean clearTable = packet.getInput().readBoolean();
				
				if(CardTable.getInstance().tableId != tableId || CardTable.getInstance().roomId != roomId) {
					break;
				}
				CardTable.getInstance().onTurnChanged(passerId, nextId, clearTable);
				break;
			case 52:
				roomId = packet.getInput().readByte();
				tableId = packet.getInput().readByte();
				final int playerId = packet.getInput().readInt();
				final int amount = packet.getInput().readInt();
				final String message = packet.getInput().readUTF();
				// The two leading bytes are passed in reverse order: the second byte read goes
				// first.
				TableController.showScoreChange(tableId, roomId, playerId, amount, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
