// A STAND-IN for the game server, not the real one. The real server is not rebuilt: this small
// program speaks the client's framing so that the client can be run and tested on loopback. It keeps
// its state in memory and computes every reply from what the clients send.
//
// Run: java stubs/server/StandInServer.java <port> [user:password ...]     (listens on 127.0.0.1:<port>)
// The accounts are those given here, each without a character yet, as a registration leaves it:
// registration goes by a paid SMS, so no account is ever created by this server.
//
// Framing (as the client's PacketReader and ServerConnection): command int8, length uint16 big
// endian, body. The client's first frame is -27 in clear; the answer -27 [n, n key bytes] is also in
// clear, and from then on every byte in both directions (command, both length bytes, body) is XORed
// with the key, with separate positions for reading and writing. The key sent is KEY (not zero).
//
// Login and the start: -1 service echo (after login), -2 login (an unknown name is refused), -30
// Game ID check (registration itself goes by SMS, which this server never credits),
// -35 character creation, and the resource sync -11/-14/-15/-16/-37 (avatar parts, sprite regions,
// blank flat-colour PNG sheets drawn here, foods).
// The city and park: maps 0..10, each split into areas of a fixed capacity (-Dstandin.parkCapacity,
// default 20). 50 join, 51 arrival, 53 departure, 54 move, 55 chat, 57 emote/pose, 58 gift, 59 hit/
// kiss/roses, 60 area list, -38 eating, -24 buying at the shops, 34 player stats, friends (-21
// request, -19 answer, -22 removal, -18 list) and private messages (-6); money, stats and friends
// are kept per account.
// The ATM: -23 lists the SMS top-up packs (billing: no SMS is ever paid or credited here).
// The farm (service 10): the farm data (51/54/55/56), the player's items (60), anyone's plots (61),
// planting, fertilizing and harvesting on the player's own plots (64, 66), selling the produce (63)
// and land at 2000 a plot (68); crops grow with the time passed since they were planted.
// Social: money transfer (-25), dropping a part (-36) and the top lists (30 strongest, 31 richest).
// The casino (service 3): rooms per game (61 type, 6 rooms by tier, 7 tables), tables with seats,
// host, bet, password and ready flags (8 join, 28 find, 9 chat, 11 kick, 12/14 arrival/departure,
// 15 leave, 16 ready, 18 password, 19 bet, 20 start), relayed to everyone at the table.
// Tiến lên (game 3): 56 player count, a shuffled deck dealt 13 to a seat (20), turns, plays (21),
// passes and round ends (49), the end of the game when a hand is empty (51 places, 52 money moved
// by the bet, 50 cards left shown), an instant win claimed by the client (53). The play rules stay
// on the client: this server checks only the turn and that the cards are in the hand.
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import javax.imageio.ImageIO;

public class StandInServer {
	// Avatar part categories, as the client's AvatarEditor sorts them (SeatInfo.category).
	static final int TROUSERS = 10, SHIRT = 20, FACE = 30, EYES = 40, HAIR = 50;
	// Gifts: a category of their own, so that a gift worn replaces only another gift, sold by the
	// shop (layer) 3 that the gift grid lists (ShopScreen2 mode 1). The clothes shop lists layer
	// 1 (mode 0), the hair and eyes shop layer 2 (mode 2).
	static final int GIFT = 60, CLOTHES_SHOP = 1, BEAUTY_SHOP = 2, GIFT_STATUS = 3;
	static final int START_MONEY = 50000, START_LEVEL = 1;
	// The park: maps 0..10 (RequestSender.sendJoin), areas per map (RoomSelectScreen shows five
	// to a row and starts on area 1), players per area.
	static final int MAPS = 11, AREAS = 10;
	static final int CAPACITY = Integer.getInteger("standin.parkCapacity", 20);
	// Food and aggression (the client's "sk" and "gr"): the client refuses a fight under 10 food or
	// from 80 aggression; a fight costs 5 food and adds 20 aggression, which falls by 1 every 10 s;
	// eating adds price / 50 food up to 100. The falling roses cost 10000 (ParkScreen.onAct).
	static final int START_FOOD = 50, FULL = 100, HUNGRY = 10, AGGRESSIVE = 80;
	static final int ROSE_PRICE = 10000;
	// The casino: games 1 caro, 3 tiến lên, 5 cờ tướng, 7 phỏm; rooms 1..6 in three tiers
	// (beginner, intermediate, expert) with the tables' first bet; 2 seats for the board games, 4
	// for the card games; the turn length the caro start gives.
	static final int ROOMS = 6, TABLES = 15, TURN_SECONDS = Integer.getInteger("standin.turnSeconds", 30), RESULT_SECONDS = 10;
	static final int[] TIER_BET = { 100, 1000, 5000 };
	// The card games' shuffles; -Dstandin.seed=N makes every run deal the same hands (the tests).
	static final java.util.Random SHUFFLE = Long.getLong("standin.seed") == null ? new java.util.Random() : new java.util.Random(Long.getLong("standin.seed"));
	static final Map<Integer, Table[][]> casino = new HashMap<>();

	/**
	 * A wearable part: category, gender (0 both, 1 male, 2 female), colour, name, price, the shop
	 * that sells it (0 none: a free part of the character editor) and the level it needs.
	 */
	record Part(int category, int gender, int rgb, String name, int price, int shop, int level) {
		Part(int category, int gender, int rgb, String name) {
			this(category, gender, rgb, name, 0, 0, 0);
		}

		/** The layer byte of -16: the shop that sells the part, else its category. */
		int status() {
			return shop != 0 ? shop : category;
		}
	}
	/** A food of the park stalls: stall (0 ice cream, 1 bread), price, colour, name, description. */
	record Food(int stall, int price, int rgb, String name, String text) {}
	/** A rectangle of a sheet image. */
	record Region(int sheet, int x, int y, int w, int h) {}

	// The parts of price 0 are offered free by the character editor, so each gender needs at least
	// one of them in each category; the others are sold at the park's shops.
	static final Part[] PARTS = {
		new Part(EYES, 0, 0x5A3A1A, "nâu"),
		new Part(HAIR, 1, 0x202020, "ngắn đen"),
		new Part(HAIR, 1, 0x8B5A2B, "ngắn nâu"),
		new Part(HAIR, 2, 0x101010, "dài đen"),
		new Part(HAIR, 2, 0xD8B040, "dài vàng"),
		new Part(FACE, 0, 0xF0C8A0, "vui"),
		new Part(FACE, 0, 0xE0B090, "ngầu"),
		new Part(SHIRT, 1, 0xC03030, "đỏ"),
		new Part(SHIRT, 1, 0x3050C0, "xanh"),
		new Part(SHIRT, 2, 0xF080B0, "hồng"),
		new Part(SHIRT, 2, 0x9050C0, "tím"),
		new Part(TROUSERS, 0, 0x304070, "jean"),
		new Part(TROUSERS, 0, 0x303030, "đen"),
		new Part(GIFT, 0, 0xE02040, "Hoa hồng", 2000, GIFT_STATUS, 0),
		new Part(GIFT, 0, 0xB07040, "Gấu bông", 5000, GIFT_STATUS, 0),
		new Part(GIFT, 0, 0xF0D020, "Nhẫn vàng", 20000, GIFT_STATUS, 0),
		new Part(SHIRT, 0, 0xF0F0F0, "sơ mi trắng", 3000, CLOTHES_SHOP, 1),
		new Part(SHIRT, 0, 0xE0C020, "thun vàng", 1500, CLOTHES_SHOP, 1),
		new Part(SHIRT, 0, 0x101018, "vest đen", 90000, CLOTHES_SHOP, 1),
		new Part(TROUSERS, 0, 0xC0A070, "kaki", 2000, CLOTHES_SHOP, 1),
		new Part(TROUSERS, 0, 0x402010, "da", 8000, CLOTHES_SHOP, 3),
		new Part(HAIR, 1, 0xA02020, "xoăn đỏ", 4000, BEAUTY_SHOP, 1),
		new Part(HAIR, 2, 0x9020A0, "tết tím", 4000, BEAUTY_SHOP, 1),
		new Part(EYES, 0, 0x2080F0, "xanh", 2500, BEAUTY_SHOP, 1),
		new Part(EYES, 0, 0x20C040, "lục", 3000, BEAUTY_SHOP, 2),
		new Part(FACE, 0, 0xF8D8C0, "trắng hồng", 2000, BEAUTY_SHOP, 1),
	};
	static final Food[] FOODS = {
		new Food(0, 500, 0xF8C0D0, "Kem dâu", "Kem dâu mát lạnh"),
		new Food(0, 700, 0x7B4A2A, "Kem sô-cô-la", "Kem sô-cô-la ngọt"),
		new Food(1, 1000, 0xE0A050, "Bánh mì thịt", "Bánh mì kẹp thịt"),
		new Food(1, 800, 0xF0D070, "Bánh mì trứng", "Bánh mì ốp la"),
	};
	static final int CELL = 16, COLUMNS = 8;
	// The key the -27 exchange hands out: not zero, so that every frame goes through the client's XOR.
	static final byte[] KEY = { 37, 101, (byte) 190, 12 };

	// The resources, built once from the tables above; each version is a hash of what it covers,
	// so a client holding an older copy asks again.
	static final List<Region> regions = new ArrayList<>();
	static final int[] partRegion = new int[PARTS.length], foodRegion = new int[FOODS.length];
	static byte[][] sheets;
	static short[] sheetVersions;
	static byte[] regionBody, partBody, foodBody;

	// Accounts by user name and by id; every access, and every change of the park below, is
	// synchronized on the map accounts.
	static final Map<String, Account> accounts = new HashMap<>();
	static final Map<Integer, Account> accountsById = new HashMap<>();
	static final Zone[][] zones = new Zone[MAPS][AREAS];
	static final List<Client> online = new ArrayList<>();
	static int nextAccountId = 1;
	static int nextClient = 1;

	static final class Account {
		final String user;
		final String password;
		final int id;
		int money = START_MONEY;
		int level = START_LEVEL;
		byte kind = -1; // character kind (gender); -1 = no character made yet
		short[] parts = new short[0];
		int food = START_FOOD; // the client's health ("sk")
		int aggression; // troublemaking ("gr")
		int friendliness; // "tt": giving gifts, roses and kisses
		int cheer = 50; // "vv": receiving them, less when hit
		long calmSince = System.currentTimeMillis();
		final Set<Integer> friends = new TreeSet<>();
		final Set<Integer> friendRequests = new TreeSet<>(); // ids that asked this account

		Account(String user, String password, int id) {
			this.user = user;
			this.password = password;
			this.id = id;
		}
	}

	/** One area of a park map and the clients in it. */
	static final class Zone {
		final int map, area;
		final List<Client> members = new ArrayList<>();

		Zone(int map, int area) {
			this.map = map;
			this.area = area;
		}
	}

	interface BodyWriter {
		void write(DataOutputStream out) throws IOException;
	}

