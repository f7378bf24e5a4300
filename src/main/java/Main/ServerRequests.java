package Main;

public final class ServerRequests {
  private ServerConnection connection = ServerConnection.getInstance();
  private Packet packet;
  private static ServerRequests instance;

  public static ServerRequests getInstance() {
    if (instance == null) {
      instance = new ServerRequests();
    }
    return instance;
  }

  public void requestResourceIndex() {
    final Packet packet = new Packet((byte)0xf5);
    this.connection.send(packet);
    packet.close();
  }

  public void requestImage(final short index) {
    this.packet = new Packet((byte)0xf2);
    try {
      this.packet.getOutput().writeShort(index);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    this.connection.send(this.packet);
    this.packet.close();
    GameCanvas.showWaitMessage("Đang cập nhật dữ liệu..");
  }

  public void requestRegions() {
    this.packet = new Packet((byte)0xf1);
    this.connection.send(this.packet);
    this.packet.close();
    GameCanvas.showWaitMessage("Đang cập nhật dữ liệu..");
  }

  public void requestAvatars() {
    this.packet = new Packet((byte)0xf0);
    this.connection.send(this.packet);
    this.packet.close();
    GameCanvas.showWaitMessage("Đang cập nhật dữ liệu..");
  }

  public void requestItemInfo() {
    System.out.println("get item info");
    this.packet = new Packet((byte)0xdb);
    this.connection.send(this.packet);
    this.packet.close();
    GameCanvas.showWaitMessage("Đang cập nhật dữ liệu..");
  }

  // The farm's resource sync mirrors the avatar one above; each request carries the command code
  // of the reply PacketHandler2 reads for it (51 index, 54 image, 55 regions, 56 trees, 60 items,
  // 61 the plots of a farm).
  public void requestInit() {
    send(51);
  }

  public void requestFarmImage(final short index) {
    this.packet = new Packet((byte)54);
    try {
      this.packet.getOutput().writeShort(index);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    send();
    GameCanvas.showWaitMessage("Đang cập nhật dữ liệu..");
  }

  public void requestFields() {
    send(55);
    GameCanvas.showWaitMessage("Đang cập nhật dữ liệu..");
  }

  public void requestCrops() {
    send(56);
    GameCanvas.showWaitMessage("Đang cập nhật dữ liệu..");
  }

  public void requestStatus() {
    send(60);
  }

  public void requestFarm(final int ownerId) {
    this.packet = new Packet((byte)61);
    try {
      this.packet.getOutput().writeInt(ownerId);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    send();
  }

  // The farm's work, each again under a code of the farm's replies: selling all produce (63 the
  // money), land for a farm (68 the plot opened, 63, then 61), an item used on a plot (64) and a plot
  // harvested (66), both answered with 61 the plots.
  public void requestSellAll() {
    send(63);
  }

  public void requestLand(final int ownerId) {
    this.packet = new Packet((byte)68);
    try {
      this.packet.getOutput().writeInt(ownerId);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    send();
  }

  public void requestUseItem(final int plot, final int kind) {
    this.packet = new Packet((byte)64);
    try {
      this.packet.getOutput().writeByte(plot);
      this.packet.getOutput().writeByte(kind);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    send();
  }

  public void requestHarvestPlot(final int plot) {
    this.packet = new Packet((byte)66);
    try {
      this.packet.getOutput().writeByte(plot);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    send();
  }

  public void requestHandler(final int handlerId) {
    System.out.println("get handler: " + handlerId);
    this.packet = new Packet((byte) -1);
    try {
      this.packet.getOutput().writeByte(handlerId);
    } catch (Exception ex) {
    }
    this.connection.send(this.packet);
    this.packet.close();
  }

  public void requestAction(final int action) {
    this.packet = new Packet((byte)57);
    try {
      this.packet.getOutput().writeByte(action);
    }
    catch (Exception ex) {
    }
    this.connection.send(this.packet);
    this.packet.close();
  }

  public void requestBuy(final int partId) {
    this.packet = new Packet((byte) -24);
    try {
      this.packet.getOutput().writeShort( partId);
    }
    catch (Exception ex) {
    }
    this.connection.send(this.packet);
    this.packet.close();
  }

  /** Sends a farm request with no body. */
  private void send(final int command) {
    this.packet = new Packet((byte)command);
    send();
  }

  /** Sends the farm request written into packet. */
  private void send() {
    this.connection.send(this.packet);
    this.packet.close();
  }
}
