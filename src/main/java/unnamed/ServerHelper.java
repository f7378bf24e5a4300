/*
 * Static entry points that turn server events into UI changes. The server address is downloaded
 * over HTTP, cached in the record store, and connected to once per run. The initialized flag
 * records that a connection was started. Most other handlers store a received value in a screen or
 * in GameCanvas, then show or close a dialog. showConfirm sets the shared promptOpen flag.
 */
package unnamed;

import Main.AvatarEditor;
import Main.AvatarPacketHandler;
import Main.CityScreen;
import Main.Entry;
import Main.FriendListScreen;
import Main.GameCanvas;
import Main.GameMidlet;
import Main.Layout;
import Main.MessageDispatcher;
import Main.ParkScreen;
import Main.Player2;
import Main.PlayerSlot;
import Main.ServerConnection;
import Main.ServerRequests;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

public final class ServerHelper {
	
	/**
	 * Returns the "host:port" text cached by fetchServerIp, or null when nothing is cached or
	 * reading fails; bytes are decoded with the platform default encoding.
	 */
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
			// The store name is "vt" plus the key. Opening with false means a missing store throws
			// and yields null instead of being created; only record 1 is read.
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
		// Once initialized is true the whole download is skipped and execution goes straight to
		// the failure message below.
		if(!initialized)
			try {
				HttpConnection httpConnection = (HttpConnection) Connector.open("http://server-list.example/srvip/avatar.txt");
				httpConnection.setRequestMethod("GET");
				httpConnection.setRequestProperty("Content-Type",
						"//text plain");
				httpConnection.setRequestProperty("Connection", "close");

				// Any status other than 200 skips parsing and ends at the failure message.
				if (httpConnection.getResponseCode() == HttpConnection.HTTP_OK) {
					String response = "";
					InputStream inputStream = httpConnection.openInputStream();
					// Reads at most Content-Length bytes in 256-byte chunks. With an unknown (-1)
					// or zero length the response stays empty, has no ':', and ends at the failure
					// message.
					int length = (int) httpConnection.getLength();
					if (length > 0) {
						ByteArrayOutputStream inputData = new ByteArrayOutputStream();
						byte[] buffer = new byte[256];
						int total = 0;
						int n;
						while (total < length && (n = inputStream.read(buffer, 0, Math.min(buffer.length, length - total))) != -1) {
							inputData.write(buffer, 0, n);
							total += n;
						}
						response = new String(inputData.toByteArray()); 
						}
					// The response is cached even when empty or malformed. Record 1 is overwritten
					// if the store has records, otherwise it is added, and storage errors are
					// ignored.
					String key = "AVIP";
					try {
						RecordStore r;
						byte[] data = response.getBytes();
						r = RecordStore.openRecordStore("vt" + key, true);
						if (r.getNumRecords() > 0) {
							r.setRecord(1, data, 0, data.length);
						} else {
							r.addRecord(data, 0, data.length);
						}
						r.closeRecordStore();
					} catch (Exception e) {}
					// index > 0 requires a non-empty host; "abc:5000" gives host "abc" and port
					// 5000. An unparsable port stays -1 and fails the range check.
					int index = response.indexOf(":");
					if (index > 0) {
						String server = response.substring(0, index);
						String portstr = response.substring(index + 1);
						int port = -1;
						try {
							port = Integer.parseInt(portstr);
						} catch (NumberFormatException e) {}
						if (port >= 0 && port <= 65535) {
							ServerConnection.getInstance().connect(server, port);
							// Set only after connect is called; the return skips the failure
							// message.
							initialized = true; 
							return;
						}
					}
				}
			} catch (IOException ex) {
				// I/O errors are only printed, so control falls through to the failure message.
				ex.printStackTrace();
			}
		GameCanvas.showMessage("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
	}

	/**
	 * Always closes the dialog and hides the menu; the one-button notice appears only when the
	 * login screen is not current.
	 */
	public static void onConnectionLost() {
		GameCanvas.closeDialog();
		if(GameCanvas.currentScene != GameCanvas.loginScreen) {
			Vector commands = new Vector();
			commands.addElement(new MenuItem("OK", new DisconnectOkAction()));
			GameCanvas.showOptions("M\u1ea5t k\u1ebft n\u1ed1i", commands);
		}
		GameCanvas.menu.visible = false;
	}