	static byte[] body(BodyWriter writer) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		writer.write(out);
		out.flush();
		return bytes.toByteArray();
	}

	static short version(byte[] data) {
		return (short) (Arrays.hashCode(data) & 0x7FFF);
	}

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		if (args.length < 1) {
			System.err.println("usage: java stubs/server/StandInServer.java <port> [user:password ...]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		for (int i = 1; i < args.length; i++) {
			int colon = args[i].indexOf(':');
			String user = args[i].substring(0, colon);
			Account a = new Account(user, args[i].substring(colon + 1), nextAccountId++);
			accounts.put(user, a);
			accountsById.put(a.id, a);
		}
		buildResources();
		for (int map = 0; map < MAPS; map++) {
			for (int area = 0; area < AREAS; area++) {
				zones[map][area] = new Zone(map, area);
			}
		}
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("Stand-in game server (not the real one) on 127.0.0.1:" + server.getLocalPort()
				+ ", accounts " + accounts.keySet());
		while (true) {
			Socket socket = server.accept();
			new Thread(new Client(socket, KEY, nextClient++)).start();
		}
	}

	// Sheet 0 holds one cell per part, sheet 1 one cell per food icon; each region is a flat
	// rectangle of the item's colour in its cell. A part is drawn at (posX + dx, posY + dy) from the
	// feet point, so the categories are stacked from the feet up.
	static void buildResources() throws IOException {
		BufferedImage partSheet = new BufferedImage(CELL * COLUMNS, CELL * ((PARTS.length + COLUMNS - 1) / COLUMNS),
				BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < PARTS.length; i++) {
			int[] size = partSize(PARTS[i].category());
			partRegion[i] = addRegion(partSheet, 0, i, size[0], size[1], PARTS[i].rgb());
		}
		BufferedImage foodSheet = new BufferedImage(CELL * FOODS.length, CELL, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < FOODS.length; i++) {
			foodRegion[i] = addRegion(foodSheet, 1, i, 12, 12, FOODS[i].rgb());
		}
		sheets = new byte[][] { png(partSheet), png(foodSheet) };
		sheetVersions = new short[sheets.length];
		for (int i = 0; i < sheets.length; i++) {
			sheetVersions[i] = version(sheets[i]);
		}
		// -15: s n, n x (s id, s sheet, ub x, ub y, b w, b h)
		regionBody = body(out -> {
			out.writeShort(regions.size());
			for (int i = 0; i < regions.size(); i++) {
				Region r = regions.get(i);
				out.writeShort(i);
				out.writeShort(r.sheet());
				out.writeByte(r.x());
				out.writeByte(r.y());
				out.writeByte(r.w());
				out.writeByte(r.h());
			}
		});
		// -16: s n, n x (s id, U name, i price, b layer, b category, b gender, b level needed,
		// s icon region, 15 x (s region, b dx, b dy)); the id is the index the client looks parts up by.
		partBody = body(out -> {
			out.writeShort(PARTS.length);
			for (int i = 0; i < PARTS.length; i++) {
				Part p = PARTS[i];
				int[] size = partSize(p.category());
				out.writeShort(i);
				out.writeUTF(p.name());
				out.writeInt(p.price());
				out.writeByte(p.status());
				out.writeByte(p.category());
				out.writeByte(p.gender());
				out.writeByte(p.level());
				out.writeShort(partRegion[i]);
				for (int frame = 0; frame < 15; frame++) {
					out.writeShort(partRegion[i]);
					out.writeByte(-size[0] / 2);
					out.writeByte(size[2]);
				}
			}
		});
		// -37: s n, n x (s id, U name, U text, i price, b stall, s icon region)
		foodBody = body(out -> {
			out.writeShort(FOODS.length);
			for (int i = 0; i < FOODS.length; i++) {
				Food f = FOODS[i];
				out.writeShort(i);
				out.writeUTF(f.name());
				out.writeUTF(f.text());
				out.writeInt(f.price());
				out.writeByte(f.stall());
				out.writeShort(foodRegion[i]);
			}
		});
	}

	/** Width, height and dy (from the feet point) of a part of the category. */
	static int[] partSize(int category) {
		switch (category) {
		case EYES: return new int[] { 14, 3, -34 }; // a band across the face
		case TROUSERS: return new int[] { 12, 10, -14 };
		case SHIRT: return new int[] { 14, 12, -26 };
		case FACE: return new int[] { 12, 12, -38 };
		case GIFT: return new int[] { 6, 6, -22 }; // held at the hand
		default: return new int[] { 14, 5, -42 }; // HAIR
		}
	}

	static int addRegion(BufferedImage sheet, int sheetIndex, int cell, int w, int h, int rgb) {
		int x = (cell % COLUMNS) * CELL, y = (cell / COLUMNS) * CELL;
		Graphics2D g = sheet.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(x, y, w, h);
		g.dispose();
		regions.add(new Region(sheetIndex, x, y, w, h));
		return regions.size() - 1;
	}

	static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	/** One connected client, served on its own thread. */
	static final class Client implements Runnable {
		final Socket socket;
		final String name;
		final byte[] sentKey;
		DataInputStream in;
		OutputStream out;
		byte[] key; // the key the client uses: the sent bytes chained, key[i+1] ^= key[i]
		int readPos, writePos;
		Account account;
		// The frames to write, in order; a writer thread sends them, so that a relay made under the
		// park lock never waits on another client's socket. An empty frame ends the writer.
		final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<>();
		int service = -1; // the handler the client runs: the last -1 echoed (8 after login)
		Zone zone; // the park area the client is in, or null
		boolean placed; // its first position in the area was sent, and the others were told (51)
		short x, y;

		Client(Socket socket, byte[] sentKey, int number) {
			this.socket = socket;
			this.sentKey = sentKey;
			this.name = "client " + number;
		}

		public void run() {
			System.out.println(name + " connected from " + socket.getRemoteSocketAddress());
			synchronized (accounts) {
				online.add(this);
			}
			try (Socket s = socket) {
				in = new DataInputStream(s.getInputStream());
				out = s.getOutputStream();
				new Thread(this::write).start();
				while (true) {
					byte cmd = crypt(in.readByte(), false);
					int length = (crypt(in.readByte(), false) & 0xFF) << 8 | (crypt(in.readByte(), false) & 0xFF);
					byte[] data = new byte[length];
					in.readFully(data);
					for (int i = 0; i < length; i++) {
						data[i] = crypt(data[i], false);
					}
					System.out.println(name + " <- " + cmd + " (" + length + " bytes)");
					try {
						handle(cmd, new DataInputStream(new ByteArrayInputStream(data)));
					} catch (EOFException | RuntimeException e) {
						System.out.println(name + ": frame " + cmd + " dropped: " + e);
					}
				}
			} catch (EOFException e) {
				System.out.println(name + " closed the connection");
			} catch (IOException e) {
				System.out.println(name + " lost: " + e);
			} finally {
				synchronized (accounts) {
					leaveZone();
					leaveTable();
					online.remove(this);
				}
				outbox.add(new byte[0]);
			}
		}

		void write() {
			try {
				for (byte[] frame = outbox.take(); frame.length > 0; frame = outbox.take()) {
					out.write(frame);
					out.flush();
				}
			} catch (IOException | InterruptedException e) {
				System.out.println(name + ": writing stopped: " + e);
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}

		/** XORs one byte with the key at the read or write position; the identity before -27. */
		byte crypt(byte b, boolean writing) {
			if (key == null) {
				return b;
			}
			int pos = writing ? writePos++ : readPos++;
			return (byte) (b ^ key[pos % key.length]);
		}

		synchronized void send(int cmd, byte[] data) throws IOException {
			byte[] frame = new byte[data.length + 3];
			frame[0] = (byte) cmd;
			frame[1] = (byte) (data.length >> 8);
			frame[2] = (byte) data.length;
			System.arraycopy(data, 0, frame, 3, data.length);
			for (int i = 0; i < frame.length; i++) {
				frame[i] = crypt(frame[i], true);
			}
			outbox.add(frame);
			System.out.println(name + " -> " + cmd + " (" + data.length + " bytes)");
		}

		void send(int cmd, BodyWriter writer) throws IOException {
			send(cmd, body(writer));
		}

		void handle(byte cmd, DataInputStream in) throws IOException {
			if (farm(cmd, in)) {
				return;
			}
			switch (cmd) {
			case -27: // key exchange: the answer goes in clear, then both directions are XORed
				if (key == null) {
					send(-27, out -> {
						out.writeByte(sentKey.length);
						out.write(sentKey);
					});
					key = sentKey.clone();
					for (int i = 0; i < key.length - 1; i++) {
						key[i + 1] ^= key[i];
					}
				}
				break;
			case -1: { // service switch: echoed once logged in (before login the client has no handler)
				byte service = in.readByte();
				if (account != null) {
					// The park's and the farm's handlers have no way to a farm: the client goes
					// through the map handler (8), whose answer to 10 enters the farm.
					if (service == 10 && (this.service == 9 || this.service == 10)) {
						send(-1, out -> out.writeByte(8));
					}
					send(-1, out -> out.writeByte(service));
					this.service = service;
					// Any handler but the park's (9) takes the player out of the park area.
					synchronized (accounts) {
						if (service != 9) {
							leaveZone();
						}
						if (service != 3) {
							leaveTable();
						}
					}
				} else {
					System.out.println(name + ": service " + service + " before login, not echoed");
				}
				break;
			}
			case -17: // provider, sent with the client type on every connect: nothing to answer
				in.readByte();
				break;
			case -2:
				login(in.readUTF(), in.readUTF(), in.readUTF());
				break;
			case -30:
				checkGameId(in.readUTF());
				break;
			case -35:
				createCharacter(in);
				break;
			case -11: // resource index: per sheet (s id, s version), then the versions of the tables
				send(-11, out -> {
					out.writeByte(sheets.length);
					for (int i = 0; i < sheets.length; i++) {
						out.writeShort(i);
						out.writeShort(sheetVersions[i]);
					}
					out.writeShort(version(regionBody));
					out.writeShort(version(partBody));
					out.writeShort(version(foodBody));
				});
				break;
			case -14: { // one sheet image: s index, s version, s length, PNG
				short index = in.readShort();
				if (index < 0 || index >= sheets.length) {
					System.out.println(name + ": no sheet " + index);
					break;
				}
				send(-14, out -> {
					out.writeShort(index);
					out.writeShort(sheetVersions[index]);
					out.writeShort(sheets[index].length);
					out.write(sheets[index]);
				});
				break;
			}
			case -15:
				send(-15, regionBody);
				break;
			case -16:
				send(-16, partBody);
				break;
			case -37:
				send(-37, foodBody);
				break;
			case 50:
				if (inPark(cmd)) {
					join(in.readByte(), in.readByte(), in.readShort(), in.readShort());
				}
				break;
			case 54:
				if (inPark(cmd)) {
					move(in.readShort(), in.readShort(), in.readByte());
				}
				break;
			case 55:
				if (inPark(cmd)) {
					chat(in.readUTF());
				}
				break;
			case 57:
				if (inPark(cmd)) {
					emote(in.readByte());
				}
				break;
			case 58:
				if (inPark(cmd)) {
					gift(in.readInt(), in.readShort());
				}
				break;
			case 59:
				if (inPark(cmd)) {
					act(in.readInt(), in.readShort());
				}
				break;
			case 60:
				if (inPark(cmd)) {
					areas(in.readByte());
				}
				break;
			case -38:
				eat(in.readShort());
				break;
			case -21:
				friendRequest(in.readInt());
				break;
			case -19:
				friendReply(in.readInt(), in.readBoolean());
				break;
			case -22:
				unfriend(in.readInt());
				break;
			case -18:
				friendList();
				break;
			case 34:
				info(in.readInt());
				break;
			case -6:
				privateMessage(in.readInt(), in.readUTF());
				break;
			case -23:
				topUpPacks();
				break;
			case -25:
				transfer(in.readUTF(), in.readInt());
				break;
			case -36:
				drop(in.readShort());
				break;
			case 30:
			case 31:
				topList(cmd, in.readByte());
				break;
			case -24:
				buy(in.readShort());
				break;
			case 61: case 6: case 7: case 28: case 8: case 9: case 11: case 15: case 16: case 18: case 19:
			case 20: case 21: case 22: case 24: case 27: case 56: case 63: case 64: case 65: case 67: case 68:
			case 49: case 53:
				if (service == 3) {
					synchronized (accounts) {
						casino(cmd, in);
					}
				}
				break;
			default:
				System.out.println(name + ": command " + cmd + " not served by this stand-in yet");
			}
		}

		/** The park commands are served while the client runs the park handler (service 9). */
		boolean inPark(byte cmd) {
			if (account != null && service == 9) {
				return true;
			}
			System.out.println(name + ": park command " + cmd + " outside the park (service " + service
					+ "), not served");
			return false;
		}

		// ---- The park. Everything below runs under the lock of accounts, so each relay goes out
		// in the order the changes were made.

		/** P: i id, U name, b k, k x s part, s x, s y. */
		void writePlayer(DataOutputStream out) throws IOException {
			out.writeInt(account.id);
			out.writeUTF(account.user);
			out.writeByte(account.parts.length);
			for (short part : account.parts) {
				out.writeShort(part);
			}
			out.writeShort(x);
			out.writeShort(y);
		}

		void toOthers(int cmd, byte[] data) throws IOException {
			for (Client c : zone.members) {
				if (c != this) {
					c.send(cmd, data);
				}
			}
		}

		void toAll(int cmd, byte[] data) throws IOException {
			for (Client c : zone.members) {
				c.send(cmd, data);
			}
		}

		/** The other client of this area whose account has the id, or null. */
		Client find(int id) {
			if (zone != null) {
				for (Client c : zone.members) {
					if (c != this && c.account.id == id) {
						return c;
					}
				}
			}
			return null;
		}

		boolean hasRoom(Zone z) {
			return z.members.size() - (z.members.contains(this) ? 1 : 0) < CAPACITY;
		}

		/** Leaves the area; the others hear 53 if they were told of the arrival. */
		void leaveZone() {
			if (zone == null) {
				return;
			}
			zone.members.remove(this);
			try {
				if (placed) {
					toOthers(53, body(out -> out.writeInt(account.id)));
				}
			} catch (IOException e) {
				System.out.println(name + ": " + e);
			}
			System.out.println(name + ": left map " + zone.map + " area " + zone.area);
			zone = null;
			placed = false;
		}

		// 50 [b map, b area, s x, s y]: an area of -1 is the current one when the player is already
		// on that map, else the first with room. The answer is 50 [b map, b -1] when there is no
		// room (or no such map or area), else 50 [b map, b area, s x, s y, b n, n x P] with the
		// players already placed there, the player itself not among them (the client keeps its
		// own actor). The others hear of the arrival at its first position (54).
		void join(byte map, byte area, short x, short y) throws IOException {
			synchronized (accounts) {
				Zone target = null;
				if (map >= 0 && map < MAPS) {
					if (area == -1 && zone != null && zone.map == map) {
						target = zone;
					} else if (area == -1) {
						for (Zone z : zones[map]) {
							if (hasRoom(z)) {
								target = z;
								break;
							}
						}
					} else if (area >= 0 && area < AREAS && hasRoom(zones[map][area])) {
						target = zones[map][area];
					}
				}
				if (target == null) {
					System.out.println(name + ": no room on map " + map + " area " + area);
					send(50, out -> {
						out.writeByte(map);
						out.writeByte(-1);
					});
					return;
				}
				leaveZone();
				zone = target;
				zone.members.add(this);
				placed = false;
				this.x = x;
				this.y = y;
				List<Client> others = new ArrayList<>();
				for (Client c : zone.members) {
					if (c != this && c.placed) {
						others.add(c);
					}
				}
				System.out.println(name + ": " + account.user + " joins map " + map + " area " + zone.area
						+ " with " + others.size() + " others");
				send(50, out -> {
					out.writeByte(map);
					out.writeByte(zone.area);
					out.writeShort(x);
					out.writeShort(y);
					out.writeByte(others.size());
					for (Client c : others) {
						c.writePlayer(out);
					}
				});
				// after the join's own reply: the stats reply closes the wait box, and a key
				// still held would walk into the door again before the new map is loaded
				pushStats(account);
			}
		}

		// 54 [s x, s y, b dir] -> 54 [i id, s x, s y, b dir] to the others; the first one in an
		// area is preceded by the arrival 51 [P] (the client places an arriving player at the next
		// 54 it gets, so the two go out together).
		void move(short x, short y, byte dir) throws IOException {
			synchronized (accounts) {
				if (zone == null) {
					return;
				}
				this.x = x;
				this.y = y;
				if (!placed) {
					placed = true;
					toOthers(51, body(this::writePlayer));
				}
				toOthers(54, body(out -> {
					out.writeInt(account.id);
					out.writeShort(x);
					out.writeShort(y);
					out.writeByte(dir);
				}));
			}
		}

		// 55 [U] -> 55 [i id, U] to everybody in the area, the speaker too (its own line comes back).
		void chat(String text) throws IOException {
			synchronized (accounts) {
				if (zone != null) {
					toAll(55, body(out -> {
						out.writeInt(account.id);
						out.writeUTF(text);
					}));
				}
			}
		}

		// 57 [b v] -> 57 [i id, b v] to the others (v < 100 an emotion, v >= 100 the pose v - 100).
		void emote(byte value) throws IOException {
			synchronized (accounts) {
				if (zone != null) {
					toOthers(57, body(out -> {
						out.writeInt(account.id);
						out.writeByte(value);
					}));
				}
			}
		}

		// 58 [i to, s item]: a gift part (layer 3) for the receiver's gender, paid from the giver's
		// money at the part's price; the receiver wears it in place of the gift it wore. Answer
		// 58 [i from, i to, s item] to the area, or 58 [i from, i to, s -1] to the giver.
		void gift(int to, short item) throws IOException {
			synchronized (accounts) {
				if (zone == null) {
					return;
				}
				Client target = find(to);
				Part part = item >= 0 && item < PARTS.length ? PARTS[item] : null;
				boolean ok = target != null && part != null && part.status() == GIFT_STATUS && part.price() > 0
						&& (part.gender() == 0 || part.gender() == target.account.kind)
						&& account.money >= part.price();
				System.out.println(name + ": gift " + item + " to " + to + (ok ? "" : " refused"));
				byte[] answer = body(out -> {
					out.writeInt(account.id);
					out.writeInt(to);
					out.writeShort(ok ? item : -1);
				});
				if (!ok) {
					send(58, answer);
					return;
				}
				account.money -= part.price();
				wear(target.account, item);
				account.friendliness = Math.min(FULL, account.friendliness + 5);
				target.account.cheer = Math.min(FULL, target.account.cheer + 5);
				toAll(58, answer);
				pushStats(account);
				pushStats(target.account);
			}
		}

		/** Puts the part on in place of the worn part of its category, as the client does. */
		static void wear(Account a, short item) {
			for (int i = 0; i < a.parts.length; i++) {
				if (PARTS[a.parts[i]].category() == PARTS[item].category()) {
					a.parts[i] = item;
					return;
				}
			}
			a.parts = Arrays.copyOf(a.parts, a.parts.length + 1);
			a.parts[a.parts.length - 1] = item;
		}

		// 59 [i to, s code]: 100 fight, 101 kiss, 0 falling roses. Answer 59 [i from, i to, s code]
		// to the area, or 59 [i from, i to, s -1, U why] to the actor.
		void act(int to, short code) throws IOException {
			synchronized (accounts) {
				if (zone == null) {
					return;
				}
				Client target = find(to);
				Account a = account;
				calm(a);
				String refusal = null;
				if (target == null) {
					refusal = "Người này không còn ở đây.";
				} else if (code == 100) {
					if (a.food < HUNGRY) {
						refusal = "Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.";
					} else if (a.aggression >= AGGRESSIVE) {
						refusal = "Đừng hung dữ quá.";
					} else {
						a.food = Math.max(0, a.food - 5);
						a.aggression += 20;
						target.account.cheer = Math.max(0, target.account.cheer - 5);
					}
				} else if (code == 101) {
					if (a.kind == target.account.kind) {
						refusal = "Bạn không được hôn người cùng giới tính.";
					} else {
						a.friendliness = Math.min(FULL, a.friendliness + 2);
						target.account.cheer = Math.min(FULL, target.account.cheer + 5);
					}
				} else if (code == 0) {
					if (a.money < ROSE_PRICE) {
						refusal = "Bạn không đủ tiền.";
					} else {
						a.money -= ROSE_PRICE;
						a.friendliness = Math.min(FULL, a.friendliness + 5);
						target.account.cheer = Math.min(FULL, target.account.cheer + 10);
					}
				} else {
					refusal = "Không thực hiện được.";
				}
				System.out.println(name + ": act " + code + " on " + to + (refusal == null ? "" : " refused: " + refusal)
						+ " (food " + a.food + ", aggression " + a.aggression + ", money " + a.money + ")");
				String why = refusal;
				byte[] answer = body(out -> {
					out.writeInt(a.id);
					out.writeInt(to);
					out.writeShort(why == null ? code : -1);
					if (why != null) {
						out.writeUTF(why);
					}
				});
				if (why != null) {
					send(59, answer);
				} else {
					toAll(59, answer);
					pushStats(a);
					pushStats(target.account);
				}
			}
		}

		/** Aggression falls by 1 every 10 seconds. */
		static void calm(Account a) {
			long now = System.currentTimeMillis();
			long steps = (now - a.calmSince) / 10000;
			a.aggression = (int) Math.max(0, a.aggression - steps);
			a.calmSince += steps * 10000;
		}

		// 60 [b map] -> 60 [b n, n x b free], per area of the map: 0 full, 1 less than half free,
		// 2 half or more free (the frame of stat.png drawn for it; 0 is refused by the client).
		void areas(byte map) throws IOException {
			synchronized (accounts) {
				byte[] list = body(out -> {
					if (map < 0 || map >= MAPS) {
						out.writeByte(0);
						return;
					}
					out.writeByte(AREAS);
					for (Zone z : zones[map]) {
						int free = CAPACITY - z.members.size();
						out.writeByte(free <= 0 ? 0 : free * 2 < CAPACITY ? 1 : 2);
					}
				});
				send(60, list);
			}
		}

		// -38 [s food]: eating at a park stall. Answer -38 [s food, i money], or -38 [s -1] when the
		// food is unknown, too dear, or the player is full.
		void eat(short id) throws IOException {
			int money;
			synchronized (accounts) {
				boolean ok = account != null && id >= 0 && id < FOODS.length && account.money >= FOODS[id].price()
						&& account.food < FULL;
				if (ok) {
					account.money -= FOODS[id].price();
					account.food = Math.min(FULL, account.food + FOODS[id].price() / 50);
				}
				money = ok ? account.money : -1;
				if (ok) {
					pushStats(account); // before the answer: the stats reply closes the open dialog
				}
			}
			send(-38, out -> {
				out.writeShort(money < 0 ? -1 : id);
				if (money >= 0) {
					out.writeInt(money);
				}
			});
		}

		// 34 [i id, s level, b progress, b friendliness, b troublemaking, b style, b cheer, b health]
		// (MessageDispatcher): style is what the worn parts cost, a point per 500.
		static byte[] stats(Account a) throws IOException {
			calm(a);
			int style = 0;
			for (short part : a.parts) {
				style += PARTS[part].price() / 500;
			}
			int worth = Math.min(FULL, style);
			return body(out -> {
				out.writeInt(a.id);
				out.writeShort(a.level);
				out.writeByte(0);
				out.writeByte(a.friendliness);
				out.writeByte(a.aggression);
				out.writeByte(worth);
				out.writeByte(a.cheer);
				out.writeByte(a.food);
			});
		}

		/** The own stats, sent unasked when they change: the client shows each difference. */
		static void pushStats(Account a) throws IOException {
			for (Client c : online) {
				if (c.account == a) {
					c.send(34, stats(a));
				}
			}
		}

		// 34 [i id] -> the stats of that player.
		void info(int id) throws IOException {
			synchronized (accounts) {
				Account other = accountsById.get(id);
				if (account == null || other == null) {
					System.out.println(name + ": info of unknown player " + id);
					return;
				}
				send(34, stats(other));
			}
		}

		/** F: i id, U name, b k, k x s part (the friend replies of MessageDispatcher). */
		static void writeFriend(DataOutputStream out, Account a) throws IOException {
			out.writeInt(a.id);
			out.writeUTF(a.user);
			out.writeByte(a.parts.length);
			for (short part : a.parts) {
				out.writeShort(part);
			}
		}

		static void sendTo(Account a, int cmd, byte[] data) throws IOException {
			for (Client c : online) {
				if (c.account == a) {
					c.send(cmd, data);
				}
			}
		}

		// -18 -> -18 [s n, n x F].
		void friendList() throws IOException {
			synchronized (accounts) {
				if (account == null) {
					return;
				}
				send(-18, body(out -> {
					out.writeShort(account.friends.size());
					for (int id : account.friends) {
						writeFriend(out, accountsById.get(id));
					}
				}));
			}
		}

		// -21 [i id]: asks the player id to be friends; that player gets -21 [F asker] when online,
		// and the request is kept until it answers (-19).
		void friendRequest(int id) throws IOException {
			synchronized (accounts) {
				Account other = accountsById.get(id);
				if (account == null || other == null || other == account || account.friends.contains(id)) {
					System.out.println(name + ": friend request to " + id + " dropped");
					return;
				}
				other.friendRequests.add(account.id);
				System.out.println(name + ": " + account.user + " asks " + other.user + " to be friends");
				sendTo(other, -21, body(out -> writeFriend(out, account)));
			}
		}

		// -19 [i id, z yes]: the answer to id's request; yes puts each in the other's friend list.
		// The asker gets -19 [F answerer, z yes] when online.
		void friendReply(int id, boolean yes) throws IOException {
			synchronized (accounts) {
				Account other = accountsById.get(id);
				if (account == null || other == null || !account.friendRequests.remove(id)) {
					System.out.println(name + ": answer to " + id + " without a request, dropped");
					return;
				}
				if (yes) {
					account.friends.add(id);
					other.friends.add(account.id);
				}
				System.out.println(name + ": " + account.user + (yes ? " accepts " : " declines ") + other.user);
				sendTo(other, -19, body(out -> {
					writeFriend(out, account);
					out.writeBoolean(yes);
				}));
			}
		}

		// -6 [i to, U text] -> -6 [i from, U name, U text] to that player, when online.
		void privateMessage(int to, String text) throws IOException {
			synchronized (accounts) {
				Account other = accountsById.get(to);
				if (account == null || other == null) {
					return;
				}
				System.out.println(name + ": message from " + account.user + " to " + other.user);
				sendTo(other, -6, body(out -> {
					out.writeInt(account.id);
					out.writeUTF(account.user);
					out.writeUTF(text);
				}));
			}
		}

		// -22 [i id]: removes the friend on both sides.
		void unfriend(int id) {
			synchronized (accounts) {
				Account other = accountsById.get(id);
				if (account == null || other == null) {
					return;
				}
				account.friends.remove(id);
				other.friends.remove(account.id);
				System.out.println(name + ": " + account.user + " and " + other.user + " are no longer friends");
			}
		}

		// Login: only the accounts given at the start exist (registration goes by a paid SMS, never
		// credited here), and the account's password must be given.
		void login(String user, String password, String clientVersion) throws IOException {
			System.out.println(name + ": login " + user + " (client " + clientVersion + ")");
			String error = null;
			Account a;
			synchronized (accounts) {
				a = accounts.get(user);
				if (a == null) {
					error = "Tài khoản không tồn tại.";
				} else if (!a.password.equals(password)) {
					error = "Sai mật khẩu.";
				}
			}
			if (error != null) {
				String message = error;
				send(-2, out -> {
					out.writeBoolean(false);
					out.writeUTF(message);
				});
				return;
			}
			synchronized (accounts) {
				leaveZone();
			}
			account = a;
			service = 8; // the client installs the map handler on login
			byte[] reply;
			synchronized (accounts) {
				reply = body(out -> {
					out.writeBoolean(true);
					out.writeInt(account.id);
					out.writeInt(account.money);
					out.writeInt(account.level);
					out.writeByte(account.kind);
					out.writeByte(account.parts.length);
					for (short part : account.parts) {
						out.writeShort(part);
					}
				});
			}
			send(-2, reply);
		}

		// Registration is by SMS: this only says whether the Game ID is free and where the SMS would
		// go. Nothing is created or credited here.
		void checkGameId(String gameId) throws IOException {
			boolean available;
			synchronized (accounts) {
				available = !gameId.trim().isEmpty() && !accounts.containsKey(gameId);
			}
			send(-30, out -> {
				out.writeUTF(gameId);
				out.writeBoolean(available);
				out.writeUTF("DK");
				out.writeUTF("8055");
			});
		}

		// The character: its kind (gender 1 or 2) and the parts it wears, each a known part of that
		// gender or of both.
		void createCharacter(DataInputStream in) throws IOException {
			byte kind = in.readByte();
			short[] parts = new short[Math.max(0, in.readByte())];
			boolean ok = account != null && (kind == 1 || kind == 2) && parts.length > 0;
			for (int i = 0; i < parts.length; i++) {
				parts[i] = in.readShort();
				ok &= parts[i] >= 0 && parts[i] < PARTS.length && PARTS[parts[i]].price() == 0
						&& (PARTS[parts[i]].gender() == 0 || PARTS[parts[i]].gender() == kind);
			}
			if (ok) {
				synchronized (accounts) {
					account.kind = kind;
					account.parts = parts;
				}
				System.out.println(name + ": character of " + account.user + " kind " + kind + " parts "
						+ Arrays.toString(parts));
			}
			boolean result = ok;
			send(-35, out -> out.writeBoolean(result));
		}

		// -23, the ATM: the top-up packs a logged-in player may buy by SMS, s count, then per pack
		// U label, U SMS prefix, U SMS number. The SMS is paid to the operator, never here: nothing
		// is credited by this stand-in.
		void topUpPacks() throws IOException {
			if (account == null) {
				return;
			}
			send(-23, out -> {
				out.writeShort(TOP_UPS.length);
				for (TopUp pack : TOP_UPS) {
					out.writeUTF(pack.coins() + " xu: " + pack.price() + "đ");
					out.writeUTF(pack.prefix());
					out.writeUTF(pack.code());
				}
			});
		}
		// ---- The farm (service 10). Each request goes under the code of its reply (the client's
		// FarmScreen and ServerRequests): the farm data 51/54/55/56, the player's items 60, a farm's
		// plots 61, selling all produce 63, an item used on a plot 64 and harvesting a ripe plot 66
		// (both answered with 61) and land 68 (answered with 68, 63 and 61).
		boolean farm(byte cmd, DataInputStream in) throws IOException {
			if (service != 10 || account == null) {
				return false;
			}
			switch (cmd) {
			case 51: // b n, n x (s sheet, s version), i regions version, i crops version
				send(51, out -> {
					out.writeByte(1);
					out.writeShort(0);
					out.writeShort(version(farmSheet));
					out.writeInt(version(farmRegions));
					out.writeInt(version(farmCrops));
				});
				return true;
			case 54: {
				short index = in.readShort();
				if (index == 0) {
					send(54, out -> {
						out.writeShort(index);
						out.writeShort(version(farmSheet));
						out.writeShort(farmSheet.length);
						out.write(farmSheet);
					});
				}
				return true;
			}
			case 55:
				send(55, farmRegions);
				return true;
			case 56:
				send(56, farmCrops);
				return true;
			case 60:
				synchronized (accounts) {
					sendFarmItems();
				}
				return true;
			case 61:
				sendFarm(in.readInt());
				return true;
			case 63:
				sell();
				return true;
			case 64:
				useItem(in.readByte(), in.readByte());
				return true;
			case 66:
				harvest(in.readByte());
				return true;
			case 68:
				buyLand(in.readInt());
				return true;
			default:
				return false;
			}
		}

		// 60: b n, n x (b kind, s count) seeds (crop ids) and supplies (101..), b m, m x (b crop,
		// s count) produce.
		void sendFarmItems() throws IOException {
			Farm f = farmOf(account);
			send(60, out -> {
				out.writeByte(f.items.size());
				for (Map.Entry<Integer, Integer> e : f.items.entrySet()) {
					out.writeByte(e.getKey());
					out.writeShort(e.getValue());
				}
				out.writeByte(f.produce.size());
				for (Map.Entry<Integer, Integer> e : f.produce.entrySet()) {
					out.writeByte(e.getKey());
					out.writeShort(e.getValue());
				}
			});
		}

		// 61 [i owner] -> 61 [i owner, b open plots, per plot b crop (-1 empty), else s minutes
		// grown, b growth %, b harvested %, z, z pests, z weeds], or 61 [i -1] for no such farm.
		// Anyone's farm can be looked at; only its owner works it.
		void sendFarm(int owner) throws IOException {
			synchronized (accounts) {
				Account a = accountsById.get(owner);
				if (a == null) {
					send(61, out -> out.writeInt(-1));
					return;
				}
				Farm f = farmOf(a);
				send(61, out -> {
					out.writeInt(owner);
					out.writeByte(f.open);
					for (int p = 0; p < f.open; p++) {
						out.writeByte(f.crop[p]);
						if (f.crop[p] != -1) {
							int grow = CROPS[f.crop[p]].hours() * 60;
							int minutes = Math.min(f.minutes(p), grow);
							out.writeShort(minutes);
							out.writeByte(minutes * 100 / grow);
							out.writeByte(0);
							out.writeBoolean(false);
							out.writeBoolean(false);
							out.writeBoolean(false);
						}
					}
				});
			}
		}

		// All produce is sold at the crops' prices: 63 [i id, i money].
		void sell() throws IOException {
			synchronized (accounts) {
				Farm f = farmOf(account);
				for (Map.Entry<Integer, Integer> e : f.produce.entrySet()) {
					account.money += e.getValue() * CROPS[e.getKey()].sellPrice();
				}
				f.produce.clear();
				send(63, out -> {
					out.writeInt(account.id);
					out.writeInt(account.money);
				});
			}
		}

		// A seed is planted in an empty open plot; fertilizer adds an hour of growth to a growing
		// crop; pesticide and herbicide go on a planted plot. An item used goes from the player's
		// items. The answer is the player's farm (61).
		void useItem(byte plot, byte kind) throws IOException {
			synchronized (accounts) {
				Farm f = farmOf(account);
				int held = f.items.getOrDefault((int) kind, 0);
				if (plot >= 0 && plot < f.open && held > 0) {
					boolean used = false;
					if (kind >= 0 && kind < CROPS.length && f.crop[plot] == -1) {
						f.crop[plot] = kind;
						f.planted[plot] = System.currentTimeMillis();
						f.boost[plot] = 0;
						used = true;
					} else if (kind == FERTILIZER && f.crop[plot] != -1 && !f.ripe(plot)) {
						f.boost[plot] += 60;
						used = true;
					} else if ((kind == PESTICIDE || kind == HERBICIDE) && f.crop[plot] != -1) {
						used = true;
					}
					if (used) {
						f.items.put((int) kind, held - 1);
					}
				}
				sendFarm(account.id);
			}
		}

		// A ripe plot gives its crop's yield to the produce and is empty again; the answer is the
		// player's farm (61).
		void harvest(byte plot) throws IOException {
			synchronized (accounts) {
				Farm f = farmOf(account);
				if (plot >= 0 && plot < f.open && f.ripe(plot)) {
					f.produce.merge(f.crop[plot], CROPS[f.crop[plot]].yield(), Integer::sum);
					f.crop[plot] = -1;
				}
				sendFarm(account.id);
			}
		}

		// 68 [i owner]: the next plot of the player's own farm opens for LAND_PRICE: 68 [i owner,
		// i plot]; then, bought or not, the money, 63 [i id, i money], and the farm (61).
		void buyLand(int owner) throws IOException {
			synchronized (accounts) {
				Farm f = farmOf(account);
				if (owner == account.id && f.open < PLOTS && account.money >= LAND_PRICE) {
					account.money -= LAND_PRICE;
					int plot = f.open++;
					send(68, out -> {
						out.writeInt(owner);
						out.writeInt(plot);
					});
				}
				send(63, out -> {
					out.writeInt(account.id);
					out.writeInt(account.money);
				});
				sendFarm(account.id);
			}
		}

		// -25 [U name, i amount]: money to the account of that name, when the amount is above 0 and
		// within the sender's money. The sender gets -25 [i money, U text] (its money unchanged when
		// refused), the receiver, when online, -25 [i money, U text] too.
		void transfer(String user, int amount) throws IOException {
			synchronized (accounts) {
				if (account == null) {
					return;
				}
				Account other = accounts.get(user);
				String error = other == null ? "Không có người chơi " + user + "."
						: other == account ? "Không thể chuyển tiền cho chính mình."
						: amount <= 0 ? "Số tiền không hợp lệ."
						: amount > account.money ? "Bạn không đủ tiền." : null;
				System.out.println(name + ": transfer of " + amount + " to " + user + (error == null ? "" : " refused"));
				if (error == null) {
					account.money -= amount;
					other.money += amount;
					sendTo(other, -25, body(out -> {
						out.writeInt(other.money);
						out.writeUTF(account.user + " đã chuyển cho bạn " + amount + " xu.");
					}));
				}
				String text = error != null ? error : "Đã chuyển " + amount + " xu cho " + user + ".";
				send(-25, body(out -> {
					out.writeInt(account.money);
					out.writeUTF(text);
				}));
			}
		}

		// -36 [s part]: drops a part the player holds; the others of its area hear -36 [i id, s part]
		// and take it off the player's avatar. A part not held is refused without an answer.
		void drop(short part) throws IOException {
			synchronized (accounts) {
				int i = account == null ? -1 : 0;
				while (i >= 0 && i < account.parts.length && account.parts[i] != part) {
					i++;
				}
				if (i < 0 || i == account.parts.length) {
					System.out.println(name + ": drop of " + part + " not held, refused");
					return;
				}
				short[] parts = new short[account.parts.length - 1];
				System.arraycopy(account.parts, 0, parts, 0, i);
				System.arraycopy(account.parts, i + 1, parts, i, parts.length - i);
				account.parts = parts;
				System.out.println(name + ": " + account.user + " drops part " + part);
				if (zone != null) {
					toOthers(-36, body(out -> {
						out.writeInt(account.id);
						out.writeShort(part);
					}));
				}
			}
		}

		// 30 / 31 [b page]: the strongest (level, then money) or the richest (money, then level)
		// accounts, ten to a page: 30 / 31 [b page], then per player i id, U name, i level, b k,
		// k x s part, i money.
		void topList(byte cmd, byte page) throws IOException {
			synchronized (accounts) {
				List<Account> all = new ArrayList<>(accountsById.values());
				java.util.Comparator<Account> level = java.util.Comparator.comparingInt(a -> -a.level);
				java.util.Comparator<Account> money = java.util.Comparator.comparingInt(a -> -a.money);
				all.sort(cmd == 30 ? level.thenComparing(money) : money.thenComparing(level));
				send(cmd, body(out -> {
					out.writeByte(page);
					for (int i = Math.max(0, page) * 10; i < Math.min(all.size(), Math.max(0, page) * 10 + 10); i++) {
						Account a = all.get(i);
						out.writeInt(a.id);
						out.writeUTF(a.user);
						out.writeInt(a.level);
						out.writeByte(a.parts.length);
						for (short part : a.parts) {
							out.writeShort(part);
						}
						out.writeInt(a.money);
					}
				}));
			}
		}

		// -24 [s part]: buying at a shop of the park (ShopScreen2): a part some shop sells, for the
		// player's gender, not worn already, within its money and level; the player wears it in
		// place of the part of its category. Answer -24 [s part, i money], or -24 [s -1].
		void buy(short id) throws IOException {
			Account a = account;
			byte[] answer;
			synchronized (accounts) {
				Part part = id >= 0 && id < PARTS.length ? PARTS[id] : null;
				boolean worn = false;
				for (int i = 0; a != null && i < a.parts.length; i++) {
					worn |= a.parts[i] == id;
				}
				boolean ok = a != null && part != null && part.shop() != 0 && !worn
						&& (part.gender() == 0 || part.gender() == a.kind) && a.money >= part.price()
						&& a.level >= part.level();
				System.out.println(name + ": buy " + id + (ok ? "" : " refused"));
				if (ok) {
					a.money -= part.price();
					wear(a, id);
					pushStats(a); // style follows what is worn
				}
				answer = body(out -> {
					out.writeShort(ok ? id : -1);
					if (ok) {
						out.writeInt(a.money);
					}
				});
			}
			send(-24, answer);
		}

		// ---- The casino, under the lock of accounts like the park.
		int game = -1; // the game chosen with 61
		Table table; // the table the player sits at, or null

		void casino(byte cmd, DataInputStream in) throws IOException {
			if (cmd == 61) {
				byte type = in.readByte();
				if (type == 1 || type == 3 || type == 5 || type == 7) {
					game = type;
					send(61, out -> out.writeByte(type));
				}
				return;
			}
			Table[][] rooms = casino.computeIfAbsent(game, g -> newRooms(g));
			if (cmd == 6) {
				send(6, out -> {
					for (int r = 0; r < ROOMS; r++) {
						int players = 0;
						for (Table t : rooms[r]) {
							players += t.count();
						}
						out.writeByte(r + 1);
						out.writeByte(r / 2);
						out.writeByte(0);
						out.writeByte(Math.min(2, players * 3 / (TABLES * rooms[r][0].seats.length)));
					}
				});
				return;
			}
			if (cmd == 7) {
				listTables(in.readByte());
				return;
			}
			if (cmd == 28) {
				Table found = null;
				for (Table[] room : rooms) {
					for (Table t : room) {
						if (t.count() < t.seats.length && t.password.isEmpty() && t.bet <= account.money
								&& (found == null || t.count() > found.count())) {
							found = t;
						}
					}
				}
				if (found != null) {
					sit(found, found.password);
				}
				return;
			}
			byte room = in.readByte(), number = in.readByte();
			if (room < 1 || room > ROOMS || number < 0 || number >= TABLES) {
				return;
			}
			Table t = rooms[room - 1][number];
			if (cmd == 8) {
				sit(t, in.readUTF());
				return;
			}
			if (t != table) {
				System.out.println(name + ": command " + cmd + " for a table it does not sit at");
				return;
			}
			boolean host = t.owner == account.id;
			if (t.game == 7 && phom(t, cmd, in)) {
				return;
			}
			if ((t.game == 1 || t.game == 5) && boardGame(cmd, in, t)) {
				return;
			}
			switch (cmd) {
			case 9: {
				String text = in.readUTF();
				t.toAll(9, body(out -> {
					out.writeByte(room);
					out.writeByte(number);
					out.writeInt(account.id);
					out.writeUTF(text);
				}), this);
				break;
			}
			case 11: {
				int id = in.readInt();
				Client kicked = t.find(id);
				if (!host || kicked == null || kicked == this) {
					System.out.println(name + ": kick of " + id + " refused");
					break;
				}
				t.toAll(11, body(out -> {
					out.writeByte(room);
					out.writeByte(number);
					out.writeInt(id);
				}), null);
				t.seats[t.seatOf(kicked)] = null;
				kicked.table = null;
				break;
			}
			case 15:
				leaveTable();
				break;
			case 16: {
				boolean ready = in.readBoolean() && account.money >= t.bet;
				t.ready[t.seatOf(this)] = ready;
				t.toAll(16, body(out -> {
					out.writeInt(account.id);
					out.writeBoolean(ready);
				}), null);
				break;
			}
			case 18: {
				String password = in.readUTF();
				if (host) {
					t.password = password;
				}
				break;
			}
			case 19: {
				int bet = in.readInt();
				if (host && bet >= 0 && bet <= account.money) {
					t.bet = bet;
					Arrays.fill(t.ready, false);
					t.toAll(19, body(out -> {
						out.writeByte(room);
						out.writeByte(number);
						out.writeInt(bet);
					}), null);
				}
				break;
			}
			case 20: {
				boolean all = host;
				for (int i = 0; i < t.seats.length; i++) {
					all &= t.seats[i] == null ? t.game == 3 && t.count() >= 2
							: (t.seats[i] == this || t.ready[i]) && t.seats[i].account.money >= t.bet;
				}
				if (!all) {
					System.out.println(name + ": start refused (host " + host + ", not all seated and ready)");
					break;
				}
				if (t.game == 1 || t.game == 5) {
					t.toAll(20, body(out -> {
						out.writeByte(room);
						out.writeByte(number);
						out.writeByte(TURN_SECONDS);
						out.writeInt(account.id);
					}), null);
					t.begin(account.id);
				} else if (t.game == 3) {
					deal(t);
				}
				if (t.game == 7) {
					dealPhom(t);
				}
				break;
			}
			case 21:
				if (t.game == 3) {
					byte[] cards = new byte[in.readByte()];
					in.readFully(cards);
					play(t, cards);
				}
				break;
			case 49:
				pass(t);
				break;
			case 53:
				instantWin(t);
				break;
			case 56: {
				byte players = in.readByte();
				if (host && players >= 2 && players <= t.seats.length && players >= t.count()) {
					t.players = players;
				}
				break;
			}
			}
		}

		static Table[][] newRooms(int game) {
			Table[][] rooms = new Table[ROOMS][TABLES];
			for (int r = 0; r < ROOMS; r++) {
				for (int n = 0; n < TABLES; n++) {
					rooms[r][n] = new Table(game, r + 1, n, game == 1 || game == 5 ? 2 : 4, TIER_BET[r / 2]);
				}
			}
			return rooms;
		}

		/** 7 [b room, then per table b number, b players, z locked, i bet]. */
		void listTables(byte room) throws IOException {
			if (room < 1 || room > ROOMS) {
				return;
			}
			Table[] tables = casino.computeIfAbsent(game, g -> newRooms(g))[room - 1];
			send(7, out -> {
				out.writeByte(room);
				for (Table t : tables) {
					out.writeByte(t.number);
					out.writeByte(t.count());
					out.writeBoolean(!t.password.isEmpty());
					out.writeInt(t.bet);
				}
			});
		}

		/** Sits at the table, or answers its room's table list when it is full, the password is
		 * wrong or the bet is above the player's money. */
		void sit(Table t, String password) throws IOException {
			int seat = -1;
			for (int i = t.seats.length - 1; i >= 0; i--) {
				if (t.seats[i] == null) {
					seat = i;
				}
			}
			if (seat == -1 || !t.password.equals(password) || t.bet > account.money || t.count() >= t.players) {
				System.out.println(name + ": join of table " + t.number + " refused (full, password or money)");
				listTables((byte) t.room);
				return;
			}
			leaveTable();
			if (t.count() == 0) {
				t.owner = account.id;
				t.password = "";
			}
			t.seats[seat] = this;
			t.ready[seat] = false;
			t.first = true;
			table = t;
			byte index = (byte) seat;
			t.toAll(12, body(out -> {
				out.writeByte(index);
				writeSeat(out);
			}), this);
			sendTable(t);
		}

		/** i id, U name, i money, b k, k x s part, i level. */
		void writeSeat(DataOutputStream out) throws IOException {
			out.writeInt(account.id);
			out.writeUTF(account.user);
			out.writeInt(account.money);
			out.writeByte(account.parts.length);
			for (short part : account.parts) {
				out.writeShort(part);
			}
			out.writeInt(account.level);
		}

		/** Leaves the table; the others hear 14 [i leaver, i new host] and lose their ready flags. */
		void leaveTable() {
			Table t = table;
			if (t == null) {
				return;
			}
			if (t.playing) {
				try {
					t.settle(t.opponent(this).account.id);
				} catch (IOException e) {
					System.out.println(name + ": " + e);
				}
			}
			quitGame(t);
			t.first = true;
			t.seats[t.seatOf(this)] = null;
			table = null;
			Arrays.fill(t.ready, false);
			if (t.phom != null) {
				t.phom = null; // a game cut short: the others hear 70 and wait again
				try {
					t.toAll(70, body(out -> {
						out.writeByte(t.room);
						out.writeByte(t.number);
						out.writeInt(account.id);
					}), null);
				} catch (IOException e) {
					System.out.println(name + ": " + e);
				}
			}
			if (t.owner == account.id) {
				t.owner = -1;
				for (Client c : t.seats) {
					if (c != null && t.owner == -1) {
						t.owner = c.account.id;
					}
				}
			}
			try {
				int owner = t.owner;
				t.toAll(14, body(out -> {
					out.writeInt(account.id);
					out.writeInt(owner);
				}), null);
			} catch (IOException e) {
				System.out.println(name + ": " + e);
			}
		}

		// ---- Phỏm (game 7): cards 0..51, rank = value / 4 (0 = A .. 12 = K), suit = value % 4.
		// Everyone gets 9 cards and the first player a tenth; a turn draws (63) or takes the last
		// discard into a meld (64), then discards (21). The fourth discard comes after laying the
		// melds down (65) and sending cards onto others' melds (67, 68); laying down all but one
		// card (ù) or the last fourth discard ends the game.

		/** Serves 56 and the play commands of a phỏm table; false for the commands it leaves. */
		boolean phom(Table t, byte cmd, DataInputStream in) throws IOException {
			Phom p = t.phom;
			int me = t.seatOf(this);
			if (cmd == 56) {
				int n = in.readByte();
				if (t.owner == account.id && p == null && n >= 2 && n <= 4 && n >= t.count()) {
					Client[] seated = new Client[n];
					int k = 0;
					for (Client c : t.seats) {
						if (c != null) {
							seated[k++] = c;
						}
					}
					t.seats = seated;
					t.ready = new boolean[n];
					for (Client c : seated) {
						if (c != null) {
							c.sendTable(t);
						}
					}
				}
				return true;
			}
			if (cmd != 21 && cmd != 63 && cmd != 64 && cmd != 65 && cmd != 67 && cmd != 68) {
				return false;
			}
			if (p == null || p.turn != me) {
				System.out.println(name + ": phỏm command " + cmd + " out of turn");
				return true;
			}
			List<Integer> hand = p.hands.get(me);
			List<Integer> cards = new ArrayList<>();
			if (cmd == 63 && !p.drawn && !p.pile.isEmpty()) {
				draw(t, me);
			} else if (cmd == 64) {
				while (in.available() > 0) {
					cards.add((int) in.readByte());
				}
				int card = cards.isEmpty() ? -1 : cards.remove(cards.size() - 1);
				List<Integer> from = p.lastSeat == -1 ? List.of() : p.discards.get(p.lastSeat);
				List<Integer> meld = new ArrayList<>(cards);
				meld.add(card);
				boolean ok = !p.drawn && !from.isEmpty() && from.get(from.size() - 1) == card && hand.containsAll(cards)
						&& isMeld(meld) && p.eaten.get(me).size() < 3;
				if (!ok) {
					send(64, out -> {
						out.writeByte(t.room);
						out.writeByte(t.number);
						out.writeInt(account.id);
						out.writeBoolean(false);
						out.writeByte(card);
					});
					return true;
				}
				int victim = p.lastSeat;
				from.remove(from.size() - 1);
				hand.add(card);
				p.eaten.get(me).add(card);
				p.drawn = true;
				t.toAll(64, body(out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
					out.writeInt(account.id);
					out.writeBoolean(true);
					out.writeByte(victim);
					out.writeByte(card);
				}), null);
				pay(t, t.seats[victim], this, t.bet, "Ăn", "Bị ăn");
				sendPhomTable(t);
			} else if (cmd == 21) {
				int card = in.readByte();
				List<Integer> mine = p.discards.get(me);
				if (!p.drawn || !hand.contains(card) || p.eaten.get(me).contains(card) || p.made[me] == 3 && !p.laid[me]) {
					System.out.println(name + ": discard " + card + " refused");
					return true;
				}
				hand.remove((Integer) card);
				mine.add(card);
				p.made[me]++;
				p.lastSeat = me;
				boolean over = true;
				for (int made : p.made) {
					over &= made == 4;
				}
				int next = (me + 1) % t.seats.length;
				int nextId = over ? -1 : t.seats[next].account.id;
				int nextRound = p.made[next] + 1;
				p.turn = next;
				p.drawn = false;
				t.toAll(21, body(out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
					out.writeInt(account.id);
					out.writeInt(nextId);
					out.writeByte(card);
					out.writeByte(nextRound);
				}), null);
				if (over) {
					endPhom(t, -1);
				}
			} else if (cmd == 65) {
				List<List<Integer>> groups = new ArrayList<>();
				List<Integer> group = new ArrayList<>();
				while (in.available() > 0) {
					int v = in.readByte();
					if (v == -1) {
						groups.add(group);
						group = new ArrayList<>();
					} else {
						group.add(v);
						cards.add(v);
					}
				}
				groups.add(group);
				groups.removeIf(List::isEmpty);
				boolean ok = p.drawn && !p.laid[me] && hand.containsAll(cards) && cards.containsAll(p.eaten.get(me))
						&& cards.size() == new TreeSet<>(cards).size()
						&& (p.made[me] == 3 || hand.size() - cards.size() <= 1);
				for (List<Integer> g : groups) {
					ok &= isMeld(g);
				}
				if (!ok) {
					send(65, out -> {
						out.writeByte(t.room);
						out.writeByte(t.number);
						out.writeInt(account.id);
						out.writeBoolean(false);
						out.writeBoolean(false);
						for (int i = 0; i < 4; i++) {
							out.writeInt(0);
						}
					});
					return true;
				}
				hand.removeAll(cards);
				p.laid[me] = true;
				p.melds.set(me, groups);
				boolean full = hand.size() <= 1;
				sendMelds(t, me, full);
				if (full) {
					endPhom(t, me);
				}
			} else if (cmd == 67 || cmd == 68) {
				int target = cmd == 68 ? in.readByte() : -1;
				while (in.available() > 0) {
					cards.add((int) in.readByte());
				}
				boolean ok = p.drawn && p.laid[me] && !cards.isEmpty() && hand.containsAll(cards);
				for (int c : cards) {
					ok &= !p.eaten.get(me).contains(c);
				}
				// Each card goes onto the first meld it extends; runs may grow card after card.
				List<List<List<Integer>>> melds = new ArrayList<>();
				for (List<List<Integer>> m : p.melds) {
					List<List<Integer>> copy = new ArrayList<>();
					for (List<Integer> g : m) {
						copy.add(new ArrayList<>(g));
					}
					melds.add(copy);
				}
				List<Integer> left = new ArrayList<>(cards);
				boolean[] changed = new boolean[t.seats.length];
				for (boolean grew = true; grew;) {
					grew = false;
					for (int s = 0; s < melds.size(); s++) {
						for (List<Integer> g : melds.get(s)) {
							for (int i = 0; i < left.size() && s != me && (target == -1 || target == s); i++) {
								g.add(left.get(i));
								if (isMeld(g)) {
									left.remove(i--);
									changed[s] = grew = true;
								} else {
									g.remove(g.size() - 1);
								}
							}
						}
					}
				}
				if (!ok || !left.isEmpty() || cmd == 68 && cards.size() > 5) {
					send(67, out -> {
						out.writeByte(t.room);
						out.writeByte(t.number);
						out.writeBoolean(false);
					});
					return true;
				}
				hand.removeAll(cards);
				for (int s = 0; s < melds.size(); s++) {
					p.melds.set(s, melds.get(s));
				}
				t.toAll(67, body(out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
					out.writeBoolean(true);
					out.writeByte(me);
				}), null);
				for (int s = 0; s < changed.length; s++) {
					if (changed[s]) {
						sendMelds(t, s, false);
					}
				}
			}
			return true;
		}

		static boolean isMeld(List<Integer> cards) {
			if (cards.size() < 3 || new TreeSet<>(cards).size() < cards.size()) {
				return false;
			}
			boolean sameRank = true, sameSuit = true;
			int low = 13, high = -1;
			for (int c : cards) {
				sameRank &= c / 4 == cards.get(0) / 4;
				sameSuit &= c % 4 == cards.get(0) % 4;
				low = Math.min(low, c / 4);
				high = Math.max(high, c / 4);
			}
			return sameRank || sameSuit && high - low == cards.size() - 1;
		}

		/** 20 to each player with its nine cards, then the first player's tenth card as a draw. */
		static void dealPhom(Table t) throws IOException {
			Phom p = new Phom();
			for (int c = 0; c < 52; c++) {
				p.pile.add(c);
			}
			java.util.Collections.shuffle(p.pile, SHUFFLE);
			for (Client c : t.seats) {
				List<Integer> hand = new ArrayList<>(p.pile.subList(0, 9));
				p.pile.subList(0, 9).clear();
				p.hands.add(hand);
				p.discards.add(new ArrayList<>());
				p.eaten.add(new ArrayList<>());
				p.melds.add(new ArrayList<>());
			}
			p.laid = new boolean[t.seats.length];
			p.made = new int[t.seats.length];
			p.turn = t.firstSeat % t.seats.length;
			t.phom = p;
			int first = t.seats[p.turn].account.id;
			for (int s = 0; s < t.seats.length; s++) {
				List<Integer> hand = p.hands.get(s);
				t.seats[s].send(20, out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
					out.writeByte(TURN_SECONDS);
					for (int c : hand) {
						out.writeByte(c);
					}
					out.writeInt(p.pile.size() - 1);
					out.writeInt(first);
				});
			}
			t.seats[p.turn].draw(t, p.turn);
		}

		/** 63 [b card] to the drawer, 49 [i id, i cards left] to the table. */
		void draw(Table t, int me) throws IOException {
			Phom p = t.phom;
			int card = p.pile.remove(p.pile.size() - 1);
			p.hands.get(me).add(card);
			p.drawn = true;
			send(63, out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeByte(card);
			});
			t.toAll(49, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(account.id);
				out.writeInt(p.pile.size());
			}), null);
		}

		/** 65 [i id, z ok, z full hand, 4 x i money, the seat's melds split by -1] to the table. */
		static void sendMelds(Table t, int seat, boolean full) throws IOException {
			List<List<Integer>> melds = t.phom.melds.get(seat);
			t.toAll(65, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(t.seats[seat].account.id);
				out.writeBoolean(true);
				out.writeBoolean(full);
				for (int s = 0; s < 4; s++) {
					out.writeInt(s < t.seats.length && t.seats[s] != null ? t.seats[s].account.money : 0);
				}
				for (int g = 0; g < melds.size(); g++) {
					if (g > 0) {
						out.writeByte(-1);
					}
					for (int c : melds.get(g)) {
						out.writeByte(c);
					}
				}
			}), null);
		}

		/** 62: the whole table after a card was taken: turn, cards left, taken cards, discards. */
		static void sendPhomTable(Table t) throws IOException {
			Phom p = t.phom;
			t.toAll(62, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeByte(1);
				out.writeInt(t.seats[p.turn].account.id);
				out.writeInt(p.pile.size());
				List<Integer> last = p.lastSeat == -1 ? List.of() : p.discards.get(p.lastSeat);
				out.writeInt(p.drawn || last.isEmpty() ? -1 : last.get(last.size() - 1));
				for (int s = 0; s < 4; s++) {
					List<Integer> eaten = s < p.eaten.size() ? p.eaten.get(s) : List.of();
					for (int c : eaten) {
						out.writeByte(c);
					}
					if (eaten.size() < 3) {
						out.writeByte(-2);
					}
				}
				for (int s = 0; s < 4; s++) {
					if (s > 0) {
						out.writeByte(-1);
					}
					for (int c : s < p.discards.size() ? p.discards.get(s) : List.<Integer>of()) {
						out.writeByte(c);
					}
				}
			}), null);
		}

		/** Moves money between two players and tells the table with 52 [i id, i amount, U why]
		 * for each. */
		static void pay(Table t, Client from, Client to, int amount, String won, String lost) throws IOException {
			int paid = Math.min(amount, from.account.money);
			from.account.money -= paid;
			to.account.money += paid;
			for (Client c : new Client[] { to, from }) {
				int delta = c == to ? paid : -paid;
				String text = c == to ? won : lost;
				t.toAll(52, body(out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
					out.writeInt(c.account.id);
					out.writeInt(delta);
					out.writeUTF(text);
				}), null);
			}
		}

		/** The end: places by the points left in hand (a hand with no meld laid is last, "móm"),
		 * the winner (ù = winner) paid by the others, 68 winner, 51 places and hands, 52 money,
		 * 69 seconds of results, 70 the table waits again. */
		static void endPhom(Table t, int winner) throws IOException {
			Phom p = t.phom;
			int n = t.seats.length;
			Integer[] order = new Integer[n];
			int[] points = new int[n];
			for (int s = 0; s < n; s++) {
				order[s] = s;
				for (int c : p.hands.get(s)) {
					points[s] += c / 4 + 1;
				}
				if (p.melds.get(s).isEmpty()) {
					points[s] += 1000;
				}
			}
			Arrays.sort(order, (a, b) -> a == winner ? -1 : b == winner ? 1 : points[a] - points[b]);
			int[] place = new int[4];
			for (int k = 0; k < n; k++) {
				place[order[k]] = k + 1;
			}
			Client first = t.seats[order[0]];
			t.toAll(68, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeByte(order[0]);
			}), null);
			t.toAll(51, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				for (int s = 0; s < 4; s++) {
					out.writeInt(s < n ? t.seats[s].account.id : -1);
				}
				for (int s = 0; s < 4; s++) {
					out.writeInt(place[s]);
				}
				for (int s = 0; s < n; s++) {
					if (s > 0) {
						out.writeByte(-1);
					}
					for (int c : p.hands.get(s)) {
						out.writeByte(c);
					}
				}
			}), null);
			for (int k = 1; k < n; k++) {
				boolean mom = points[order[k]] >= 1000;
				int times = winner != -1 ? 5 : mom ? 4 : k;
				pay(t, t.seats[order[k]], first, times * t.bet, winner != -1 ? "Ù" : "Nhất",
						mom ? "Móm" : k == 1 ? "Nhì" : k == 2 ? "Ba" : "Bét");
			}
			t.toAll(69, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(RESULT_SECONDS);
				for (int s = 0; s < 4; s++) {
					out.writeInt(s < n ? t.seats[s].account.money : 0);
				}
			}), null);
			t.phom = null;
			t.firstSeat = order[0];
			Arrays.fill(t.ready, false);
			t.toAll(70, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(first.account.id);
			}), null);
		}

		/** 8 [b room, b table, i host, i bet, per seat i -1 or the seat and z ready]. */
		void sendTable(Table t) throws IOException {
			send(8, out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(t.owner);
				out.writeInt(t.bet);
				for (int i = 0; i < t.seats.length; i++) {
					if (t.seats[i] == null) {
						out.writeInt(-1);
					} else {
						t.seats[i].writeSeat(out);
						out.writeBoolean(t.ready[i]);
					}
				}
			});
		}
		/** Serves the moves (21), the win the client found (22), the draw offers and answers (24) and
		 * the surrender (27) of a board game (caro, cờ tướng); false for the other commands. */
		boolean boardGame(byte cmd, DataInputStream in, Table t) throws IOException {
			if (cmd != 21 && cmd != 22 && cmd != 24 && cmd != 27) {
				return false;
			}
			if (!t.playing) {
				System.out.println(name + ": command " + cmd + " with no game at the table");
				return true;
			}
			Client other = t.opponent(this);
			int id = account.id;
			if (cmd == 21 || cmd == 22) {
				byte x = in.readByte(), y = in.readByte();
				if (t.turn != id || x < 0 || y < 0 || x >= 20 || y >= 20 || t.board[x][y] != -1) {
					System.out.println(name + ": move " + x + "," + y + " refused (not its turn or not free)");
					return true;
				}
				t.board[x][y] = id;
				t.turn = cmd == 21 ? other.account.id : -1;
				t.deadline = System.currentTimeMillis() + TURN_SECONDS * 1000 + 1000;
				int next = t.turn;
				t.toAll(cmd, body(out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
					out.writeInt(id);
					out.writeByte(x);
					out.writeByte(y);
					if (cmd == 21) {
						out.writeInt(next);
					}
				}), null);
				if (cmd == 22) {
					t.settle(id);
				}
			} else if (cmd == 24) {
				boolean yes = in.readBoolean();
				if (t.offer == other.account.id) {
					t.offer = -1;
					if (yes) {
						t.toAll(25, body(out -> t.writeIds(out)), null);
						t.settle(-1);
					} else {
						other.send(26, out -> t.writeIds(out));
					}
				} else if (yes) {
					t.offer = id;
					other.send(24, out -> t.writeIds(out));
				}
			} else {
				t.toAll(27, body(out -> {
					t.writeIds(out);
					out.writeInt(id);
				}), null);
				t.settle(other.account.id);
			}
			return true;
		}

		// ---- Tiến lên. Cards are rank * 4 + suit (rank 0 the three, 12 the two; suits spades,
		// clubs, diamonds, hearts), as the client's Card.

		/** Deals a shuffled deck, 13 cards to each seated player: 20 [R, T, b seconds, 13 x b, i first]. */
		void deal(Table t) throws IOException {
			List<Byte> deck = new ArrayList<>();
			for (int c = 0; c < 52; c++) {
				deck.add((byte) c);
			}
			java.util.Collections.shuffle(deck, SHUFFLE);
			t.hands = new ArrayList<>();
			t.passed = new boolean[t.seats.length];
			t.last = new byte[0];
			t.leader = -1;
			t.plays = 0;
			int lowest = -1;
			for (int i = 0; i < t.seats.length; i++) {
				List<Byte> hand = null;
				if (t.seats[i] != null) {
					hand = new ArrayList<>(deck.subList(0, 13));
					deck.subList(0, 13).clear();
					java.util.Collections.sort(hand);
					if (lowest == -1 || hand.get(0) < t.hands.get(lowest).get(0)) {
						lowest = i;
					}
				}
				t.hands.add(hand);
			}
			Arrays.fill(t.ready, false);
			// The first game after the players sat down opens with the lowest card dealt (the three
			// of spades when it is dealt); later games with the last winner.
			t.seatTurn = t.first || t.winner == -1 || t.hands.get(t.winner) == null ? lowest : t.winner;
			int first = t.seats[t.seatTurn].account.id;
			for (int i = 0; i < t.seats.length; i++) {
				List<Byte> hand = t.hands.get(i);
				if (hand != null) {
					t.seats[i].send(20, out -> {
						out.writeByte(t.room);
						out.writeByte(t.number);
						out.writeByte(TURN_SECONDS);
						for (byte c : hand) {
							out.writeByte(c);
						}
						out.writeInt(first);
					});
				}
			}
		}

		/** A play on this player's turn, of cards in the hand: 21 [R, T, i who, b n, n x b, i next]. */
		void play(Table t, byte[] cards) throws IOException {
			int seat = t.seatOf(this);
			List<Byte> hand = t.hands == null ? null : t.hands.get(seat);
			boolean held = hand != null && t.seatTurn == seat && cards.length > 0;
			for (int i = 0; held && i < cards.length; i++) {
				held = hand.contains(cards[i]);
			}
			if (!held) {
				System.out.println(name + ": play out of turn or of cards not held, refused");
				return;
			}
			for (byte c : cards) {
				hand.remove((Byte) c);
			}
			t.last = cards;
			t.leader = seat;
			t.plays++;
			t.seatTurn = hand.isEmpty() ? -1 : t.next(seat);
			int next = t.seatTurn == -1 ? -1 : t.seats[t.seatTurn].account.id;
			t.toAll(21, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(account.id);
				out.writeByte(cards.length);
				out.write(cards);
				out.writeInt(next);
			}), null);
			if (hand.isEmpty()) {
				endGame(t, seat, false);
			}
		}

		/**
		 * A pass (or a turn run out): 49 [R, T, i who, i next, z round over]. Who passed sits out
		 * the rest of the round; when the turn comes back to the last player, the table is cleared
		 * and that player leads.
		 */
		void pass(Table t) throws IOException {
			int seat = t.seatOf(this);
			if (t.hands == null || t.seatTurn != seat) {
				return;
			}
			t.passed[seat] = t.last.length > 0;
			int next = t.next(seat);
			boolean over = t.last.length == 0 || next == t.leader;
			if (over) {
				Arrays.fill(t.passed, false);
				t.last = new byte[0];
			}
			t.seatTurn = next;
			int nextId = t.seats[next].account.id;
			t.toAll(49, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(account.id);
				out.writeInt(nextId);
				out.writeBoolean(over);
			}), null);
		}

		/** An instant win claimed before the first play: 53 [R, T, i who, 13 x b], then the end. */
		void instantWin(Table t) throws IOException {
			int seat = t.seatOf(this);
			if (t.hands == null || t.plays > 0 || t.hands.get(seat) == null) {
				return;
			}
			List<Byte> hand = t.hands.get(seat);
			t.toAll(53, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(account.id);
				for (byte c : hand) {
					out.writeByte(c);
				}
			}), null);
			endGame(t, seat, true);
		}

		/**
		 * The game's end: the places by cards left (51 [R, T, i id, b place from 0, i 0, i level
		 * won]), each loser pays the bet to the winner (52 [R, T, i id, i money
		 * moved, U text]), and the cards left are shown (50 [R, T, i id, b n, n x b]; after an
		 * instant win the winner's hand).
		 */
		static void endGame(Table t, int winner, boolean instant) throws IOException {
			List<Integer> order = new ArrayList<>();
			for (int i = 0; i < t.seats.length; i++) {
				if (t.hands.get(i) != null && i != winner) {
					order.add(i);
				}
			}
			order.sort((a, b) -> t.hands.get(a).size() - t.hands.get(b).size());
			order.add(0, winner);
			Account won = t.seats[winner].account;
			int gain = 0;
			for (int place = 0; place < order.size(); place++) {
				int s = order.get(place);
				Account a = t.seats[s].account;
				int paid = place == 0 ? 0 : Math.min(t.bet, a.money);
				a.money -= paid;
				gain += paid;
				byte rank = (byte) place;
				if (!instant) {
					t.toAll(51, body(out -> {
						out.writeByte(t.room);
						out.writeByte(t.number);
						out.writeInt(a.id);
						out.writeByte(rank);
						out.writeInt(0);
						out.writeInt(rank == 0 ? 1 : 0);
					}), null);
				}
				if (place > 0) {
					t.toAll(52, body(out -> {
						out.writeByte(t.room);
						out.writeByte(t.number);
						out.writeInt(a.id);
						out.writeInt(-paid);
						out.writeUTF("Thua " + paid + " xu");
					}), null);
				}
			}
			won.money += gain;
			won.level += instant ? 0 : 1;
			int total = gain;
			t.toAll(52, body(out -> {
				out.writeByte(t.room);
				out.writeByte(t.number);
				out.writeInt(won.id);
				out.writeInt(total);
				out.writeUTF((instant ? "Tới trắng, thắng " : "Thắng ") + total + " xu");
			}), null);
			for (int s : instant ? List.of(winner) : order.subList(1, order.size())) {
				List<Byte> left = t.hands.get(s);
				t.toAll(50, body(out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
					out.writeInt(t.seats[s].account.id);
					out.writeByte(left.size());
					for (byte c : left) {
						out.writeByte(c);
					}
				}), null);
			}
			t.hands = null;
			t.first = false;
			t.winner = winner;
			t.seatTurn = -1;
		}

		/**
		 * Leaving during a game loses it: the leaver pays the bet to each other player still in
		 * it (52), and the game ends for them (50 [R, T]).
		 */
		void quitGame(Table t) {
			int seat = t.seatOf(this);
			if (t.hands == null || t.hands.get(seat) == null) {
				return;
			}
			try {
				for (int i = 0; i < t.seats.length; i++) {
					Account a = t.seats[i] == null ? null : t.seats[i].account;
					int paid = Math.min(t.bet, account.money);
					if (a != null && i != seat && t.hands.get(i) != null && paid > 0) {
						account.money -= paid;
						a.money += paid;
						t.toAll(52, body(out -> {
							out.writeByte(t.room);
							out.writeByte(t.number);
							out.writeInt(a.id);
							out.writeInt(paid);
							out.writeUTF("Thắng " + paid + " xu");
						}), this);
					}
				}
				t.toAll(50, body(out -> {
					out.writeByte(t.room);
					out.writeByte(t.number);
				}), this);
			} catch (IOException e) {
				System.out.println(name + ": " + e);
			}
			t.hands = null;
			t.seatTurn = -1;
		}
	}

	/** One casino table: its seats in order, the host's id, the bet, the password and the ready flags. */
	static final class Table {
		final int game, room, number;
		Client[] seats;
		boolean[] ready;
		int owner = -1, bet;
		String password = "";

		Table(int game, int room, int number, int seats, int bet) {
			this.game = game;
			this.room = room;
			this.number = number;
			this.seats = new Client[seats];
			this.ready = new boolean[seats];
			this.bet = bet;
		}

		int count() {
			int n = 0;
			for (Client c : seats) {
				n += c == null ? 0 : 1;
			}
			return n;
		}

		int seatOf(Client client) {
			for (int i = 0; i < seats.length; i++) {
				if (seats[i] == client) {
					return i;
				}
			}
			return -1;
		}

		Client find(int id) {
			for (Client c : seats) {
				if (c != null && c.account.id == id) {
					return c;
				}
			}
			return null;
		}

		/** Sends the frame to everyone seated here but the one left out (null for none). */
		void toAll(int cmd, byte[] data, Client except) throws IOException {
			for (Client c : seats) {
				if (c != null && c != except) {
					c.send(cmd, data);
				}
			}
		}

		Phom phom; // the phỏm game being played, or null
		int firstSeat; // who plays first in the next phỏm game: the last winner

		// A board game (caro, cờ tướng) in play: the stones by player id (-1 free), whose turn it
		// is and until when, the player who offered a draw (-1 none), and which game the clock times.
		boolean playing;
		int[][] board;
		int turn, offer, games;
		long deadline;

		/** Starts a board game with the host to move, and a clock that times out the turn (23). */
		void begin(int first) {
			playing = true;
			board = new int[20][20];
			for (int[] column : board) {
				Arrays.fill(column, -1);
			}
			turn = first;
			offer = -1;
			deadline = System.currentTimeMillis() + TURN_SECONDS * 1000 + 1000;
			int game = ++games;
			new Thread(() -> {
				while (true) {
					try {
						Thread.sleep(500);
						synchronized (accounts) {
							if (!playing || games != game) {
								return;
							}
							if (System.currentTimeMillis() > deadline) {
								int late = turn;
								toAll(23, body(out -> {
									writeIds(out);
									out.writeInt(late);
								}), null);
								settle(opponentOf(late));
								return;
							}
						}
					} catch (InterruptedException | IOException e) {
						return;
					}
				}
			}).start();
		}

		void writeIds(DataOutputStream out) throws IOException {
			out.writeByte(room);
			out.writeByte(number);
		}

		Client opponent(Client client) {
			for (Client c : seats) {
				if (c != null && c != client) {
					return c;
				}
			}
			return null;
		}

		int opponentOf(int id) {
			Client c = opponent(find(id));
			return c == null ? -1 : c.account.id;
		}

		/** Ends the game: the winner (-1 for a draw) takes the bet from each other player, and every
		 * seat hears 37 [per player: b result 1 won, 0 drawn, -1 lost; i id, i level change, i money
		 * change]. */
		void settle(int winner) throws IOException {
			playing = false;
			offer = -1;
			Arrays.fill(ready, false);
			int losers = 0;
			for (Client c : seats) {
				losers += c != null && winner != -1 && c.account.id != winner ? 1 : 0;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (Client c : seats) {
				if (c == null) {
					continue;
				}
				Account a = c.account;
				int result = winner == -1 ? 0 : a.id == winner ? 1 : -1;
				int money = result == 1 ? bet * losers : result == -1 ? -Math.min(bet, a.money) : 0;
				a.money += money;
				a.level += result == 1 ? 1 : 0;
				out.writeByte(result);
				out.writeInt(a.id);
				out.writeInt(result == 1 ? 1 : 0);
				out.writeInt(money);
			}
			toAll(37, bytes.toByteArray(), null);
		}

		// Tiến lên: the player count the host set (56); the hands of a game on (null when none,
		// and for a seat that is not in it), whose turn it is, the last play and who made it, the
		// seats that passed in this round, the plays made, whether the next game is the first
		// since the players sat down, and the last winner (who opens the next game).
		int players = 4;
		List<List<Byte>> hands;
		int seatTurn = -1, leader = -1, plays, winner = -1;
		byte[] last = new byte[0];
		boolean[] passed;
		boolean first = true;

		/** The next seat after this one that is in the game and has not passed in this round. */
		int next(int seat) {
			for (int k = 1; k <= seats.length; k++) {
				int s = (seat + k) % seats.length;
				if (hands.get(s) != null && !passed[s]) {
					return s;
				}
			}
			return seat;
		}
	}

	// ---- The farm: the crops (growing hours, fruits per plot, price of a fruit), the supplies,
	// land, and a farm per account. A crop grows by the time passed since it was planted, one farm
	// minute a minute, plus an hour per fertilizer.
	record Crop(String name, int seedPrice, int hours, int yield, int sellPrice, int rgb) {}

	static final Crop[] CROPS = {
		new Crop("Cà rốt", 100, 1, 10, 30, 0xE07020),
		new Crop("Cà chua", 200, 2, 12, 50, 0xD02020),
		new Crop("Bắp cải", 300, 4, 15, 60, 0x40A040),
	};
	static final int FERTILIZER = 101, PESTICIDE = 102, HERBICIDE = 103;
	static final int[] SUPPLY_PRICES = { 500, 400, 300 };
	// PLOTS is the number of plot tiles of the farm map (map12); the first FIRST_PLOTS are open.
	static final int PLOTS = 12, FIRST_PLOTS = 4, LAND_PRICE = 2000, FARM_MINUTE = 60000;
	static final Map<Integer, Farm> farms = new HashMap<>();
	static final byte[] farmSheet, farmRegions, farmCrops;

	static final class Farm {
		int open = FIRST_PLOTS;
		final int[] crop = new int[PLOTS]; // -1: empty
		final long[] planted = new long[PLOTS];
		final int[] boost = new int[PLOTS]; // minutes added by fertilizer
		final Map<Integer, Integer> items = new TreeMap<>(); // seeds by crop id, supplies by kind
		final Map<Integer, Integer> produce = new TreeMap<>(); // fruits by crop id

		Farm() {
			Arrays.fill(crop, -1);
			items.put(0, 2);
			items.put(1, 1);
			items.put(FERTILIZER, 2);
			items.put(PESTICIDE, 1);
			items.put(HERBICIDE, 1);
		}

		int minutes(int plot) {
			return (int) Math.min((System.currentTimeMillis() - planted[plot]) / FARM_MINUTE + boost[plot],
					Short.MAX_VALUE);
		}

		boolean ripe(int plot) {
			return crop[plot] != -1 && minutes(plot) >= CROPS[crop[plot]].hours() * 60;
		}
	}

	static Farm farmOf(Account a) {
		return farms.computeIfAbsent(a.id, id -> new Farm());
	}

	// One sheet, a row of 16-pixel cells per crop: growth stages 0..6 as squares of the crop's
	// colour growing from 4 to 16 pixels, then the icon (8 regions per crop, region crop * 8 + n).
	static {
		BufferedImage sheet = new BufferedImage(CELL * 8, CELL * CROPS.length, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = sheet.createGraphics();
		int[][] cells = new int[CROPS.length * 8][];
		for (int c = 0; c < CROPS.length; c++) {
			g.setColor(new Color(CROPS[c].rgb()));
			for (int n = 0; n < 8; n++) {
				int size = n == 7 ? 12 : 4 + n * 2;
				g.fillRect(n * CELL, c * CELL + CELL - size, size, size);
				cells[c * 8 + n] = new int[] { n * CELL, c * CELL + CELL - size, size, size };
			}
		}
		g.dispose();
		try {
			farmSheet = png(sheet);
			// 55: s n, n x (s id, s sheet, b x, b y, b w, b h)
			farmRegions = body(out -> {
				out.writeShort(cells.length);
				for (int i = 0; i < cells.length; i++) {
					out.writeShort(i);
					out.writeShort(0);
					for (int v : cells[i]) {
						out.writeByte(v);
					}
				}
			});
			// 56: s n, n x (b id, U name, b, b, s hours, s yield, s seed price, s fruit price, s extra
			// hours in the field, 8 x s region), s m, m x (b supply, s price)
			farmCrops = body(out -> {
				out.writeShort(CROPS.length);
				for (int c = 0; c < CROPS.length; c++) {
					out.writeByte(c);
					out.writeUTF(CROPS[c].name());
					out.writeByte(0);
					out.writeByte(0);
					out.writeShort(CROPS[c].hours());
					out.writeShort(CROPS[c].yield());
					out.writeShort(CROPS[c].seedPrice());
					out.writeShort(CROPS[c].sellPrice());
					out.writeShort(CROPS[c].hours());
					for (int n = 0; n < 8; n++) {
						out.writeShort(c * 8 + n);
					}
				}
				out.writeShort(SUPPLY_PRICES.length);
				for (int i = 0; i < SUPPLY_PRICES.length; i++) {
					out.writeByte(FERTILIZER + i);
					out.writeShort(SUPPLY_PRICES[i]);
				}
			});
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** An ATM pack: coins, SMS price, SMS number and the text before the player's name. */
	record TopUp(int coins, int price, String code, String prefix) {}
	static final TopUp[] TOP_UPS = {
		new TopUp(10000, 5000, "8577", "NAP "),
		new TopUp(25000, 10000, "8677", "NAP "),
		new TopUp(60000, 15000, "8777", "NAP "),
	};

	/** A phỏm game: the cards left to draw and, per seat, the hand, discards, taken cards and melds. */
	static final class Phom {
		final List<Integer> pile = new ArrayList<>();
		final List<List<Integer>> hands = new ArrayList<>(), discards = new ArrayList<>(), eaten = new ArrayList<>();
		final List<List<List<Integer>>> melds = new ArrayList<>();
		boolean[] laid;
		int[] made; // discards made per seat, taken ones included: four each end the game
		int turn, lastSeat = -1;
		boolean drawn;
	}
}
