/*
 * Reads farm-related server packets and routes each by command id, pulling fields from the input
 * in a fixed order that must match the sender. Command 51 starts a sync: cached farm sheets,
 * regions and crop tables are loaded, and the server is asked only for what is missing or
 * outdated. Commands 54, 55 and 56 deliver those pieces, and commands 60 to 68 pass farm state to
 * farmScreen. GameCanvas.farmData is the shared state, and its pendingRequests counter decides
 * when status is requested. Any exception while reading is printed and the rest of that packet is
 * dropped.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PacketHandler2 implements PacketHandler4
{
	public static PacketHandler2 instance = new PacketHandler2();

	private EmptyHolder data = new EmptyHolder();

	public final void handlePacket(Packet pkt) {
		try {
			switch (pkt.command) {
				case -1: {
					byte index = pkt.getInput().readByte();
					System.out.println(
						new StringBuffer().append("index: ").append(index).toString());
					// Client type 8 sends unhandled packets to AvatarPacketHandler and asks for
					// the resource index; other values are only stored.
					GameMidlet.clientType = index;
					switch (index) {
						case 8:
							MessageDispatcher.getInstance().fallbackHandler = AvatarPacketHandler.instance;
							ServerRequests.getInstance().requestResourceIndex();
							break;
						default:
							break;
					}
					break;
				}
				case 51:{
					System.out.println("on Set big data");
					// The count byte is followed by interleaved id and version shorts, one pair
					// per sheet.
					short[] x1 = new short[pkt.getInput().readByte()];
					short[] x2 = new short[x1.length];
					for (int i = 0; i < x1.length; i++) {
						x1[i] = pkt.getInput().readShort();
						x2[i] = pkt.getInput().readShort();
					}
					// Java evaluates arguments left to right, so the first int read is the regions
					// version and the second the crops version.
					getData(x1, x2, pkt.getInput().readInt(), pkt.getInput().readInt());
					break;
				}
				case 54:{
					System.out.println("GET BIG");
					short id = pkt.getInput().readShort();
					short state = pkt.getInput().readShort();
					// A length short above 32767 reads as negative, so the allocation throws and
					// the outer catch drops the packet.
					byte[] data = new byte[pkt.getInput().readShort()];
					for (int i = 0; i < data.length; i++)
						data[i] = pkt.getInput().readByte();
					putData(data,id, state);
					break;
				}
				case 55:{
					System.out.println("GET IMAGE");
					SpriteRegion[] image = new SpriteRegion[pkt.getInput().readShort()];
					for (int i = 0; i < image.length; i++) {
						image[i] = new SpriteRegion();
						image[i].sx = pkt.getInput().readShort();
						image[i].sheet = pkt.getInput().readShort();
						image[i].sxOffset = pkt.getInput().readByte();
						image[i].syOffset = pkt.getInput().readByte();
						image[i].width = pkt.getInput().readByte();
						image[i].height = pkt.getInput().readByte();
					}
					getImage(image);
					break;
				}
				case 56:{
					System.out.println("GET TREE INFO");
					PlayerInfo2[] npcinfo = new PlayerInfo2[pkt.getInput().readShort()];
					for (int i = 0; i < npcinfo.length; i++) {
						npcinfo[i] = new PlayerInfo2();
						npcinfo[i].id = pkt.getInput().readByte();
						npcinfo[i].name = pkt.getInput().readUTF();
						npcinfo[i].lowerName = npcinfo[i].name.toLowerCase();
						npcinfo[i].flags[0] = pkt.getInput().readByte();
						npcinfo[i].flags[1] = pkt.getInput().readByte();
						npcinfo[i].hours = pkt.getInput().readShort();
						npcinfo[i].fruits = pkt.getInput().readShort();
						npcinfo[i].price = pkt.getInput().readShort();
						npcinfo[i].fruitPrice = pkt.getInput().readShort();
						npcinfo[i].stayHours = pkt.getInput().readShort();
						// Each crop carries as many shorts as its indexes array holds.
						for (int j = 0; j < npcinfo[i].indexes.length; j++) {
							npcinfo[i].indexes[j] = pkt.getInput().readShort();
						}
					}
					ByteShortPair[] playerInfos = new ByteShortPair[pkt.getInput().readShort()];
					for (int i = 0; i < playerInfos.length; i++) {
						playerInfos[i] = new ByteShortPair();
						playerInfos[i].kind = pkt.getInput().readByte();
						playerInfos[i].price = pkt.getInput().readShort();
					}
					receiveTreeInfo(npcinfo, playerInfos);
					break;
				}
				case 60: {
					byte count = pkt.getInput().readByte();
					Vector seeds = new Vector();
					Vector supplies = new Vector();
					for (int i = 0; i < count; i++) {
						Item item = new Item();
						item.kind = pkt.getInput().readByte();
						item.id = pkt.getInput().readShort();
						// Kinds above 100 are supplies; all others are seeds.
						if (item.kind > 100)
							supplies.addElement(item);
						else
							seeds.addElement(item);
					}
					byte produceCount = pkt.getInput().readByte();
					Vector produce = new Vector();
					for (int i = 0; i < produceCount; i++) {
						Item item = new Item();
						item.kind = pkt.getInput().readByte();
						item.id = pkt.getInput().readShort();
						produce.addElement(item);
					}
					GameCanvas.farmScreen.setItems(seeds, produce, supplies);
					// The farm screen is shown only once the sync has no requests pending.
					if (GameCanvas.farmData.pendingRequests == 0) {
						GameCanvas.farmScreen.resetLayout();
						GameCanvas.farmScreen.show();
					}
					break;
				}

				case 61: {
					int owner = pkt.getInput().readInt();
					System.out.println(
						new StringBuffer().append("onJoin: ").append(owner).toString());
					Vector plots = new Vector();
					// Owner -1 carries no plot list. A plot id of -1 marks an empty slot with no
					// further fields.
					if (owner != -1) {
						byte slotCount = pkt.getInput().readByte();
						for (int i = 0; i < slotCount; i++) {
							SaveRecord slot = new SaveRecord();
							slot.id = pkt.getInput().readByte();
							if (slot.id == -1) {
								plots.addElement(slot);
							} else {
								short level = pkt.getInput().readShort();
								slot.minutesGrown     = level;
								// The level short counts minutes, so 5 gives 300 seconds.
								slot.secondsGrown = 60 * level;
								slot.growthPercent      = pkt.getInput().readByte();
								slot.harvestPercent        = pkt.getInput().readByte();
								slot.active      = pkt.getInput().readBoolean();
								slot.hasPests      = pkt.getInput().readBoolean();
								slot.hasWeeds      = pkt.getInput().readBoolean();
								plots.addElement(slot);
							}
						}
					}
					GameCanvas.farmScreen.onJoin(owner, plots);
					break;
				}
				
				case 62: {
					System.out.println("on buy");
					Item item = new Item();
					item.kind = pkt.getInput().readByte();   // kind
					// Unlike the int ids of the other commands, a bought item's id is a single
					// byte.
					item.id   = pkt.getInput().readByte();    // id
					int money = pkt.getInput().readInt();        // money
					GameCanvas.farmScreen.onBuy(item, money);
					break;
				}
				case 63: {
					int id    = pkt.getInput().readInt();      // id
					int money = pkt.getInput().readInt();      // money
					GameCanvas.farmScreen.updateMoney(id, money);
					break;
				}
				case 64: {
					// The id must be read to reach the kind and tier bytes; updateSlot receives
					// only those two.
					int id   = pkt.getInput().readInt();
					byte kind = pkt.getInput().readByte();      // kind
					byte tier = pkt.getInput().readByte();     // tier
					GameCanvas.farmScreen.updateSlot(kind, tier);
					break;
				}
				case 66: {
					byte plot = pkt.getInput().readByte();
					short minutes = pkt.getInput().readShort();
					GameCanvas.farmScreen.updateGrowth(plot, minutes);
					break;
				}
				case 67: {
					int id = pkt.getInput().readInt();
					GameCanvas.farmScreen.finish();
					break;
				}
				case 68: {
					System.out.println("on open cell");
					int id    = pkt.getInput().readInt();      // id
					int index = pkt.getInput().readInt();      // index
					GameCanvas.farmScreen.openCell(id, index);
					break;
				}
			
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Compares the server's sheet, region and crop versions with the local cache and requests only
	 * what is missing or changed, counting each request in pendingRequests. Status is requested
	 * here only when nothing is pending; otherwise putData requests it when the counter reaches
	 * zero.
	 */
	private void getData(short[] sheetIds, short[] sheetVersions, int regionsVersion, int cropsVersion)
	{
		ItemDatabase v = GameCanvas.farmData;
		v.pendingRequests = 0;
		v.images = new Image[sheetIds.length];
		// With no stored index, every sheet is fetched, and regions and crops get version -1 so
		// they differ from the server's. The server's version array is stored as is, so the
		// compare loop below finds no differences for these sheets.
		if (!v.loadIndex())
		{
			v.sheetCount = sheetIds.length;
			v.sheetVersions = sheetVersions;
			v.regionsVersion = -1;
			v.cropsVersion = -1;
			for (int i = 0; i < v.sheetCount; i++)
			{
				ServerRequests.getInstance().requestFarmImage((short)i);
				v.pendingRequests++;
			}
		}
		else if (v.sheetCount > 0)
		{
			// A server that now sends fewer sheets than were stored keeps its own count.
			if (v.sheetCount > sheetIds.length)
			{
				v.sheetCount = sheetIds.length;
			}
			for (int i = 0; i < v.sheetCount; i++)
			{
				// Each cached sheet is kept as encoded image bytes under the name farm followed by
				// its index.
				byte[] patchName1 = RecordStoreUtil.readRecord(new StringBuffer().append("farm").append(i).toString());
				v.images[i] = Image.createImage(patchName1, 0, patchName1.length);
			}
		}
		for (int i = 0; i < v.sheetCount; i++)
		{
			if (sheetVersions[i] != v.sheetVersions[i])
			{
				ServerRequests.getInstance().requestFarmImage((short)i);
				v.pendingRequests++;
			}
		}
		// b counts the sheets the server lists beyond those known. With 3 stored and 5 sent, the 3
		// old versions are copied into a 5-slot array, slots 3 and 4 stay 0, and sheets 3 and 4
		// are requested.
		int b = sheetIds.length - v.sheetCount;
		if (b > 0)
		{
			short[] patchData = v.sheetVersions;
			v.sheetVersions = new short[sheetVersions.length];
			for (int i = 0; i < patchData.length; i++)
			{
				v.sheetVersions[i] = patchData[i];
			}
			for (int i = v.sheetCount; i < sheetIds.length; i++)
			{
				ServerRequests.getInstance().requestFarmImage((short)i);
				v.pendingRequests++;
			}
			// The index saved with each new sheet must count the added sheets too.
			v.sheetCount = sheetIds.length;
		}
		// Regions and crops are each requested when absent or when their version differs, and the
		// new version is recorded first.
		if (!v.loadRegions())
		{
			v.regionsVersion = regionsVersion;
			ServerRequests.getInstance().requestFields();
			v.pendingRequests++;
		}
		else if (v.regionsVersion != regionsVersion)
		{
			v.regionsVersion = regionsVersion;
			ServerRequests.getInstance().requestFields();
			v.pendingRequests++;
		}
		if (!v.loadCrops())
		{
			v.cropsVersion = cropsVersion;
			ServerRequests.getInstance().requestCrops();
			v.pendingRequests++;
		}
		else if (v.cropsVersion != cropsVersion)
		{
			v.cropsVersion = cropsVersion;
			ServerRequests.getInstance().requestCrops();
			v.pendingRequests++;
		}
		if (v.pendingRequests == 0)
		{
			ServerRequests.getInstance().requestStatus();
		}
	}

	private void getImage(SpriteRegion[] regions)
	{
		System.out.println("get Image farm");
		GameCanvas.farmData.saveRegions(regions.length, regions);
	}
	
	private void receiveTreeInfo(PlayerInfo2[] crops, ByteShortPair[] supplies) {
		System.out.println("get tree info");
		GameCanvas.farmData.saveCrops(crops.length, crops, supplies);
	}
	
	

	private void putData(byte[] data,short index, short version)
	{
		System.out.println("get big farm");
		ItemDatabase v = GameCanvas.farmData;
		// A sheet whose index falls outside the arrays, or that arrives before getData has set
		// them up, is ignored without changing the counter.
		if (v.sheetVersions == null || v.images == null || index < 0
				|| index >= v.sheetVersions.length || index >= v.images.length)
		{
			return;
		}
		v.pendingRequests--;
		v.sheetVersions[index] = version;
		v.images[index] = Image.createImage(data, 0, data.length);
		ItemDatabase.cacheImage(data, index);
		// The index is saved after every sheet, so the stored versions follow what has been
		// cached.
		v.saveIndex(v.sheetCount, v.sheetVersions, v.regionsVersion, v.cropsVersion);
		if (v.pendingRequests == 0)
		{
			ServerRequests.getInstance().requestStatus();
		}
	}
}
