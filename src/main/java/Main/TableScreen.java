package Main;

/*
 * Runs the table lobby screen where players sit, get ready, chat and start a game. open stores the
 * seats and the owner, setPlayers and setSeat supply the Player2 cards, and layoutSeats places
 * those cards and centres the camera. seats and playerCards are parallel, matched by index. update
 * runs once per frame to tick the timers, the cards and the blinking soft-key labels, and paint
 * draws the scene, the seats and the chat. Menu choices go through small callback objects back
 * into readyUp, startGame, leaveTable and the like, which send requests through ServerSender and
 * RequestSender2.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender2;

public final class TableScreen extends BaseScreen
  implements TextListener
{
  /**
   * Badge images loaded once in the static block; drawSeats uses index 5 for ready seats and index
   * 6 for the owner.
   */
  private static Image[] icons;
  /**
   * Shared instance, created on the first getInstance call.
   */
  private static TableScreen instance;
  public byte roomId;
  public byte tableId;
  private int buyIn;
  public Vector seats;
  /**
   * Index of the local player's seat, -1 until open finds it. readyUp reads the seat at this
   * index, so open must have found the player first.
   */
  private int mySeatIndex = -1;
  Vector chatLines = new Vector();
  /**
   * Holds the owner's player id, not a seat index; it is compared with seat ids and with card
   * ids.
   */
  private int ownerId;
  private MenuItem startItem;
  private MenuItem readyItem;
  MenuItem inviteItem;
  private MenuItem chatItem;
  /**
   * Frames during which the ready command is held back after the local player turns ready. readyUp
   * sets it to 50 and update counts it down.
   */
  private int readyCooldown;
  /**
   * Horizontal shift for the table part of paint, eased back to zero in update.
   */
  private int offsetX;
  /**
   * Player2 cards matched to seats by index. drawSeats reads both lists with the same index, so
   * this one must hold at least as many entries as seats.
   */
  private Vector playerCards = new Vector();

  /**
   * Frames before another chat message is accepted; onText sets it to 20.
   */
  private int chatCooldown = 0;

  public static void showPopup(int playerId, String text)
  {
    PopupBox popup = new PopupBox();
    popup.setText(text);
    popup.show(100, playerId);
  }

  public static void showInfo(String text)
  {
    PopupBox popup = new PopupBox();
    popup.setText(text);
    popup.show(100, -1);
  }

  public static TableScreen getInstance()
  {
    if (instance == null)
      instance = new TableScreen();
    return instance;
  }

  public TableScreen()
  {
    // The four soft-key commands are built once. update rewrites the labels of readyItem and
    // startItem every frame instead of building new commands.
    this.inviteItem = new MenuItem("K\u1ebft b\u1ea1n v\u1edbi..", new ActionRequestSync(this));
    this.readyItem = new MenuItem("S\u1eb5n s\u00e0ng", new ActionApplyChoice(this));
    this.startItem = new MenuItem("B\u1eaft \u0111\u1ea7u", new ActionPrevPage(this));
    this.chatItem = new MenuItem("Tin nh\u1eafn", new ActionSyncChoice(this));
  }

  public final void open(byte roomId, byte tableId, int ownerId, int buyIn, Vector seats)
  {
    this.roomId = roomId;
    this.tableId = tableId;
    this.buyIn = buyIn;
    this.seats = seats;
    // setOwner marks the owner's seat ready in this.seats, so the seats must be assigned before it
    // runs.
    setOwner(ownerId);
    // If the local player has no seat, mySeatIndex keeps its previous value.
    for (int i = 0; i < seats.size(); i++)
      if (((PlayerInfo)seats.elementAt(i)).id == GameMidlet.player.id)
      {
        this.mySeatIndex = i;
        break;
      }
    this.leftCommand = new MenuItem("Menu", new ActionCloseChoice(this));
  }

  protected final void openChat()
  {
    GameCanvas.chatPanel.setPanel(this);
  }

  protected final void showSeatMenu()
  {
    Vector v = new Vector();
    for (int i = 0; i < playerCards.size(); ++i) {
      Player2 p = (Player2)playerCards.elementAt(i);
      // Skips the local player and empty cards (id -1). Each entry hands its own card to
      // CloseListener.
      if ((p.id != GameMidlet.player.id) && (p.id != -1))
        v.addElement(new MenuItem(p.label, new CloseListener(this, p)));
    }
    GameCanvas.menu.open(v, 0);
  }

  protected final void kickOthers()
  {
    // Sends one request for every seat whose id differs from the local player's.
    for (int i = 0; i < this.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      if (seat.id != GameMidlet.player.id)
        ServerSender.getInstance().sendKick(this.roomId, this.tableId, seat.id);
    }
  }

  protected final void showBetInput()
  {
    GameCanvas.inputDialog.setMessage("S\u1ed1 ti\u1ec1n c\u01b0\u1ee3c", new BetAmountAction(this), new RefreshPanelAction(this), 1);
    GameCanvas.activeOverlay = GameCanvas.inputDialog;
  }

  protected final void startGame()
  {
    // Every seat must be filled and every player other than the local one ready. For example,
    // seats [owner, -1] stop at the empty second seat: an info popup appears and nothing is sent.
    for (int i = 0; i < this.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      if (((seat.id != GameMidlet.player.id) && (!seat.ready)) || (seat.id == -1))
      {
        showInfo("Kh\u00f4ng s.s\u00e0ng");
        return;
      }
    }
    // The starter must also cover the buy-in. With buyIn 500 and score 400 the game does not
    // start.
    if (this.buyIn > GameMidlet.player.money)
    {
      GameCanvas.showMessageFlagged("B\u1ea1n kh\u00f4ng th\u1ec3 b\u1eaft \u0111\u1ea7u do kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c.", false);
      return;
    }

    GameCanvas.showWaitMessage("\u0110ang b\u1eaft \u0111\u1ea7u");

    ServerSender.getInstance().sendStart(this.roomId, this.tableId);
  }

  protected final void leaveTable()
  {
    GameCanvas.showWaitMessage("\u0110ang r\u1eddi b\u00e0n...");
    TableSelectScreen.getInstance().slideIn();
    ServerSender.getInstance().sendLeaveTable(this.roomId, this.tableId);
    RequestSender2.getInstance().requestTables(this.roomId);
  }

  public final void paint(Graphics g)
  {
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    GameCanvas.gameMap.paintTerrain(g);

    // Only the table label, the buy-in and the seats are shifted by offsetX. The chat and the base
    // layer are drawn after the shift is undone.
    g.translate(this.offsetX, 0);

    // Both positions add the camera offset to the screen centre. The label sits 5 px above it and
    // the buy-in 8 px below it.
    FontManager.textFont.drawString(g, new StringBuffer("P: ").append(this.roomId).append(" - B: ").append(this.tableId).toString(), CameraController.offsetX + GameCanvas.screenCenterX, CameraController.offsetY + GameCanvas.screenCenterY - 5, 2);
    FontManager.moneyFont.drawString(g, new StringBuffer(String.valueOf(this.buyIn)).append("$").toString(), CameraController.offsetX + GameCanvas.screenCenterX, CameraController.offsetY + GameCanvas.screenCenterY + 8, 2);
    drawSeats(g);

    // Subtracting the current translation puts the origin back at 0,0, whatever gameMap.paint
    // or the offsetX shift left behind.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    // Chat is drawn bottom-up, starting 65 px above the screen bottom. The last entry of chatLines
    // sits lowest and each earlier one is lineHeight higher, so with three lines the first is at
    // screenHeight - 65 - 2 * lineHeight.
    int y = GameCanvas.screenHeight - 65;
    for (int j = this.chatLines.size() - 1; j >= 0; j--) {
      FontManager.chatFont.drawString(g, (String)this.chatLines.elementAt(j), 10, y, 0);
      y -= lineHeight;
    }

    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    super.paint(g);
  }

  private void drawSeats(Graphics g)
  {
    // Empty seats (id -1) draw nothing. The owner badge wins over the ready badge and is centred
    // 60 px above the card, since anchor 3 is HCENTER|VCENTER.
    for (int i = 0; i < this.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      Player2 card = (Player2)this.playerCards.elementAt(i);

      if (GameMidlet.player.id == seat.id) {
        if (seat.id != -1) {
          card.paint(g);
          if (seat.id == this.ownerId)
            g.drawImage(icons[6], card.posX, card.posY - 60, 3);
          else if (seat.ready)
            g.drawImage(icons[5], card.posX, card.posY - 60, 3);
        }
      }
      else if (seat.id != -1) {
        card.paint(g);
        if (seat.id == this.ownerId)
          g.drawImage(icons[6], card.posX, card.posY - 60, 3);
        else if (seat.ready)
          g.drawImage(icons[5], card.posX, card.posY - 60, 3);
      }
    }
  }

  public final void handleKeys()
  {
    super.handleKeys();
  }

  public final void setSeat(int index, PlayerInfo info, Player2 card)
  {
    // index picks the seat, the spawn point, the corner point and the card together. Each Vector
    // must already hold an element there, or elementAt or setElementAt throws.
    this.seats.setElementAt(info, index);

    Point3 point = (Point3)GameMap.spawnPoints.elementAt(index);
    Point3 corner = (Point3)GameMap.cornerPoints.elementAt(index);

    // The card is drawn at the corner point and its last position is the spawn point; col maps to
    // x and row to y.
    card.posX = corner.col;
    card.posY = corner.row;
    card.lastX = point.col;
    card.lastY = point.row;
    this.playerCards.setElementAt(card, index);
  }

  public final void onShow() {
    // The chat history starts empty each time the screen is shown.
    this.chatLines.removeAllElements();
    super.onShow();
  }

  public final void onText(String text) {
    // Drops the message while the cooldown runs, or when the text is only whitespace.
    if (this.chatCooldown != 0)
      return;

    if (text.trim().equals(""))
      return;

    showPopup(GameMidlet.player.id, text);

    ServerSender.getInstance().sendTableChat(this.roomId, this.tableId, text);

    // With one update per frame, the next message is accepted 20 frames later.
    this.chatCooldown = 20;
  }

  public final void setPlayers(Vector players) {
    // The old Vector is emptied before the reference is replaced. Passing the current playerCards
    // back in therefore clears it, and the loop sees no cards.
    this.playerCards.removeAllElements();

    // Keeps the caller's own Vector, so later setSeat calls change the caller's Vector as well.
    this.playerCards = players;

    for (int i = 0; i < players.size(); i++) {
      Player2 p = (Player2)players.elementAt(i);
      // Only the card whose id matches the local player's gets his items. Every card is reset
      // to facing 0 and state 2, and its animation row is taken from that state.
      if (p.id == GameMidlet.myPlayer.id)
        p.items = GameMidlet.myPlayer.items;
      p.facing = 0;
      p.setState(2);
      p.setAnimRow(p.state);
    }
  }

  static void readyUp(TableScreen screen) {
    Player2 card = screen.findPlayerCard(GameMidlet.myPlayer.id);
    // A card in state 1 blocks the toggle; a missing card does not.
    if ((card == null) || (card.state != 1)) {
      // Toggles the local seat's ready flag. Turning ready needs a score of at least buyIn and
      // starts the 50-frame readyCooldown; turning unready skips both. For example, with buyIn 200
      // and score 150 only the message appears and no request is sent.
      boolean becomeReady = !((PlayerInfo)screen.seats.elementAt(screen.mySeatIndex)).ready;
      if (becomeReady)
        if (GameMidlet.player.money < screen.buyIn) {
          GameCanvas.showMessageFlagged("B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c", false);
          return;
        }
        else screen.readyCooldown = 50;
      GameCanvas.showWaitMessage("\u0110ang s\u1eb5n s\u00e0ng");

      ServerSender.getInstance().sendReady(screen.roomId, screen.tableId, becomeReady);
    }
  }

  static void buildMenu(TableScreen screen) {
    MenuItem betItem = new MenuItem("\u0110\u1eb7t c\u01b0\u1ee3c", new ActionNextPage(screen));
    MenuItem passwordItem = new MenuItem("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new ActionOpenChoice(screen));
    MenuItem leaveItem = new MenuItem("R\u1eddi b\u00e0n", new ActionUpdateChoice(screen));
    MenuItem kickItem = new MenuItem("Kick..", new ActionResetChoice(screen));
    Vector items = new Vector();
    // The owner gets the start, kick, bet and password entries. Other players get the ready entry
    // only while readyCooldown is 0, so it is missing for 50 frames after they ready up.
    if (screen.ownerId == GameMidlet.player.id) {
      items.addElement(screen.startItem);
      items.addElement(kickItem);
      items.addElement(betItem);
      items.addElement(passwordItem);
    }
    else if (screen.readyCooldown == 0) {
      items.addElement(screen.readyItem);
    }
    for (int i = 0; i < screen.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)screen.seats.elementAt(i);
      // One invite entry, however many others are seated.
      if ((seat.id != GameMidlet.player.id) && (seat.id != -1)) {
        items.addElement(screen.inviteItem);
        break;
      }
    }
    // The chat and leave entries always come last.
    items.addElement(screen.chatItem);
    items.addElement(leaveItem);
    GameCanvas.menu.open(items, 0);
  }

  static void setPasswordPrompt(TableScreen screen) {
    GameCanvas.inputDialog.setMessage("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new SetPasswordAction(screen), new ClosePanelAction(screen), 3);
    GameCanvas.activeOverlay = GameCanvas.inputDialog;
  }

  /**
   * Lowers every card. The owner's card is raised again by the next update, because it is left in
   * state 0.
   */
  public final void resetCards() {
    for (int i = 0; i < this.playerCards.size(); i++) {
      Player2 card = (Player2)this.playerCards.elementAt(i);
      card.bounceOffset = 0;
      card.setState(0);
    }
  }

  public final void layoutSeats() {
    GameCanvas.gameMap.loadMap(17);
    // Both camera targets point at the map centre. For example, mapCols 20, tileSize 16 and
    // screenWidth 240 give an x target of 20 * 16 / 2 - 120 = 40.
    CameraController.targetY = 
      GameMap.mapRows * GameMap.tileSize / 2 - GameCanvas.screenHeight / 2;
    CameraController.targetX = CameraController.offsetX = 
      GameMap.mapCols * GameMap.tileSize / 2 - GameCanvas.screenWidth / 2;
    // The offsets are set to the targets at once instead of being left to easeCamera.
    CameraController.offsetY = CameraController.targetY;
    for (int i = 0; i < this.playerCards.size(); i++) {
      Player2 card = (Player2)this.playerCards.elementAt(i);
      Point3 spawn = (Point3)GameMap.spawnPoints.elementAt(i);
      // The local player's card goes to its corner point, with the spawn point as its last
      // position. Other filled cards stand on their spawn point.
      if (card.id == GameMidlet.myPlayer.id) {
        Point3 corner = (Point3)GameMap.cornerPoints.elementAt(i);
        card.posX = corner.col;
        card.posY = corner.row;
        card.lastX = spawn.col;
        card.lastY = spawn.row;
      }
      else if (card.id != -1)
      {
        card.posX = spawn.col;
        card.posY = spawn.row;
        card.lastX = card.posX;
        card.lastY = card.posY;
        int playerId = card.id;
        int seatIndex = -1;
        // Searches only the first four seats, so seats must hold at least four entries here. When
        // no id matches, the readiness test reads a new PlayerInfo.
        for (int m = 0; m < 4; m++) {
          if (((PlayerInfo)this.seats.elementAt(m)).id == playerId) {
            seatIndex = m;
            break;
          }
        }
        PlayerInfo seat = new PlayerInfo();
        if (seatIndex != -1) {
          seat = (PlayerInfo)this.seats.elementAt(seatIndex);
        }

        // Owner or ready cards are raised 8 px and set to state 2. Even indexes face 0 and odd
        // ones face DIR_RIGHT, so card 1 faces right.
        if ((card.id == this.ownerId) || (seat.ready)) {
          card.bounceOffset = -8;
          card.setState(2);
          if (i % 2 == 0)
            card.facing = 0;
          else
            card.facing = Player2.DIR_RIGHT;
        }
      }
    }
  }

  public final void clearSeat(int playerId)
  {
    for (int i = 0; i < this.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      // Frees every seat that holds playerId by setting its id to -1; the matching card is not
      // touched.
      if (seat.id == playerId)
        seat.id = -1;
    }
  }

  public final void setOwner(int ownerId) {
    // Marks the new owner's seat ready; the flag of a previous owner is left unchanged.
    this.ownerId = ownerId;

    for (int i = 0; i < this.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      if (seat.id == this.ownerId)
        seat.ready = true;
    }
  }

  public final void setSeatReady(int playerId, boolean ready) {
    for (int i = 0; i < this.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      // Updates each seat with this id and raises or lowers that player's card to match.
      // findPlayerCard returns null when no card has the id, and the state change then throws.
      if (seat.id != playerId) continue; seat.ready = ready;

      Player2 card = findPlayerCard(playerId);
      if (ready) {
        card.bounceOffset = -8;
        card.setState(2);
      }
      else {
        card.bounceOffset = 0;
        card.setState(0);
      }
    }
  }

  /**
   * Linear search by id that returns the first match, or null.
   */
  private Player2 findPlayerCard(int playerId) {
    for (int i = 0; i < this.playerCards.size(); i++) {
      Player2 card = (Player2)this.playerCards.elementAt(i);
      if (card.id == playerId)
        return card;
    }
    return null;
  }

  public final void update() {
    if (this.readyCooldown > 0) {
      this.readyCooldown -= 1;
    }
    if (this.chatCooldown > 0) {
      this.chatCooldown -= 1;
    }

    if (this.offsetX != 0) {
      // Halves the remaining offset each frame with an arithmetic shift. 40 goes 20, 10, 5, 2, 1,
      // 0. -10 goes -5, -3, -2, -1, and then -1 >> 1 keeps it at -1, which the next test snaps to
      // 0.
      this.offsetX += (-this.offsetX >> 1);
    }
    if (this.offsetX == -1) {
      this.offsetX = 0;
    }

    boolean allReady;
    // For the owner the fire key is the start command. Its label blinks only when the first
    // two seats are filled and every other player in them is ready.
    if (this.ownerId == GameMidlet.player.id) {
      this.middleCommand = this.startItem;
      this.startItem.label = "B\u1eaft \u0111\u1ea7u";
      allReady = true;
      for (int i = 0; i < 2; i++) {
        PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
        if (seat.id == -1)
          allReady = false;
        else if ((seat.id != GameMidlet.player.id) && (!seat.ready)) {
          allReady = false;
        }
      }
      // frameCounter values 6 to 9 of every 10 show the marked label, so it alternates 4 frames
      // marked and 6 frames plain.
      if ((allReady) && 
        (GameCanvas.frameCounter % 
        10 > 5)) this.startItem.label = "#B\u1eaft \u0111\u1ea7u$";

    }
    else
    {
      // Non-owners get the ready command. It blinks while their seat among the first two is not
      // ready. Once they are ready it shows the other label, and it disappears while readyCooldown
      // runs.
      this.middleCommand = this.readyItem;
      this.readyItem.label = "S\u1eb5n s\u00e0ng";
      for (int j = 0; j < 2; j++) {
        PlayerInfo seat = (PlayerInfo)this.seats.elementAt(j);
        if (seat.id == GameMidlet.player.id) {
          if (!seat.ready) {
            if (GameCanvas.frameCounter % 10 > 5)
              this.readyItem.label = "#S\u1eb5n s\u00e0ng$";
          }
          else {
            this.readyItem.label = "Kh\u00f4ng s.s\u00e0ng";
            if (this.readyCooldown > 0) {
              this.middleCommand = null;
            }
          }
        }
      }
    }
    this.rightCommand = null;

    CameraController.getInstance().easeCamera();
    // Ticks each card. An owner card that falls to state 0 is raised again here, so resetCards or
    // setSeatReady(owner, false) never leave the owner lowered for more than a frame.
    for (int k = 0; k < this.playerCards.size(); k++) {
      Player2 card = (Player2)this.playerCards.elementAt(k);
      card.tick();
      if ((card.id == this.ownerId) && (card.state == 0)) {
        card.setState(2);
        card.bounceOffset = -8;
      }
    }
  }

  public final void onKey(int key) {
    ChatPanel.getInstance().open(key, this);
  }

  static {
    // All loads share one try, so a failing load prints its trace and leaves that entry and all
    // later ones null.
    try {
      icons = new Image[7];
      icons[0] = Image.createImage("/r0.png");
      icons[1] = Image.createImage("/r1.png");
      icons[2] = Image.createImage("/r0.png");
      icons[3] = Image.createImage("/r1.png");
      icons[4] = Image.createImage("/r2.png");
      icons[5] = Image.createImage("/ready.png");
      icons[6] = Image.createImage("/owner.png");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final void resetReady(int newBuyIn) {
    // Clears every ready flag, the owner's included, when the buy-in changes; setOwner marks the
    // owner ready again when it next runs.
    this.buyIn = newBuyIn;
    for (int i = 0; i < this.seats.size(); i++)
    {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      seat.ready = false;
    }
  }

  /**
   * Same as resetReady, but the buy-in is kept.
   */
  public final void clearReady() {
    for (int i = 0; i < this.seats.size(); i++) {
      PlayerInfo seat = (PlayerInfo)this.seats.elementAt(i);
      seat.ready = false;
    }
  }

  private static String pendingText = null;
}
