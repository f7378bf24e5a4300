package Main;

/*
 * Decodes server packets for the card table. handlePacket switches on the command number, reads
 * that command's fields from the packet input stream in a fixed order, and forwards them to the
 * CardTable singleton or to static TableController methods. Most cases drop the update unless the
 * packet's room and table bytes match the table CardTable currently shows. Any read or dispatch
 * exception is caught and printed. A malformed packet therefore stops only its own handling, and
 * whatever it already applied stays in place.
 */
import java.util.Vector;

import unnamed.MenuItem;

public final class PacketHandler3 implements PacketHandler4 {
	/**
	 * Shared handler instance. It keeps no per-packet state apart from the one TableController
	 * used for kick handling.
	 */
	public static PacketHandler3 instance = new PacketHandler3();
	/**
	 * Passed into TableListCommand when the local player is kicked, so the OK option acts on this
	 * controller.
	 */
	private TableController controller = new TableController(); 
	
	/**
	 * The reads in each case must match the server's field order and widths exactly. One wrong
	 * width shifts every later field of the same packet.
	 */
	public final void handlePacket(Packet packet) {
		System.out.println(GameMidlet.myPlayer.label + ": " + packet.command);
		try  {
			switch(packet.command) {
			// Command 51 is a player's finishing result. It is applied only while CardTable is the current
			// scene and the room and table match.
			case 51:
				byte room = packet.getInput().readByte();
				byte table = packet.getInput().readByte();
				int pid = packet.getInput().readInt();
				byte tier = packet.getInput().readByte();
				int coins = packet.getInput().readInt();
				int level = packet.getInput().readInt();
				
				if(GameCanvas.currentScene == CardTable.getInstance()) {
					if(CardTable.getInstance().roomId == room && CardTable.getInstance().tableId == table)
						CardTable.getInstance().onResult(pid, tier, coins, level);
				}
				break;
			// Command 21 is a turn. It carries a byte count, then that many card bytes, then an
			// int id of the next player; a count of 0 gives an empty array.
			case 21:
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				pid = packet.getInput().readInt();
				byte cardCount = packet.getInput().readByte();
				byte[] playedCards = new byte[cardCount];
				for(int i = 0; i < cardCount;i++) {
					playedCards[i] = packet.getInput().readByte();
				}
				
				int nextPlayerId = packet.getInput().readInt();
				
				if(CardTable.getInstance().tableId == table && CardTable.getInstance().roomId == room) {
					// Set only for the shown table.
					CardTable.getInstance().roundInProgress = true;
					CardTable.getInstance().onTurn(pid, playedCards, nextPlayerId);
					// Seats are laid out again after the turn data is applied.
					CardTable.getInstance().layoutPlayers();
				}
				
				break;
			// Command 52 is a score change with amount and message. It is passed on with table
			// before room, the argument order showScoreChange takes.
			case 52:
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				pid = packet.getInput().readInt();
				int amount = packet.getInput().readInt();
				String msg = packet.getInput().readUTF();
				TableController.showScoreChange(table,room,pid,amount,msg);
				break;
			// Command 20 deals the hand. timeLimit comes before exactly 13 card bytes, each wrapped in
			// a Card, followed by the int id of the player who opens.
			case 20:
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				byte timeLimit = packet.getInput().readByte();
				Vector cards = new Vector();
				for(int i = 0; i < 13;i++) {
					Card card = new Card(packet.getInput().readByte());
					cards.addElement(card);
				}
				pid = packet.getInput().readInt();
				TableController.updateBoard(table,room,cards,pid,timeLimit);
				break;
			// Command 11 removes a player from a seat. When the removed id is the local player's,
			// a one-option dialog leads back through TableListCommand.
			case 11: {
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				pid = packet.getInput().readInt();
				if(CardTable.getInstance().roomId == room && CardTable.getInstance().tableId == table) {
					CardTable.getInstance().removeSeat(pid);
					if(pid == GameMidlet.player.id) {
						Vector options = new Vector();
						options.addElement(new MenuItem("OK",new TableListCommand(controller)));
						GameCanvas.showOptions("Bạn bị kick bởi chủ bàn",options);
					}
				}
				break;
			}
			
			// Command 16 is a player's ready state. There is no room or table check, and the local
			// player's own update also closes any open dialog.
			case 16: {
				int id = packet.getInput().readInt();
				boolean isReady = packet.getInput().readBoolean();
				if(id == GameMidlet.player.id) {
					GameCanvas.closeDialog();
				}
				CardTable.getInstance().setSeatReady(id,isReady);
				break;
			}
			
			// Command 12 is a player joining a seat. It carries the seat byte, id, name and score,
			// then an item count followed by that many short item ids, then a level value.
			case 12: {
				PlayerInfo info = new PlayerInfo();
				Player2 sprite = new Player2();
				byte seat = packet.getInput().readByte();
				info.id = packet.getInput().readInt();
				info.setName(packet.getInput().readUTF());
				info.money = packet.getInput().readInt();
				byte itemCount = packet.getInput().readByte();
				for(int i = 0; i < itemCount;i++) {
					ItemSlot slot = new ItemSlot();
					slot.itemId = packet.getInput().readShort();
					sprite.items.addElement(slot);
				}
				// The Player2 carries the same id and name as the PlayerInfo, so the seat pairs
				// the record with its item list.
				sprite.id = info.id;
				sprite.label = info.name;
				info.setLevel(packet.getInput().readInt());
				info.ready = false;
				info.badge = -1;
				
				CardTable.getInstance().forceMoveEnabled = true;
				info.ready = false;
				CardTable.getInstance().assignPlayer(seat,info,sprite);
				break;
			}
			
			
			// Command 54 is an alert message for a room and table, shown only on the matching table.
			case 54: {
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				msg = packet.getInput().readUTF();
				if(CardTable.getInstance().tableId == table && CardTable.getInstance().roomId == room)
				CardTable.getInstance().showAlert(msg);
				
			}
				break;
		
		
		
			
		
			// Command 19 sets the bet amount on the matching table.
			case 19: {
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				amount = packet.getInput().readInt();
				if(CardTable.getInstance().roomId == room && CardTable.getInstance().tableId == table)
				CardTable.getInstance().setBetAmount(amount);
				break;
			}
			
			// Command 9 is chat text from a player, shown only on the matching table.
			case 9: {
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				pid = packet.getInput().readInt();
				msg = packet.getInput().readUTF();
				if(CardTable.getInstance().roomId == room && CardTable.getInstance().tableId == table)
				CardTable.getInstance().showMessage(pid,msg);
				break;
			}
			// Command 8 starts a round, and player records follow until the stream is empty. An id
			// of -1 marks an empty seat with no further fields, so it gets an empty name and no
			// items.
			case 8: {
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				int ownerId = packet.getInput().readInt();
				int bet = packet.getInput().readInt();
				Vector gamers = new Vector();
				Vector sprites = new Vector();
				while(packet.getInput().available() > 0) {
					PlayerInfo entry = new PlayerInfo();
					Player2 sprite = new Player2();
					entry.id = packet.getInput().readInt();
					if(entry.id != -1) {
						entry.setName(packet.getInput().readUTF());
						entry.money = packet.getInput().readInt();
						byte itemCount = packet.getInput().readByte();
						for(int i = 0; i < itemCount;i++ ) {
							ItemSlot slot = new ItemSlot();
							slot.itemId = packet.getInput().readShort();
							sprite.items.addElement(slot);
						}
						int levelExp = packet.getInput().readInt();
						entry.setLevel(levelExp);
						entry.ready = packet.getInput().readBoolean();
						// The local player's level and score are refreshed from their own record.
						if(entry.id == GameMidlet.player.id) {
							GameMidlet.player.setLevel(entry.getLevel());
							GameMidlet.player.money = entry.money;
						}
					} else entry.setName("");
					gamers.addElement(entry);
					sprite.id = entry.id;
					sprite.label = entry.name;
					sprites.addElement(sprite);
				}
				// Both vectors grow in step, so index n in each refers to the same record.
				TableController.startRound(room,table,ownerId,bet,gamers,sprites);
				break;
			}
			// Command 53 is a notice with 13 card bytes. If the packet ends early, cards becomes
			// null and the notice is still passed on.
			case 53: {
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				Notice notice = new Notice();
				notice.playerId = packet.getInput().readInt();
				notice.cards = new byte[13];
				
			try {
				for(int i = 0; i < 13; i++) {
					notice.cards[i] = packet.getInput().readByte();
				}
			} catch(Exception ex) {
				notice.cards = null;
			}
				TableController.handleNotice(room,table, notice);
			}
				break;
			
			
			// Command 50 restores the table state. If nothing follows room and table, that is
			// passed on as seat -1 and null cards.
			case 50:
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				boolean restored = packet.getInput().available() > 0;
				if(restored) {
					int playerId = packet.getInput().readInt();
					cardCount = packet.getInput().readByte();
					byte[] restoredCards = new byte[cardCount];
					for(int i = 0; i < cardCount;i++) {
						restoredCards[i] = packet.getInput().readByte();
					}
					TableController.restoreState(playerId, restoredCards);
				} else TableController.restoreState(-1,null);
				break;
			// Command 14 is a player leaving and the new owner, two ints, with no room or table check.
			case 14:
				int leaverId = packet.getInput().readInt();
				int ownerId = packet.getInput().readInt();
				TableController.removePlayer(leaverId,ownerId);
				break;
			// Command 49 is a pass: who passed, who moves next and whether the pile is cleared.
			case 49:
				room = packet.getInput().readByte();
				table = packet.getInput().readByte();
				int passerId = packet.getInput().readInt();
				int nextId = packet.getInput().readInt();
				boolean clearTable = packet.getInput().readBoolean();
				if(CardTable.getInstance().tableId == table && CardTable.getInstance().roomId == room) {
					CardTable.getInstance().onTurnChanged(passerId,nextId,clearTable);
				}
				
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		
		}
	}
}
