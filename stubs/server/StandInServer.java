// A STAND-IN for the game server, not the real one. The real server is not rebuilt: this small
// program speaks the client's framing so that the client can be run and tested on loopback. It keeps
// its state in memory and computes every reply from what the clients send.
//
// Run: java stubs/server/StandInServer.java <port>     (listens on 127.0.0.1:<port>)
//
// Framing (as the client's PacketReader and ServerConnection): command int8, length uint16 big
// endian, body. The client's first frame is -27 in clear; the answer -27 [n, n key bytes] is also in
// clear, and from then on every byte in both directions (command, both length bytes, body) is XORed
// with the key, with separate positions for reading and writing. The key sent is {0} (the XOR is then
// the identity); -Dstandin.key=1,2,3 sends another one.
//
// Replies so far (the login issue): -1 service echo (after login), -2 login (creates unknown
// accounts), -30 Game ID check (registration itself goes by SMS, which this server never credits),
// -35 character creation, and the resource sync -11/-14/-15/-16/-37 (avatar parts, sprite regions,
// blank flat-colour PNG sheets drawn here, foods).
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
import javax.imageio.ImageIO;

public class StandInServer {
	// Avatar part categories, as the client's AvatarEditor sorts them (SeatInfo.chips).
	static final int TROUSERS = 10, SHIRT = 20, FACE = 30, FEET = 40, HAIR = 50;
	static final int START_MONEY = 50000, START_LEVEL = 1;

	/** A wearable part: category, gender (0 both, 1 male, 2 female), colour, name. */
	record Part(int category, int gender, int rgb, String name) {}
	/** A food of the park stalls: stall (0 ice cream, 1 bread), price, colour, name, description. */
	record Food(int stall, int price, int rgb, String name, String text) {}
	/** A rectangle of a sheet image. */
	record Region(int sheet, int x, int y, int w, int h) {}

	// Every part is offered free (price 0) by the character editor, so each gender needs at least
	// one part of each category.
	static final Part[] PARTS = {
		new Part(FEET, 0, 0x5A3A1A, "Giày nâu"),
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
	};
	static final Food[] FOODS = {
		new Food(0, 500, 0xF8C0D0, "Kem dâu", "Kem dâu mát lạnh"),
		new Food(0, 700, 0x7B4A2A, "Kem sô-cô-la", "Kem sô-cô-la ngọt"),
		new Food(1, 1000, 0xE0A050, "Bánh mì thịt", "Bánh mì kẹp thịt"),
		new Food(1, 800, 0xF0D070, "Bánh mì trứng", "Bánh mì ốp la"),
	};
	static final int CELL = 16, COLUMNS = 8;

	// The resources, built once from the tables above; each version is a hash of what it covers,
	// so a client holding an older copy asks again.
	static final List<Region> regions = new ArrayList<>();
	static final int[] partRegion = new int[PARTS.length], foodRegion = new int[FOODS.length];
	static byte[][] sheets;
	static short[] sheetVersions;
	static byte[] regionBody, partBody, foodBody;

	// Accounts by user name; every access is synchronized on the map.
	static final Map<String, Account> accounts = new HashMap<>();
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

		Account(String user, String password, int id) {
			this.user = user;
			this.password = password;
			this.id = id;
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
		if (args.length != 1) {
			System.err.println("usage: java stubs/server/StandInServer.java <port>");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		buildResources();
		byte[] key = parseKey(System.getProperty("standin.key", "0"));
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("Stand-in game server (not the real one) on 127.0.0.1:" + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			new Thread(new Client(socket, key, nextClient++)).start();
		}
	}

	static byte[] parseKey(String text) {
		String[] items = text.split(",");
		byte[] key = new byte[items.length];
		for (int i = 0; i < items.length; i++) {
			key[i] = (byte) Integer.parseInt(items[i].trim());
		}
		return key;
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
		// -16: s n, n x (s id, U name, i price, b layer, b category, b gender, b position,
		// s icon region, 15 x (s region, b dx, b dy)); the id is the index the client looks parts up by.
		partBody = body(out -> {
			out.writeShort(PARTS.length);
			for (int i = 0; i < PARTS.length; i++) {
				Part p = PARTS[i];
				int[] size = partSize(p.category());
				out.writeShort(i);
				out.writeUTF(p.name());
				out.writeInt(0);
				out.writeByte(p.category());
				out.writeByte(p.category());
				out.writeByte(p.gender());
				out.writeByte(0);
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
		case FEET: return new int[] { 14, 4, -4 };
		case TROUSERS: return new int[] { 12, 10, -14 };
		case SHIRT: return new int[] { 14, 12, -26 };
		case FACE: return new int[] { 12, 12, -38 };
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

		Client(Socket socket, byte[] sentKey, int number) {
			this.socket = socket;
			this.sentKey = sentKey;
			this.name = "client " + number;
		}

		public void run() {
			System.out.println(name + " connected from " + socket.getRemoteSocketAddress());
			try (Socket s = socket) {
				in = new DataInputStream(s.getInputStream());
				out = s.getOutputStream();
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
			out.write(frame);
			out.flush();
			System.out.println(name + " -> " + cmd + " (" + data.length + " bytes)");
		}

		void send(int cmd, BodyWriter writer) throws IOException {
			send(cmd, body(writer));
		}

		void handle(byte cmd, DataInputStream in) throws IOException {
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
					send(-1, out -> out.writeByte(service));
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
					// The other client copy (unnamed MapPacketRouter) reads two more shorts; the
					// root client stops after three.
					out.writeShort(0);
					out.writeShort(0);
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
			default:
				System.out.println(name + ": command " + cmd + " not served by this stand-in yet");
			}
		}

		// Login: an unknown user gets an account with this password (registration proper goes by
		// SMS); a known user must give the account's password.
		void login(String user, String password, String clientVersion) throws IOException {
			System.out.println(name + ": login " + user + " (client " + clientVersion + ")");
			String error = null;
			Account a;
			synchronized (accounts) {
				a = accounts.get(user);
				if (user.trim().isEmpty()) {
					error = "Tên đăng nhập không hợp lệ.";
				} else if (a == null) {
					a = new Account(user, password, nextAccountId++);
					accounts.put(user, a);
					System.out.println(name + ": account " + a.id + " created for " + user);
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
			account = a;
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
				ok &= parts[i] >= 0 && parts[i] < PARTS.length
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
	}
}
