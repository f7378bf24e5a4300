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
					GameMidlet.clientType = index;
					switch (index) {
						case 8:
							MessageDispatcher.getInstance().fallbackHandler = AvatarPacketHandler.instance;
							ServerRequests.getInstance().requestLogout();
							break;
						default:
							break;
					}
					break;
				}
				case 51:{
					System.out.println("on Set big data");
					short[] x1 = new short[pkt.getInput().readByte()];
					short[] x2 = new short[x1.length];
					for (int i = 0; i < x1.length; i++) {
						x1[i] = pkt.getInput().readShort();
						x2[i] = pkt.getInput().readShort();
					}
					getData(x1, x2, pkt.getInput().readInt(), pkt.getInput().readInt());
					break;
				}
				case 54:{
					System.out.println("GET BIG");
					short id = pkt.getInput().readShort();
					short state = pkt.getInput().readShort();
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
					byte n = pkt.getInput().readByte();
					Vector equippedItems = new Vector();
					Vector briefcase = new Vector();
					for (int i = 0; i < n; i++) {
						Item item = new Item();
						item.kind = pkt.getInput().readByte();
						item.id = pkt.getInput().readShort();
						if (item.kind > 100)
							briefcase.addElement(item);
						else
							equippedItems.addElement(item);
					}
					byte n2 = pkt.getInput().readByte();
					Vector bagItems = new Vector();
					for (int i = 0; i < n2; i++) {
						Item item = new Item();
						item.kind = pkt.getInput().readByte();
						item.id = pkt.getInput().readShort();
						bagItems.addElement(item);
					}
					GameCanvas.farmScreen.setItems(equippedItems, bagItems, briefcase);
					if (GameCanvas.farmData.pendingRequests == 0) {
						GameCanvas.farmScreen.resetLayout();
						GameCanvas.farmScreen.show();
					}
					break;
				}

				case 61: {
					int tableType = pkt.getInput().readInt();
					System.out.println(
						new StringBuffer().append("onJoin: ").append(tableType).toString());
					Vector zodiacSlots = new Vector();
					if (tableType != -1) {
						byte slotCount = pkt.getInput().readByte();
						for (int i = 0; i < slotCount; i++) {
							SaveRecord slot = new SaveRecord();
							slot.id = pkt.getInput().readByte();
							if (slot.id == -1) {
								zodiacSlots.addElement(slot);
							} else {
								short level = pkt.getInput().readShort();
								slot.minutesGrown     = level;
								slot.secondsGrown = 60 * level;
								slot.growthPercent      = pkt.getInput().readByte();
								slot.harvestPercent        = pkt.getInput().readByte();
								slot.active      = pkt.getInput().readBoolean();
								slot.hasPests      = pkt.getInput().readBoolean();
								slot.hasWeeds      = pkt.getInput().readBoolean();
								zodiacSlots.addElement(slot);
							}
						}
					}
					GameCanvas.farmScreen.onJoin(tableType, zodiacSlots);
					break;
				}
				
				case 62: {
					System.out.println("on buy");
					Item item = new Item();
					item.kind = pkt.getInput().readByte();   // kind
					item.id   = pkt.getInput().readByte();    // id
					int price = pkt.getInput().readInt();        // price
					GameCanvas.farmScreen.onBuy(item, price);
					break;
				}
				case 63: {
					int id    = pkt.getInput().readInt();      // id
					int count = pkt.getInput().readInt();      // count
					GameCanvas.farmScreen.updateItem(id, count);
					break;
				}
				case 64: {
					int id   = pkt.getInput().readInt();
					byte kind = pkt.getInput().readByte();      // kind
					byte tier = pkt.getInput().readByte();     // tier
					GameCanvas.farmScreen.updateSlot(kind, tier);
					break;
				}
				case 66: {
					byte kind = pkt.getInput().readByte();
					short value = pkt.getInput().readShort();
					GameCanvas.farmScreen.updateStat(kind, value);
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
					int level = pkt.getInput().readInt();      // level
					GameCanvas.farmScreen.openCell(id, level);
					break;
				}
			
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void getData(short[] x1, short[] x2, int z1, int z2)
	{
		ItemDatabase v = GameCanvas.farmData;
		v.pendingRequests = 0;
		v.images = new Image[x1.length];
		if (!v.isInitialized())
		{
			v.plotCount = x1.length;
			v.plotStates = x2;
			v.fieldsVersion = -1;
			v.cropsVersion = -1;
			for (int i = 0; i < v.plotCount; i++)
			{
				ServerRequests.getInstance().requestPlotWater((short)i);
				v.pendingRequests++;
			}
		}
		else if (v.plotCount > 0)
		{
			// A server that now sends fewer sheets than were stored keeps its own count.
			if (v.plotCount > x1.length)
			{
				v.plotCount = x1.length;
			}
			for (int i = 0; i < v.plotCount; i++)
			{
				byte[] patchName1 = RecordStoreUtil.readRecord(new StringBuffer().append("farm").append(i).toString());
				v.images[i] = Image.createImage(patchName1, 0, patchName1.length);
			}
		}
		for (int i = 0; i < v.plotCount; i++)
		{
			if (x2[i] != v.plotStates[i])
			{
				ServerRequests.getInstance().requestPlotWater((short)i);
				v.pendingRequests++;
			}
		}
		int b = x1.length - v.plotCount;
		if (b > 0)
		{
			short[] patchData = v.plotStates;
			v.plotStates = new short[x2.length];
			for (int i = 0; i < patchData.length; i++)
			{
				v.plotStates[i] = (short)patchData[i];
			}
			for (int i = v.plotCount; i < x1.length; i++)
			{
				ServerRequests.getInstance().requestPlotWater((short)i);
				v.pendingRequests++;
			}
			// The index saved with each new sheet must count the added sheets too.
			v.plotCount = x1.length;
		}
		if (!v.hasFields())
		{
			v.fieldsVersion = z1;
			ServerRequests.getInstance().requestFields();
			v.pendingRequests++;
		}
		else if (v.fieldsVersion != z1)
		{
			v.fieldsVersion = z1;
			ServerRequests.getInstance().requestFields();
			v.pendingRequests++;
		}
		if (!v.hasCrops())
		{
			v.cropsVersion = z2;
			ServerRequests.getInstance().requestCrops();
			v.pendingRequests++;
		}
		else if (v.cropsVersion != z2)
		{
			v.cropsVersion = z2;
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
		GameCanvas.farmData.loadRegions(regions.length, regions);
	}
	
	private void receiveTreeInfo(PlayerInfo2[] trees, ByteShortPair[] pairs) {
		System.out.println("get tree info");
		GameCanvas.farmData.loadTreeInfo(trees.length, trees, pairs);
	}
	
	

	private void putData(byte[] x1,short x2, short x3)
	{
		System.out.println("get big farm");
		ItemDatabase v = GameCanvas.farmData;
		if (v.plotStates == null || v.images == null || x2 < 0
				|| x2 >= v.plotStates.length || x2 >= v.images.length)
		{
			return;
		}
		v.pendingRequests--;
		v.plotStates[x2] = x3;
		v.images[x2] = Image.createImage(x1, 0, x1.length);
		ItemDatabase.cacheImage(x1, x2);
		v.refresh(v.plotCount, v.plotStates, v.fieldsVersion, v.cropsVersion);
		if (v.pendingRequests == 0)
		{
			ServerRequests.getInstance().requestStatus();
		}
	}
}
