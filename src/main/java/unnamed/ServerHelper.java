package unnamed;

import Main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.rms.RecordStore;

public final class ServerHelper {
	
	public static String readCachedServerIp() {
		byte[] ip;
		if ((ip = readCachedRecord("AVIP")) == null) {
			return null;
		}
		return new String(ip); 
		}
	
	private static byte[] readCachedRecord(String name) {
		RecordStore r;
		byte[] data;
		try {
			r = RecordStore.openRecordStore("vt" + name, false);
			data = r.getRecord(1);
			r.closeRecordStore();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	// Downloads "host:port", caches it in the record store and connects to it
	public static void fetchServerIp() { 
		if(!initialized)
			try {
				HttpConnection httpConnection = (HttpConnection) Connector.open("http://server-list.example/srvip/avatar.txt");
				httpConnection.setRequestMethod("GET");
				httpConnection.setRequestProperty("Content-Type",
						"//text plain");
				httpConnection.setRequestProperty("Connection", "close");

				if (httpConnection.getResponseCode() == HttpConnection.HTTP_OK) {
					String string = "";
					InputStream inputStream = ((InputConnection) httpConnection).openInputStream();
					int length = (int) ((ContentConnection)httpConnection).getLength();
					if (length > 0) {
						ByteArrayOutputStream inputData = new ByteArrayOutputStream();
						byte[] buffer = new byte[256];
						int total = 0;
						int n;
						while (total < length && (n = inputStream.read(buffer, 0, Math.min(buffer.length, length - total))) != -1) {
							inputData.write(buffer, 0, n);
							total += n;
						}
						string = new String(inputData.toByteArray()); 
						}
					String ip = string;
					String key = "AVIP";
					try {
						RecordStore r;
						byte[] data = ip.getBytes();
						r = RecordStore.openRecordStore("vt" + key, true);
						if (r.getNumRecords() > 0) {
							r.setRecord(1, data, 0, data.length);
						} else {
							r.addRecord(data, 0, data.length);
						}
						r.closeRecordStore();
					} catch (Exception e) {}
					int index = string.indexOf(":");
					if (index > 0) {
						String server = string.substring(0, index);
						String portstr = string.substring(index + 1);
						int port = -1;
						try {
							port = Integer.parseInt(portstr);
						} catch (NumberFormatException e) {}
						if (port >= 0 && port <= 65535) {
							Connection connection = Connection.getInstance();
						    connection.connect(server, port);
							initialized = true; 
							return;
						}
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		Main.instance.showMessage("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
	}

	public static void onConnectionLost() {
		Main.instance.hideLoading();
		if(Main.instance.currentScreen != Main.instance.loginScreen) {
			Vector commands = new Vector();
			commands.addElement(new MenuItem("OK", new DisconnectOkAction()));
			Main.instance.showDialog("M\u1ea5t k\u1ebft n\u1ed1i", commands);
		}
		Main.instance.menu.visible = false;
	}

	public static void showNotice(String msg) {
		Main.instance.showPopup(msg, true);	
	}

	public static void refreshGameState() {
		GameMidlet.player.setName(Main.instance.loginScreen.usernameField.getText());
		Main.instance.loginScreen.close();
		Main.instance.loginCount++;
		PacketDispatcher.getInstance().router = MapPacketRouter.instance;
		if(Main.instance.gameData.characterId == -1) 
			CreateCharacterScreen.getInstance().show();
		else 
			HomeScreen.getInstance().show();
		SessionManager.getInstance().start();
	}

	public final void confirmGameId(String gameId, boolean available, String smsPrefix, String smsNumber) {
		Main.instance.hideLoading();
		if(!available) {
			Main.instance.showMessage("Game ID n\u00e0y \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn Game ID kh\u00e1c.");
		} else {
			GameMidlet.sendSms(smsPrefix+""+gameId+" "+Main.instance.loginScreen.passwordField.getText(), "sms://"+smsNumber, new SmsSentAction(this, smsPrefix, gameId, smsNumber), new SmsCancelAction(this));
		}
	}

	public static void pushScreen(ChatMessage message) {
		if(Main.instance.currentScreen != Main.instance.chatScreen) {
			Main.instance.chatIndicator.unreadCount++;
			if(Main.instance.overlays.size() == 0) Main.instance.overlays.addElement(Main.instance.chatIndicator);
		}
		Main.instance.chatScreen.addMessage(message);
	} 

	public static void onChatMessage(String msg) {
		System.out.println("CC: " + msg);
		ChatTicker.getInstance().addText(msg);
		Main.instance.overlays.addElement(ChatTicker.getInstance());
	}

	public static void showMessage(String msg) {
		Main.instance.showMessage(msg);
	} 

	public final void showConfirm(String msg, String cmdDesc) {
		ConfirmOkAction exec = new ConfirmOkAction(this, cmdDesc);
		Vector items = new Vector();
		items.addElement(new MenuItem("OK", exec));
		items.addElement(new MenuItem("\u0110\u00f3ng", new ConfirmCloseAction(this)));
		Main.instance.confirmDialog.setContent(msg, items);
		Main.instance.confirmDialog.show();
		promptOpen = true;
	}

	public static void showAlert(String msg) {
		Main.instance.showPopup(msg, true);		
	}

	public static void applyStat(int id, String thanks) {
		GameMidlet.player.setMoney(id);
		if(Main.instance.currentDialog == null) Main.instance.showMessage(thanks);
	}

	public static void onMoneyInfo(Vector cost) {
		System.out.println("on money info");
		MoneyInfoScreen.getInstance().setData(cost);
		MoneyInfoScreen.getInstance().show();
		Main.instance.hideLoading();
	}

	public static void onPlayerUpdate(ParkPlayer player) {
		Main.instance.playerMenu.updatePlayer(player);
	}

	public static void onFriendRequestReply(ParkPlayer player, boolean accept) {
		if(accept) {
			if(ParkManager.instance != null) {
				ParkPlayer known = ParkPlayer.find(World.players, player.id);
				if(known == null)
					known = player;
				ParkManager.getInstance().addFriend(known);
			}
			Main.instance.showMessage(player.name + " \u0111\u00e3 ch\u1ea5p nh\u1eadn l\u1eddi m\u1eddi k\u1ebft b\u1ea1n."); 
		} else 
			Main.instance.showMessage(player.name + " kh\u00f4ng ch\u1ea5p nh\u1eadn y\u00eau c\u1ea7u k\u1ebft b\u1ea1n c\u1ee7a b\u1ea1n."); 
	}

	public static void onListUpdate(Vector friends) {
		Main.instance.hideLoading();
		ParkManager.getInstance().setFriends(friends);
	}

	public static void setAvatarType(byte avatar) {
		GameMidlet.avatarType = avatar; 
	}

	public static void onCharacterCreated(boolean success) {
		Main.instance.hideLoading();
		CharacterForm.reset();
		System.out.println("crea character success");
		if(success)
			HomeScreen.getInstance().show();
		else
			Main.instance.showMessage("T\u1ea1o nh\u00e2n v\u1eadt kh\u00f4ng th\u00e0nh c\u00f4ng.");
	}

	public static void onPlayerInfo(int id, PlayerDetails details) {
		System.out.println("on your info");
		Main.instance.playerMenu.showPlayerInfo(id, details);
		Main.instance.hideLoading();
	}

	public static void removeEntry(int playerId, int typeId) {
		if(playerId != GameMidlet.player.id) {
			ParkPlayer player = ParkPlayer.find(World.players, playerId);
			if(player == null)
				return;
			for(int i = 0; i < player.items.size(); i++) {
				AvatarItem item = (AvatarItem)player.items.elementAt(i);
				if(Main.instance.gameData.parts[item.partIndex].typeId == typeId) {
					player.items.removeElementAt(i);
					return;
				}
			}
		}
	}

	public static void setRankList(Vector list) {
		Main.instance.gameData.rankList = list;
	}

	public static boolean promptOpen;
	private static boolean initialized;
	static {
		promptOpen = false;
		initialized = false;
		new ServerHelper();
	}
}
