package Main;

/*
 * Caches server-sent resources in RecordStoreUtil under string keys: raw image bytes per slot, the
 * avatar part table, the item info list, the sprite region table, and an index of image ids with
 * version numbers. Every save method decrements pending and shows CityScreen when
 * pending reaches 0, so the caller must set pending to the number of expected downloads first.
 * Each load method reads its fields back in the same order they were written. It returns false
 * only when no record exists and true even if parsing stops partway.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class DataStore {
      public String avatarPartKey = "avatarPart";
      public String avatarImageKey = "imgDataAvata";
      private String dataAvatarKey = "dataAvata";
      public String itemInfoKey = "ItemInfo";
      /**
       * Image id for each cache slot; saveIds stores it together with both version numbers.
       */
      public short[] imageIds;
      public byte imageCount;
      /**
       * Written into the stored records and read back by the matching load methods.
       */
      public int regionVersion;
      public int avatarVersion;
      public int foodVersion;
      public SpriteRegion[] regions;
      public SeatInfo[] avatars;
      /**
       * Holds RoomInfo objects, the foods of the park's stalls; loadFoods fills it.
       */
      public Vector foods = new Vector();
      public Image[] images;
      /**
       * Count of downloads still expected; -1 means no count has been set yet.
       */
      public int pending = -1;
      /**
       * The player's character; -1 means none has been made yet, and login then opens the
       * character editor instead of the city.
       */
      public int characterId = -1;
      /**
       * The last ranking list the server sent.
       */
      public Vector rankList;

      /**
       * index must be within the already allocated imageIds and images arrays. If the image fails
       * to decode, pending has already been decremented and nothing is stored.
       */
      public final void saveImage(short index, short imageId, byte[] data) {
            pending--;
            imageIds[index] = imageId;
            images[index] = Image.createImage(data, 0, data.length);
            try {
                  // The key is the slot number in decimal, so slot 3 is stored under "3".
                  RecordStoreUtil.writeRecord(new StringBuffer().append(index).toString(), data);
            } catch (Exception e) {
                  e.printStackTrace();
            }
            // The id index is rewritten after every image so that stored ids always match the
            // stored bytes.
            saveIds(imageCount, imageIds, regionVersion, avatarVersion);
            // every pending download has been stored
            if (pending == 0) {
                  CityScreen.getInstance().onShow();
            }
      }

      /**
       * Record layout: short count, int version, then per avatar its fields and 15 triples of
       * short frame id, byte dx, byte dy. count must not exceed the array length.
       */
      public final void saveAvatars(short count, SeatInfo[] avatars) {
            pending--;
            this.avatars = avatars;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);
            try {
                  out.writeShort(count);
                  out.writeInt(avatarVersion);
                  for (int i = 0; i < count; i++) {
                        out.writeShort(avatars[i].id);
                        out.writeUTF(avatars[i].name);
                        out.writeInt(avatars[i].price);
                        // writeByte keeps only the low 8 bits and readByte sign-extends, so byte
                        // fields round-trip only in the range -128 to 127.
                        out.writeByte(avatars[i].layer);
                        out.writeByte(avatars[i].category);
                        out.writeByte(avatars[i].gender);
                        out.writeByte(avatars[i].requiredLevel);
                        out.writeShort(avatars[i].iconRegion);
                        for (int k = 0; k < 15; k++) {
                              out.writeShort(avatars[i].frameIds[k]);
                              out.writeByte(avatars[i].frameDx[k]);
                              out.writeByte(avatars[i].frameDy[k]);
                        }
                  }
                  RecordStoreUtil.writeRecord(avatarPartKey, stream.toByteArray());
                  out.close();
            } catch (Exception e) {
                  e.printStackTrace();
            }
            if (pending == 0) {
                  CityScreen.getInstance().onShow();
            }
      }

      /**
       * Replaces the avatars array; after a read error it returns true with the array only partly
       * filled.
       */
      public final boolean loadAvatars() {
            byte[] data;
            if ((data = RecordStoreUtil.readRecord(avatarPartKey)) == null) {
                  return false;
            }
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);
            try {
                  short count = in.readShort();
                  avatarVersion = in.readInt();
                  avatars = new SeatInfo[count];
                  for (int i = 0; i < count; i++) {
                        avatars[i] = new SeatInfo();
                        avatars[i].id = in.readShort();
                        avatars[i].name = in.readUTF();
                        avatars[i].price = in.readInt();
                        avatars[i].layer = in.readByte();
                        avatars[i].category = in.readByte();
                        avatars[i].gender = in.readByte();
                        avatars[i].requiredLevel = in.readByte();
                        avatars[i].iconRegion = in.readShort();
                        // Fixed at 15 entries to match the 15 triples written by saveAvatars.
                        avatars[i].frameIds = new int[15];
                        avatars[i].frameDx = new int[15];
                        avatars[i].frameDy = new int[15];
                        for (int k = 0; k < 15; k++) {
                              avatars[i].frameIds[k] = in.readShort();
                              avatars[i].frameDx[k] = in.readByte();
                              avatars[i].frameDy[k] = in.readByte();
                        }
                  }
                  in.close();
                  return true;
            } catch (Exception e) {
                  e.printStackTrace();
            }
            return true;
      }

      public final void saveFoods(Vector foods) {
            pending--;
            this.foods = foods;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);
            try {
                  // Unlike the avatar and region records, the version comes before the count here.
                  out.writeInt(foodVersion);
                  out.writeShort(foods.size());
                  for (int i = 0; i < foods.size(); i++) {
                        RoomInfo food = (RoomInfo) foods.elementAt(i);
                        out.writeShort(food.id);
                        out.writeUTF(food.name);
                        out.writeUTF(food.description);
                        out.writeInt(food.price);
                        out.writeByte(food.stall);
                        out.writeShort(food.iconRegion);
                  }
                  RecordStoreUtil.writeRecord(itemInfoKey, stream.toByteArray());
                  out.close();
            } catch (Exception e) {
                  e.printStackTrace();
            }
            if (pending == 0) {
                  CityScreen.getInstance().onShow();
            }
      }

      /**
       * Replaces the entries of the vector with those of the stored record.
       */
      public final boolean loadFoods() {
            byte[] data;
            if ((data = RecordStoreUtil.readRecord(itemInfoKey)) == null) {
                  return false;
            }
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);
            try {
                  foodVersion = in.readInt();
                  short count = in.readShort();
                  foods.removeAllElements();
                  for (int i = 0; i < count; i++) {
                        RoomInfo food;
                        (food = new RoomInfo()).id = in.readShort();
                        food.name = in.readUTF();
                        food.description = in.readUTF();
                        food.price = in.readInt();
                        food.stall = in.readByte();
                        food.iconRegion = in.readShort();
                        foods.addElement(food);
                  }
                  in.close();
                  return true;
            } catch (Exception e) {
                  e.printStackTrace();
            }
            return true;
      }

      /**
       * Record layout: short count, int version, then per region a short id, short sheet, int x
       * and y offsets, and byte width and height; it is stored under avatarImageKey.
       */
      public final void saveRegions(short count, SpriteRegion[] regions) {
            pending--;
            this.regions = regions;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);
            try {
                  out.writeShort(count);
                  out.writeInt(regionVersion);
                  for (int i = 0; i < count; i++) {
                        out.writeShort(regions[i].sx);
                        out.writeShort(regions[i].sheet);
                        out.writeInt(regions[i].sxOffset);
                        out.writeInt(regions[i].syOffset);
                        out.writeByte(regions[i].width);
                        out.writeByte(regions[i].height);
                  }
                  RecordStoreUtil.writeRecord(avatarImageKey, stream.toByteArray());
                  out.close();
            } catch (Exception e) {
                  e.printStackTrace();
            }
            if (pending == 0) {
                  CityScreen.getInstance().onShow();
            }
      }

      /**
       * Rebuilds the regions array; width and height come back sign-extended from single bytes.
       */
      public final boolean loadRegions() {
            byte[] data;
            if ((data = RecordStoreUtil.readRecord(avatarImageKey)) == null) {
                  return false;
            }
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);
            try {
                  short count = in.readShort();
                  regionVersion = in.readInt();
                  this.regions = new SpriteRegion[count];
                  for (int i = 0; i < count; i++) {
                        this.regions[i] = new SpriteRegion();
                        this.regions[i].sx = in.readShort();
                        this.regions[i].sheet = in.readShort();
                        this.regions[i].sxOffset = in.readInt();
                        this.regions[i].syOffset = in.readInt();
                        this.regions[i].width = in.readByte();
                        this.regions[i].height = in.readByte();
                  }
                  in.close();
                  return true;
            } catch (Exception e) {
                  e.printStackTrace();
            }
            return true;
      }

      /**
       * count is written as a byte and ids must hold at least count entries. The inner try means a
       * storage failure is only logged and the stream still gets closed.
       */
      public final void saveIds(byte count, short[] ids, int regionVer, int avatarVer) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);
            try {
                  out.writeByte(count);
                  out.writeInt(regionVer);
                  out.writeInt(avatarVer);
                  for (int i = 0; i < count; i++) {
                        out.writeShort(ids[i]);
                  }
                  byte[] data = stream.toByteArray();
                  try {
                        RecordStoreUtil.writeRecord(dataAvatarKey, data);
                  } catch (Exception e) {
                        e.printStackTrace();
                  }
                  out.close();
                  return;
            } catch (IOException e) {
                  e.printStackTrace();
                  return;
            }
      }

      /**
       * Allocates imageIds to the stored count but leaves the images array alone.
       */
      public final boolean loadIds() {
            byte[] data;
            if ((data = RecordStoreUtil.readRecord(dataAvatarKey)) == null) {
                  return false;
            }
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);
            try {
                  this.imageCount = in.readByte();
                  regionVersion = in.readInt();
                  avatarVersion = in.readInt();
                  imageIds = new short[this.imageCount];
                  for (int i = 0; i < this.imageCount; i++) {
                        imageIds[i] = in.readShort();
                  }
                  in.close();
                  return true;
            } catch (IOException e) {
                  e.printStackTrace();
            }
            return true;
      }
}
