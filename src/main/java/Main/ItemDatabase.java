package Main;

/*
 * The farm's data sent by the server and cached in RecordStoreUtil, as DataStore caches the
 * avatar data: the sprite sheets (record "farm" + sheet), the sprite regions cut from them, the crop
 * list (PlayerInfo2, indexed by a plot's crop id and by the shop's seed cells) with the supply list
 * of the farm shop (ByteShortPair, shop cells after the seeds), and an index of the sheet versions
 * and of both list versions. PacketHandler2 compares that index with the server's and counts the
 * downloads it asks for in pendingRequests; each one stored counts down, and at 0 the player's
 * farm items are asked for (ServerRequests.requestStatus).
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

public final class ItemDatabase {
	private static final String indexKey = "farmData";
	private static final String regionKey = "farmRegion";
	private static final String cropKey = "farmTree";

	public Image[] images;
	public SpriteRegion[] regions;
	public PlayerInfo2[] crops;
	public ByteShortPair[] supplies;
	/**
	 * Downloads still expected.
	 */
	public int pendingRequests;
	/**
	 * Number of sprite sheets and the version of each, as stored in the index.
	 */
	public int sheetCount;
	public short[] sheetVersions;
	/**
	 * Versions of the stored region list and crop list.
	 */
	public int regionsVersion;
	public int cropsVersion;
	/**
	 * The owner of the farm last entered; -1 until a farm has been entered in this run, so the
	 * first entry syncs the farm data and later entries only reload the farm.
	 */
	public int lastOwner = -1;

	/**
	 * Reads the index back; false when none is stored yet.
	 */
	public final boolean loadIndex() {
		byte[] data;
		if ((data = RecordStoreUtil.readRecord(indexKey)) == null) {
			return false;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			sheetCount = in.readByte();
			regionsVersion = in.readInt();
			cropsVersion = in.readInt();
			sheetVersions = new short[sheetCount];
			for (int i = 0; i < sheetCount; i++) {
				sheetVersions[i] = in.readShort();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Stores the index: the sheet count, both list versions and the first count sheet versions.
	 */
	public final void saveIndex(int count, short[] versions, int regionsVer, int cropsVer) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(stream);
		try {
			out.writeByte(count);
			out.writeInt(regionsVer);
			out.writeInt(cropsVer);
			for (int i = 0; i < count; i++) {
				out.writeShort(versions[i]);
			}
			RecordStoreUtil.writeRecord(indexKey, stream.toByteArray());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the PNG bytes of one sprite sheet under "farm" + index.
	 */
	public static void cacheImage(byte[] data, short index) {
		try {
			RecordStoreUtil.writeRecord("farm" + index, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes and stores the region list: short count, int version, then per region its id, sheet,
	 * offsets and size.
	 */
	public final void saveRegions(int count, SpriteRegion[] regions) {
		this.regions = regions;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(stream);
		try {
			out.writeShort(count);
			out.writeInt(regionsVersion);
			for (int i = 0; i < count; i++) {
				out.writeShort(regions[i].sx);
				out.writeShort(regions[i].sheet);
				out.writeInt(regions[i].sxOffset);
				out.writeInt(regions[i].syOffset);
				out.writeByte(regions[i].width);
				out.writeByte(regions[i].height);
			}
			RecordStoreUtil.writeRecord(regionKey, stream.toByteArray());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		countDown();
	}

	/**
	 * Reads the stored region list back; false when none is stored yet.
	 */
	public final boolean loadRegions() {
		byte[] data;
		if ((data = RecordStoreUtil.readRecord(regionKey)) == null) {
			return false;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			regions = new SpriteRegion[in.readShort()];
			regionsVersion = in.readInt();
			for (int i = 0; i < regions.length; i++) {
				regions[i] = new SpriteRegion();
				regions[i].sx = in.readShort();
				regions[i].sheet = in.readShort();
				regions[i].sxOffset = in.readInt();
				regions[i].syOffset = in.readInt();
				regions[i].width = in.readByte();
				regions[i].height = in.readByte();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Takes and stores the crop list and the supply list: short count, int version, the crops,
	 * then short count and the supplies.
	 */
	public final void saveCrops(int count, PlayerInfo2[] crops, ByteShortPair[] supplies) {
		this.crops = crops;
		this.supplies = supplies;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(stream);
		try {
			out.writeShort(count);
			out.writeInt(cropsVersion);
			for (int i = 0; i < count; i++) {
				PlayerInfo2 crop = crops[i];
				out.writeByte(crop.id);
				out.writeUTF(crop.name);
				out.writeByte(crop.flags[0]);
				out.writeByte(crop.flags[1]);
				out.writeShort(crop.hours);
				out.writeShort(crop.fruits);
				out.writeShort(crop.price);
				out.writeShort(crop.fruitPrice);
				out.writeShort(crop.stayHours);
				for (int j = 0; j < crop.indexes.length; j++) {
					out.writeShort(crop.indexes[j]);
				}
			}
			out.writeShort(supplies.length);
			for (int i = 0; i < supplies.length; i++) {
				out.writeByte(supplies[i].kind);
				out.writeShort(supplies[i].price);
			}
			RecordStoreUtil.writeRecord(cropKey, stream.toByteArray());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		countDown();
	}

	/**
	 * Reads the stored crop and supply lists back; false when none are stored yet.
	 */
	public final boolean loadCrops() {
		byte[] data;
		if ((data = RecordStoreUtil.readRecord(cropKey)) == null) {
			return false;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			crops = new PlayerInfo2[in.readShort()];
			cropsVersion = in.readInt();
			for (int i = 0; i < crops.length; i++) {
				PlayerInfo2 crop = crops[i] = new PlayerInfo2();
				crop.id = in.readByte();
				crop.name = in.readUTF();
				crop.lowerName = crop.name.toLowerCase();
				crop.flags[0] = in.readByte();
				crop.flags[1] = in.readByte();
				crop.hours = in.readShort();
				crop.fruits = in.readShort();
				crop.price = in.readShort();
				crop.fruitPrice = in.readShort();
				crop.stayHours = in.readShort();
				for (int j = 0; j < crop.indexes.length; j++) {
					crop.indexes[j] = in.readShort();
				}
			}
			supplies = new ByteShortPair[in.readShort()];
			for (int i = 0; i < supplies.length; i++) {
				supplies[i] = new ByteShortPair();
				supplies[i].kind = in.readByte();
				supplies[i].price = in.readShort();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * One download stored; after the last one the player's farm items are asked for.
	 */
	private void countDown() {
		pendingRequests--;
		if (pendingRequests == 0) {
			ServerRequests.getInstance().requestStatus();
		}
	}
}