	// The socket could not be opened: the wait message gives way to the failure notice.
	public static void onConnectFailed() {
		GameCanvas.showMessage("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
	}

	public static void showNotice(String msg) {
		GameCanvas.showMessageFlagged(msg, true);	
	}

	/**
	 * Follow-up after login: stores the typed user id as the player name, saves credentials,
	 * counts the login and installs AvatarPacketHandler as the dispatcher's fallback before
	 * requesting the resource index.
	 */
	public static void refreshGameState() {
		GameMidlet.player.setName(GameCanvas.loginScreen.userIdField.getText());
		GameCanvas.loginScreen.saveCredentials();
		GameCanvas.loginCount++;
		MessageDispatcher.getInstance().fallbackHandler = AvatarPacketHandler.instance;
		// With no character yet the editor needs the avatar parts of the -11 sync below, so it
		// opens when that sync completes (CityScreen.onShow hands over to it).
		if(GameCanvas.dataStore.characterId != -1) 
			CityScreen.getInstance().onShow();
		ServerRequests.getInstance().requestResourceIndex();
	}

	public final void confirmGameId(String gameId, boolean available, String smsPrefix, String smsNumber) {
		GameCanvas.closeDialog();
		if(!available) {
			GameCanvas.showMessage("Game ID n\u00e0y \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn Game ID kh\u00e1c.");
		} else {
			GameMidlet.startThread(smsPrefix+""+gameId+" "+GameCanvas.loginScreen.passwordField.getText(), "sms://"+smsNumber, new RegisterSubmitTask(this, smsPrefix, gameId, smsNumber), new RegisterFailTask(this));
		}
	}

	/**
	 * Unread count rises only while the chat panel is not showing. The badge is added only when no
	 * layer is present, and the message always reaches the chat panel.
	 */
	public static void onPrivateMessage(Entry message) {
		if(GameCanvas.currentScene != GameCanvas.chatPanel) {
			GameCanvas.messageBadge.unread++;
			if(GameCanvas.layers.size() == 0) GameCanvas.layers.addElement(GameCanvas.messageBadge);
		}
		GameCanvas.chatPanel.receiveChat(message);
	} 

	/**
	 * The banner is added to the layers on every call, after its text is replaced.
	 */
	public static void onChatMessage(String msg) {
		System.out.println("CC: " + msg);
		GameCanvas.banner.setText(msg);
		GameCanvas.layers.addElement(GameCanvas.banner);
	}

	public static void showMessage(String msg) {
		GameCanvas.showMessage(msg);
	} 

	/**
	 * Shows an OK/close choice where OK runs an OpenUrlTask for the given url, and marks
	 * promptOpen.
	 */
	public final void showConfirm(String msg, String url) {
		OpenUrlTask exec = new OpenUrlTask(this, url);
		Vector items = new Vector();
		items.addElement(new MenuItem("OK", exec));
		items.addElement(new MenuItem("\u0110\u00f3ng", new CloseMenuTask(this)));
		GameCanvas.showOptions(msg, items);
		promptOpen = true;
	}

	public static void showAlert(String msg) {
		GameCanvas.showMessageFlagged(msg, true);		
	}

	/**
	 * Money is overwritten with the server's value; the message appears only when no overlay is
	 * active.
	 */
	public static void onTransfer(int money, String message) {
		GameMidlet.player.money = money;
		if(GameCanvas.activeOverlay == null) GameCanvas.showMessage(message);
	}

	/**
	 * Packs are set before onShow so the screen opens with them.
	 */
	public static void onMoneyInfo(Vector packs) {
		System.out.println("on money info");
		GameCanvas.depositScreen.setPacks(packs);
		GameCanvas.depositScreen.onShow();
		GameCanvas.closeDialog();
	}

	public static void onPlayerUpdate(Player2 player) {
		GameCanvas.parkScreen.updatePlayer(player);
	}

	public static void onFriendRequestReply(PlayerSlot player, boolean accept) {
		ParkScreen.onFriendReply(player, accept);
	}

	public static void onListUpdate(Vector friends) {
		GameCanvas.closeDialog();
		FriendListScreen.friendList = friends;
	}

	public static void setClientType(byte clientType) {
		GameMidlet.clientType = clientType; 
	}

	/**
	 * The editor is reset whether or not creation succeeded.
	 */
	public static void onCharacterCreated(boolean success) {
		GameCanvas.closeDialog();
		AvatarEditor.reset();
		System.out.println("crea character success");
		if(success) {
			// The parts chosen in the editor are already the worn ones on GameMidlet.myPlayer.
			GameCanvas.dataStore.characterId = GameMidlet.myPlayer.gender;
			CityScreen.getInstance().onShow();
		} else
			GameCanvas.showMessage("T\u1ea1o nh\u00e2n v\u1eadt kh\u00f4ng th\u00e0nh c\u00f4ng.");
	}

	/**
	 * Stats are applied before the waiting dialog closes.
	 */
	public static void onPlayerInfo(int id, Layout details) {
		System.out.println("on your info");
		ParkScreen.updateStats(id, details);
		GameCanvas.closeDialog();
	}

	public static void removeEntry(int playerId, int typeId) {
		ParkScreen.removeItem(playerId, typeId);
	}

	public static void setRankList(Vector list) {
		GameCanvas.dataStore.rankList = list;
	}

	/**
	 * promptOpen is set by showConfirm; initialized is set once fetchServerIp has called connect.
	 */
	public static boolean promptOpen;
	private static boolean initialized;
	static {
		promptOpen = false;
		initialized = false;
		new ServerHelper();
	}
}
