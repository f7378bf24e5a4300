/*
 * Decodes map-related server packets by type and hands each decoded batch to the game's map
 * renderer. For type -1 it instead switches the active screen handler and sends a join request.
 * Each case reads fields from the packet's reader in a fixed order and builds a Vector or array of
 * records. The finished collection goes to the renderer in one call, so a read that fails partway
 * leaves the renderer unchanged for that packet. Big map images arrive one per -14 packet; the
 * renderer's pending count drops with each one, and loading ends when it reaches zero.
 */
package unnamed;

import Main.GameMidlet;
import Main.SpriteRegion;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class MapPacketRouter implements PacketListener {

	public static MapPacketRouter instance = new MapPacketRouter();

	private ItemData itemData;

	public MapPacketRouter() {
		this.itemData = new ItemData();

	}

	/**
	 * Any exception while reading, such as a packet that is too short or a negative count used as
	 * an array size, is caught below and printed. The rest of that packet is dropped, and later
	 * packets are still handled.
	 */
	public final void handlePacket(Packet packet) {
		try {
			switch (packet.type) {
			case -41:
				System.out.println("on map item");
				Vector sprites = new Vector();
				// A count of zero or less skips the loop, so the renderer receives an empty list.
				short n = packet.getReader().readShort();
				int spriteIndex = 0;
				while (spriteIndex < n) {
					ItemSprite sprite = new ItemSprite();
					sprite.stage = packet.getReader().readShort();
					sprite.itemId = packet.getReader().readShort();
					System.out.println("map: " + sprite.itemId);
					// Frame, x and y are signed single bytes, so each ranges from -128 to 127.
					sprite.frame = packet.getReader().readByte();
					sprite.x = packet.getReader().readByte();
					sprite.y = packet.getReader().readByte();
					sprites.addElement(sprite);
					spriteIndex++;
				}

				Main.game.mapRenderer.setSprites(sprites);

				break;
			case -40:
				System.out.println("on map item type");
				short nData = packet.getReader().readShort();

				Vector infos = new Vector();

				for (int i = 0; i < nData; i++) {
					PlayerInfo info = new PlayerInfo();
					info.level = packet.getReader().readShort();
					info.name = packet.getReader().readUTF();
					info.guildName = packet.getReader().readUTF();
					info.id = packet.getReader().readShort();
					info.x = packet.getReader().readShort();
					info.job = packet.getReader().readByte();
					info.status = packet.getReader().readByte();
					info.gold = packet.getReader().readInt();
					info.gender = packet.getReader().readByte();
					info.items = new Vector();

					// The point count is a signed byte, so at most 127 points follow per player,
					// and a negative count reads none.
					byte pointCount = packet.getReader().readByte();

					for (int t = 0; t < pointCount; t++) {
						MapItemPoint point = new MapItemPoint();
						point.x = packet.getReader().readByte();
						point.y = packet.getReader().readByte();
						
						info.items.addElement(point);
					}
					infos.addElement(info);
				}

				Main.game.mapRenderer.setItemTypes(infos);

				break;
			case -37:
				short num = packet.getReader().readShort();
				Vector foods = new Vector();

				int itemIndex = 0;
				while (itemIndex < num) {
					FoodItem food = new FoodItem();
					food.id = packet.getReader().readShort();
					food.displayName = packet.getReader().readUTF();
					food.description = packet.getReader().readUTF();
					food.price = packet.getReader().readInt();
					food.category = packet.getReader().readByte();
					food.iconIndex = packet.getReader().readShort();
					foods.addElement(food);
					itemIndex++;
				}
				System.out.println("on get item info");
				Main.game.mapRenderer.setItemInfos(foods);

				break;
			
			case -24:

				short itemId = packet.getReader().readShort();
				int count = 0;
				// An id of -1 has no count after it on the wire, so the cache stores -1 with count
				// 0. Any other id is followed by a four-byte count.
				if (itemId != -1) {
					count = packet.getReader().readInt();
				}
				ItemCache.getInstance().store(itemId, count);
				break;

			case -16:

				short nPart = packet.getReader().readShort();
				// A negative count throws here and the catch drops the packet; a count of zero
				// gives an empty array.
				PartAvatar[] partAvatars = new PartAvatar[nPart];
				for (int i = 0; i < nPart; i++) {
					partAvatars[i] = new PartAvatar();
					partAvatars[i].id = packet.getReader().readShort();
					partAvatars[i].name = packet.getReader().readUTF();
					partAvatars[i].price = packet.getReader().readInt();
					partAvatars[i].slot = packet.getReader().readByte();
					partAvatars[i].gender = packet.getReader().readByte();
					partAvatars[i].color = packet.getReader().readByte();
					partAvatars[i].shape = packet.getReader().readByte();
					partAvatars[i].imageId = packet.getReader().readShort();

					// Every part carries exactly 15 entries, each a short x, a byte y and a byte
					// flag. At 4 bytes per entry, that is 60 bytes of offset data per part.
					partAvatars[i].xs = new int[15];
					partAvatars[i].ys = new int[15];
					partAvatars[i].flags = new int[15];

					for (int j = 0; j < 15; j++) {
						partAvatars[i].xs[j] = packet.getReader().readShort();
						partAvatars[i].ys[j] = packet.getReader().readByte();
						partAvatars[i].flags[j] = packet.getReader().readByte();
					}
				}
				System.out.println("get part avatar");
				Main.game.mapRenderer.setPartAvatars(nPart, partAvatars);
				break;

			case -15:

				short nImage = packet.getReader().readShort();
				// As with parts, a negative count throws and a count of zero gives an empty array.
				SpriteRegion[] images = new SpriteRegion[nImage];
				for (int i = 0; i < nImage; i++) {
					images[i] = new SpriteRegion();
					images[i].sx = packet.getReader().readShort();
					images[i].sheet = packet.getReader().readShort();
					// The source x and y in the sheet are read unsigned, so they range 0 to 255,
					// while width and height are signed bytes from -128 to 127.
					images[i].sxOffset = packet.getReader().readUnsignedByte();
					images[i].syOffset = packet.getReader().readUnsignedByte();
					images[i].width = packet.getReader().readByte();
					images[i].height = packet.getReader().readByte();
				}

				System.out.println("get Image");
				Main.game.mapRenderer.setImages(nImage, images);

				break;
			case -14:
				short idx = packet.getReader().readShort();
				short size = packet.getReader().readShort();
				short len = packet.getReader().readShort();
				MapRenderer renderer = Main.game.mapRenderer;
				// A negative length or an out-of-range index skips the image without touching
				// pendingBigs, so that packet can never finish loading.
				if (len < 0 || idx < 0 || idx >= renderer.bigIds.length || idx >= renderer.bigImages.length) {
					break;
				}
				byte[] data = new byte[len];

				for (int i = 0; i < len; i++) {
					data[i] = packet.getReader().readByte();
				}
				System.out.println("get big");
				// The count drops once per accepted image, and the big map is rebuilt after every
				// arrival rather than once at the end.
				renderer.pendingBigs--;
				renderer.bigIds[idx] = size;
				// If the bytes cannot be decoded, createImage throws after the count has already
				// dropped, and the id stored on the line above stays in place.
				renderer.bigImages[idx] = Image.createImage(data, 0, data.length);
				MapRenderer.storeBigImage(data, idx);
				renderer.buildBigMap(renderer.bigCount, renderer.bigIds, renderer.bigCols, renderer.bigRows);
				// all big images received
				if (renderer.pendingBigs == 0) {
					LoadingManager.getInstance().finishLoading();
				}
				break;

			case -11:

				byte nb = packet.getReader().readByte();
				// nb is a signed byte, so at most 127 entries follow; both arrays take that
				// length.
				short[] stamps = new short[nb];
				short[] sizes = new short[nb];
				for (int i = 0; i < nb; i++) {
					stamps[i] = packet.getReader().readShort();
					sizes[i] = packet.getReader().readShort();
				}

				short itemMinX = packet.getReader().readShort();
				short itemMinY = packet.getReader().readShort();
				short itemMaxX = packet.getReader().readShort();
				short itemMaxY = packet.getReader().readShort();
				short spacing = packet.getReader().readShort();
				System.out.println("set big: " + nb);
				Main.game.mapRenderer.setBig(nb, sizes, itemMinX, itemMinY, itemMaxX, itemMaxY, spacing);
				break;

			case -1:
				byte index = packet.getReader().readByte();
				System.out.println("Avatar get handler: " + index);
				// The index is stored globally before the switch, so values other than 9 and 10
				// are still recorded but trigger nothing else.
				GameMidlet.screenIndex = index;
				switch (GameMidlet.screenIndex) {
				case 10:
					ScreenManager.getInstance().currentScreen = PacketHandler.instance;

					// With roomIndex -1 the wait screen is shown; any other value resets the play
					// screen and then enters it.
					if (Main.game.room.roomIndex == -1) {
						WaitScreen.getInstance().show();
					} else {
						PlayScreen.getInstance().reset();
						PlayScreen.getInstance().onEnter();
					}
					break;
				case 9:

					ScreenManager.getInstance().currentScreen = GamePacketHandler.instance;
					// Stages 12, 14 and 15, or a loadState of 0, all lead to sendJoin(9, -1);
					// every other case joins with type 0.
					if (Main.game.gameState.stage == 12 || Main.game.gameState.stage == 15
							|| Main.game.gameState.stage == 14) {
						ItemCache.getInstance();

						RequestSender.getInstance().sendJoin(9, -1);
					} else if (LoadingManager.getInstance().loadState == 0) {
						RequestSender.getInstance().sendJoin(9, -1);
					} else {
						RequestSender.getInstance().sendJoin(0, -1);
					}

					break;

				default:
					break;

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
