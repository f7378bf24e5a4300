package Main;

/*
 * Decodes incoming packets by command code. It reads each field from the packet's input in the
 * exact order the server writes them and passes the result to the shop screens or to
 * GameCanvas.parkScreen. Command -1 also switches the handler that MessageDispatcher falls
 * back to. Any read or handler exception is caught and printed, and unknown commands are ignored.
 */
import java.util.Vector;

import unnamed.RoomPacketRouter;

public final class PacketHandler implements PacketHandler4 {
  public static PacketHandler instance = new PacketHandler();

  private EmptyHolder gameHandler = new EmptyHolder();

  public final void handlePacket(Packet message) {
    try {
      byte type;
      Player2 player;
      switch (message.command) {
      case -38:
        // An index of -1 carries no value, so onTradeResult receives a value of 0.
        short idx = message.getInput().readShort();
        int value=0;
        if(idx!=-1) {
         value = message.getInput().readInt();
        }
        ShopScreen.getInstance().onTradeResult(idx,value);
        break;
      case -1:
        type=message.getInput().readByte();
        System.out.println("index: "+type);
        Byte clientType=Byte.valueOf(type);
        System.out.println("park handlers: "+type);
        // The received byte becomes the client type for every value, but only 8 and 3 change the
        // fallback handler.
        GameMidlet.clientType = clientType.intValue();
        switch (clientType.intValue()) {
          case 8:
            MessageDispatcher.getInstance().fallbackHandler = AvatarPacketHandler.instance;
            // With no shop flag set, the city screen is shown; this break leaves only the inner
            // switch.
            if (!GameCanvas.parkScreen.shopRequested && !GameCanvas.parkScreen.shopListRequested && !GameCanvas.parkScreen.shopWaiting) {
              CityScreen.getInstance().onShow();
              break;
            }
            // The first flag that is set decides the mode: shopRequested gives 0,
            // shopListRequested gives 2 and shopWaiting gives 1. All three flags are cleared
            // afterwards.
            if (GameCanvas.parkScreen.shopRequested) {
              ShopScreen2.getInstance().setMode(0, GameMidlet.myPlayer.gender);
            } else if (GameCanvas.parkScreen.shopListRequested) {
              ShopScreen2.getInstance().setMode(2, GameMidlet.myPlayer.gender);
            } else if (GameCanvas.parkScreen.shopWaiting) {
              ShopScreen2.getInstance().setMode(1, GameMidlet.myPlayer.gender);
            } 
            ShopScreen2.getInstance().onShow();
            GameCanvas.parkScreen.shopRequested = false;
            GameCanvas.parkScreen.shopListRequested = false;
            GameCanvas.parkScreen.shopWaiting = false;
            break;
          case 3:
            MessageDispatcher.getInstance().fallbackHandler = RoomPacketRouter.instance;
            // Value 3 routes later packets to RoomPacketRouter and asks the park screen for the room
            // list.
            GameCanvas.parkScreen.requestRoomList();
        } 
        break;
      case 50:



        byte parkNo = message.getInput().readByte();
        byte seatIndex = message.getInput().readByte();
        short x = 0;
        short y = 0;
        Vector players = new Vector();
        // A second byte of -1 or -2 means nothing more follows, so the positions stay 0 and the
        // player list is empty.
        if (seatIndex != -1 && seatIndex != -2) {
          x = message.getInput().readShort();
          y = message.getInput().readShort();
          byte playerCount = message.getInput().readByte();

          // Counts are signed bytes, so a count of 128 or more reads as negative and the loop runs
          // zero times.
          for (int k = 0; k < playerCount; k++) {
            player = new Player2();
            player.id = message.getInput().readInt();
            player.label = message.getInput().readUTF();
            byte itemCount = message.getInput().readByte();
            for (int i = 0; i < itemCount; i++) {
              ItemSlot item = new ItemSlot();
              item.itemId = message.getInput().readShort();
              player.items.addElement(item);
            }
            player.posX = message.getInput().readShort();
            player.posY = message.getInput().readShort();



            players.addElement(player);
          }
        }
        System.out.println("on join park: "+parkNo+"   "+seatIndex);
        // On maps 12, 14 and 15, the park screen is shown before the join and the dialog is closed
        // after it; on any other map only the join runs.
        if(GameCanvas.gameMap.mapId==12||
           GameCanvas.gameMap.mapId==15 ||
           GameCanvas.gameMap.mapId==14)
        {
        	ShopScreen2.getInstance();
        	GameCanvas.parkScreen.onShow();
        	GameCanvas.parkScreen.joinPark(parkNo, seatIndex, players);
        	GameCanvas.closeDialog();
        }
        else
        	GameCanvas.parkScreen.joinPark(parkNo, seatIndex, players);
        
        break;
      case 51:
        // Uses the same per-player layout as command 50, for one player that the park screen keeps
        // as pending.
        player = new Player2();
        player.id = message.getInput().readInt();
        player.label = message.getInput().readUTF();
        byte itemCount = message.getInput().readByte();
        for (int k = 0; k < itemCount; k++) {
          ItemSlot item = new ItemSlot();
          item.itemId = message.getInput().readShort();
          player.items.addElement(item);
        }
        player.posX = message.getInput().readShort();
        player.posY = message.getInput().readShort();
        GameCanvas.parkScreen.setPendingPlayer(player);
        break;



      case 53:
        int id = message.getInput().readInt();
        GameCanvas.parkScreen.removePlayerById(id);
        break;
      case 54:
        // Movement update: only the id, position and facing are filled in.
        player = new Player2();
        player.id = message.getInput().readInt();
        player.posX = message.getInput().readShort();
        player.posY = message.getInput().readShort();
        player.facing = message.getInput().readByte();
        GameCanvas.parkScreen.updatePlayer(player);
        break;
      case 55:
        ListEntry invite=new ListEntry();
        invite.value=message.getInput().readInt();
        invite.label = message.getInput().readUTF();
        GameCanvas.parkScreen.receiveInvite(invite);
        break;
      case 57:
        final int playerId 	= message.getInput().readInt();
        final byte state = message.getInput().readByte();
        ParkScreen.applyPlayerState(playerId, state);
        break;
      case 58:
        final int giver   = message.getInput().readInt();
        final int receiver = message.getInput().readInt();
        final short giftId = message.getInput().readShort();
        GameCanvas.parkScreen.onGift(giver, receiver, giftId);
        break;
      case 59:
        final int giver2   = message.getInput().readInt();
        final int receiver2 = message.getInput().readInt();
        final short actId = message.getInput().readShort();
        // The text follows only when the result is -1; any other result passes an empty string.
        String msg= "";
        if(actId==-1)
        	msg = message.getInput().readUTF();
        System.out.println("on giving defferent");
        GameCanvas.parkScreen.onAct(giver2, receiver2,actId, msg);
        break;
      case 60:
      	byte count = message.getInput().readByte();
        // A negative count makes the array allocation throw, and the outer catch prints it. Each
        // entry is a signed byte widened to int.
        int[] rooms = new int[count];
        for (int k = 0; k < count; k++) {
          rooms[k] = message.getInput().readByte();
        }
        GameCanvas.parkScreen.onParkList(rooms);
      	GameCanvas.closeDialog();
      	break;
      
      


      
    }
  }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
