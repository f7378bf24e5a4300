package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Park map screen: draws the world, picks a nearby player as target, queues chat bubbles and
 * slides interaction messages in from the right, one at a time.
 */
public final class ParkScreen extends BaseScreen implements ParkListener
{

  public byte parkIndex;

  public byte slot;
  public ChatBubble chatBubble;
  MenuItem menuCommand;
  private MenuItem nextCommand;
  private MenuItem emptyCommand;
  public MenuItem eventCommand;
  public MenuItem exitCommand;
  public boolean tradeOpen = false;

  public boolean chatOpen = false;

  public boolean friendOpen = false;

  public ParkPlayer targetPlayer;

  public ParkPlayer interactedPlayer;

  public ParkPlayer partner;

  /**
   * -1 means no seat recorded yet.
   */
  public byte lastSeat = -1;
  private Image arrowImage;
  public Image flowerImage;
  public Image shadowImage;
  private String[] labels = {"Tiến lên", "Phỏm", "Cờ tướng", "Caro"};
  private Bus bus;
  private int arrowFrame = 0;
  public Vector pendingEvents = new Vector();
  private Vector messages = new Vector();
  private int messageTimer;
  /**
   * Frames each top message stays; it also bounds the slide-in, capped at 10 steps.
   */
  private int messageDuration = 60;
  MenuItem lastCommand;

  public final void onEnter()
  {
    // The scene reset runs before the base screen's own entry handling.
    SceneReset.reset();
    super.onEnter();
  }

  public ParkScreen()
  {
    this.chatBubble = new ChatBubble();

    this.arrowImage = ImageLoader.load("/map/arrow_focus.png");
    this.flowerImage = ImageLoader.load("/map/effect/iconFlower.png");
    this.shadowImage = ImageLoader.load("/map/shadow.png");
    this.menuCommand = new MenuItem("Menu", new ShowMenuAction(this));
    this.nextCommand = new MenuItem("Tiếp", new NextTargetCommand(this));
    this.eventCommand = Main.canvas.commandFactory.createCommand("Sự kiện", new ReturnCommand(this), 15);
    this.emptyCommand = new MenuItem("", new ActionMenuCommand(this));
    // The left soft key always holds a command; update() puts this one back whenever it is
    // cleared.
    this.leftButton = this.emptyCommand;
    this.exitCommand = new MenuItem("Thoát", new ShowHomeCommand(this));
    this.bus = new Bus();
  }

  public static void sendAnimation(int value)
  {
    // Plays the animation locally, then sends the same value to the server.
    GameMidlet.player.playAnimation(value);
    ActionNotifier.getInstance().send(value);
  }

  public static void sendEmotion(int value)
  {
    GameMidlet.player.showEmotion(value);
    // Emotions are sent offset by 100, e.g. emotion 5 goes out as 105, presumably to keep them
    // apart from plain action values.
    ActionNotifier.getInstance().send(value + 100);
  }

  public final void update()
  {
    // -1 means no map is loaded; the world is neither updated nor drawn then.
    if (Main.canvas.world.mapId != -1)
    {
      Main.canvas.world.update();
    }
    if (this.leftButton == null) {
      this.leftButton = this.emptyCommand;
    }
    this.bus.update();
    // When a message expires the next one starts a full timer; once the list is empty the timer
    // stays 0 until addMessage starts it again.
    if (this.messageTimer > 0)
    {
      this.messageTimer -= 1;
      if (this.messageTimer == 0)
      {
        if (this.messages.size() > 0)
        {
          this.messages.removeElementAt(0);
        }
        if (this.messages.size() > 0) {
          this.messageTimer = this.messageDuration;
        }
      }
    }
    // Targeting needs at least one other player, so fewer than two in the park skips it.
    if ((ParkMap.players.size() >= 2) && (Main.canvas.world.mapId != -1))
    {
      if (this.targetPlayer == null)
      {
        for (int i = 0; i < ParkMap.players.size(); i++)
        {
          ParkPlayer player;
          if ((player = (ParkPlayer)ParkMap.players.elementAt(i)).id == GameMidlet.player.id) {
            continue;
          }
          // Nearby means less than 2 tiles apart on both axes; integer division means 63 px with
          // 32 px tiles still counts as 1 tile.
          if ((Math.abs(player.x - GameMidlet.player.x) / ParkMap.tileSize >= 2) || (Math.abs(player.y - GameMidlet.player.y) / ParkMap.tileSize >= 2)) {
            continue;
          }
          // The first player in list order that is close enough becomes the target; the local
          // player is skipped.
          this.targetPlayer = player;
          this.centerButton = this.nextCommand;
          break;
        }
      } else if ((Math.abs(this.targetPlayer.x - GameMidlet.player.x) / ParkMap.tileSize >= 2) || (Math.abs(this.targetPlayer.y - GameMidlet.player.y) / ParkMap.tileSize >= 2))
      {
        // The center button is only cleared if it still holds the next-target command, so another
        // command placed there is kept.
        this.targetPlayer = null;
        if (this.centerButton == this.nextCommand) {
          this.centerButton = null;
        }
      }
    }
    // One queued event is shown per frame, and only once the previous bubble has closed.
    if ((!this.chatBubble.visible) && (this.pendingEvents.size() > 0))
    {
      NamedValue event = (NamedValue)this.pendingEvents.firstElement();
      this.pendingEvents.removeElementAt(0);
      ParkPlayer player;
      if ((player = ParkPlayer.findById(ParkMap.players, event.value)) != null)
      {
        // another player in state 2 is only shown when the local player is in state 2 too and on a neighbouring tile
        if ((player.id != GameMidlet.player.id) && (player.state == 2))
        {
          if (GameMidlet.player.state != 2) {
            // Returning here drops the event already removed from the queue; it is not shown
            // later.
            return;
          }
          int col = player.x / ParkMap.tileSize;
          int row = player.y / ParkMap.tileSize;
          int ownCol = GameMidlet.player.x / ParkMap.tileSize;
          int ownRow = GameMidlet.player.y / ParkMap.tileSize;
          // Compares linear tile indexes, so a difference of 1 can also join the last column of
          // one row to the first column of the next.
          if (Math.abs(row * ParkMap.columns + col - (ownRow * ParkMap.columns + ownCol)) > 1) {
            return;
          }
        }
        if (player != null) {
          this.chatBubble.show(50, event.name, player);
        }
      }
    }
  }

  /**
   * Puts the interacted player's action item into the slot of matching part type, or appends it
   * when no slot matches.
   */
  public final void recordTrade()
  {
    PartAvatar part = Main.canvas.mapRenderer.parts[this.interactedPlayer.actionItem];
    for (int i = 0; i < this.interactedPlayer.items.size(); i++)
    {
      AvatarItem item = (AvatarItem)this.interactedPlayer.items.elementAt(i);
      int type = Main.canvas.mapRenderer.parts[item.partId].type;
      if (part.type == type)
      {
        item.partId = this.interactedPlayer.actionItem;
        return;
      }
      // Only after the last item fails to match is a new item appended; with an empty item list
      // nothing is added.
      if (i != this.interactedPlayer.items.size() - 1) {
        continue;
      }
      AvatarItem added;
      (added = new AvatarItem()).partId = this.interactedPlayer.actionItem;
      this.interactedPlayer.items.addElement(added);
      // Appearance is refreshed only when an item is appended, not when an existing slot is
      // replaced.
      this.interactedPlayer.updateAppearance();
      return;
    }
  }

  public final void handleInput()
  {
    GameMidlet.player.handleKeys();
    super.handleInput();
  }

  public final void paint(Graphics graphics)
  {
    // The world and messages are drawn first so the base screen's soft keys and dialogs appear on
    // top.
    paintOverlay(graphics);
    super.paint(graphics);
  }

  public final void paintOverlay(Graphics graphics)
  {
    if (Main.canvas.world.mapId != -1)
    {
      Main.canvas.world.paintMap(graphics);
      Main.canvas.world.paintPlayers(graphics);

      if (this.targetPlayer != null)
      {
        // The arrow bobs over a 6-frame cycle, rising 0 to 2 px as arrowFrame/2 goes 0,0,1,1,2,2.
        if (this.arrowFrame >= 6) {
          this.arrowFrame = 0;
        }
        graphics.drawImage(this.arrowImage, this.targetPlayer.x, this.targetPlayer.y - 45 - this.arrowFrame / 2, 3);
        this.arrowFrame += 1;
      }
      this.bus.paint(graphics);
    }
    if (Main.canvas.world.mapId == 10)
    {
      // Map 10 shows four game labels spaced 48 px apart, the first centred at x 227.
      for (int i = 0; i < this.labels.length; i++) {
        Fonts.normal.drawString(graphics, this.labels[i], 179 + i * 48 + 48, 57, 2);
      }
    }
    // Resets translation and clip so messages and the top layer are drawn in screen coordinates
    // whatever the map drawing set.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, Main.canvas.width, Main.canvas.height);
    if (this.messages.size() != 0)
    {
      String message = (String)this.messages.elementAt(0);
      int steps;
      if ((steps = this.messageDuration - this.messageTimer) > 10) {
        steps = 10;
      }
      // the message slides in from the right, halving its offset each frame
      int x = Main.canvas.width;
      // Offset halves each frame: with width 240, x runs 120, 60, 30 and so on, reaching 0 after 8
      // steps.
      for (int i = 0; i < steps; i++) {
        x >>= 1;
      }
      Fonts.bold.drawString(graphics, message, x + 3, 2, 0);
    }
    Main.canvas.world.paintTop(graphics);
  }

  /**
   * A slot of -1 means the room is full; only an alert is shown and no state changes.
   */
  public final void onJoinPark(byte parkIndex, byte slot, Vector players)
  {
    System.out.println(new StringBuffer("join park: ").append(parkIndex).append("   ").append(slot).toString());
    if (slot == -1)
    {
      Vector buttons;
      (buttons = new Vector()).addElement(new MenuItem("OK", new CloseAlertAction(this)));
      Main.canvas.showAlert("Phòng đã hết chổ.", buttons);
      return;
    }
    if (Main.canvas.currentScreen != this) {
      onEnter();
    }
    // Old players are cleared before the map loads and the new list is added.
    ParkMap.clear();
    this.parkIndex = parkIndex;
    this.slot = slot;
    int previousMap = Main.canvas.world.mapId;
    // Map ids are the park index plus one.
    Main.canvas.world.loadMap(parkIndex + 1);

    ParkPlayer player;
    for (int i = 0; i < players.size(); i++)
    {
      // Other players' effects are loaded here; the local player keeps what it already has.
      if ((player = (ParkPlayer)players.elementAt(i)).id != GameMidlet.player.id) {
        loadItems(player);
      }
      // Destination equals position so players do not walk on arrival.
      player.destX = player.x;
      player.destY = player.y;
      player.updateAppearance();
      ParkMap.players.addElement(player);
    }
    GameMidlet.player.setPose(0);
    Bus.unavailable = false;
    // Arriving on map 9 from no map, the player rides in on the bus starting 400 px past the right
    // edge while the server is told the first bus stop.
    if ((Main.canvas.world.mapId == 9) && (previousMap == -1))
    {
      sendMove(Bus.stopX[0], ParkMap.rows * ParkMap.tileSize - 33, GameMidlet.player.direction);
      this.bus.moveTo(CameraScroller.scrollX + Main.canvas.width + 400, ParkMap.rows * ParkMap.tileSize - 33);

      GameMidlet.player.x = this.bus.x;
      GameMidlet.player.y = this.bus.y;
      GameMidlet.player.action = -4;
      CameraScroller.frozen = true;
      // The camera is fixed centred on the first bus stop while the bus drives in.
      CameraScroller.scrollX = (Bus.stopX[0] - Main.canvas.halfWidth);
    }
    else
    {
      sendMove(GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.direction);
    }
    this.rightButton = this.menuCommand;

    this.targetPlayer = null;

    Main.canvas.hideWaiting();
  }

  /**
   * Brings the bus in from off-screen right and locks the camera; the player action -5 hands
   * control to the bus sequence.
   */
  public final void callBus()
  {
    if (Bus.unavailable)
    {
      Main.canvas.showAlert("Chưa có xe bus");
      return;
    }
    this.bus.moveTo(CameraScroller.scrollX + Main.canvas.width + 400, ParkMap.rows * ParkMap.tileSize - 33);
    GameMidlet.player.action = -5;
    CameraScroller.frozen = true;
  }

  public final void sendMove(int x, int y, int direction)
  {
    // Moves on map 11 are never sent to the server.
    if (Main.canvas.world.mapId == 11) {
      return;
    }
    System.currentTimeMillis();
    RequestSender.getInstance().sendRoomAction(x, y, direction);
  }

  /**
   * Sets the partner's effect; on map 9 it is placed at the first bus stop on the bus row, already
   * at its destination.
   */
  public final void setPartner(ParkPlayer player)
  {
    loadItems(player);
    this.partner = player;
    if (Main.canvas.world.mapId == 9)
    {
      player.x = Bus.stopX[0];
      player.y = this.bus.y;
      player.destX = player.x;
      player.destY = player.y;
    }
  }

  /**
   * Only the first part of type 50 sets the effect; if none is found the effect is left as it was.
   */
  public static void loadItems(ParkPlayer player)
  {
    for (int i = 0; i < player.items.size(); i++)
    {
      AvatarItem item = (AvatarItem)player.items.elementAt(i);
      PartAvatar part;
      if ((part = Main.canvas.mapRenderer.parts[item.partId]).type == 50)
      {
        player.effect = part.effect;
        return;
      }
    }
  }

  public final void onEvent(int eventId)
  {
    EventDispatcher.getInstance().dispatch(eventId, this);
    super.onEvent(eventId);
  }

  public final void handleChat(String message)
  {
    // Blank messages are dropped; shortcuts are matched without trimming.
    if (message.trim().equals("")) {
      return;
    }
    boolean isEmotion = false;

    // -2 marks plain text; "*a" to "*i" pick emotions sent in place of chat.
    int emotion = -2;
    if (message.equals("*a")) {
      emotion = 0;
    }
    if (message.equals("*b")) {
      emotion = 5;
    }
    if (message.equals("*c")) {
      emotion = 6;
    }
    if (message.equals("*d")) {
      emotion = 7;
    }
    if (message.equals("*e")) {
      emotion = 8;
    }
    if (message.equals("*f")) {
      emotion = 9;
    }
    if (message.equals("*g")) {
      emotion = 10;
    }
    if (message.equals("*h")) {
      emotion = 11;
    }
    if (message.equals("*i")) {
      emotion = 12;
    }
    isEmotion = emotion == -2 ? false : true;
    if (isEmotion)
    {
      sendEmotion(emotion);

      return;
    }

    RequestSender.getInstance().sendName(message);
  }

  /**
   * Handles a gift or action between two players: kind 0 is a paid gift, kind 1 an action whose
   * itemId 100, 101 or 0 selects a variant. Sets walk targets, poses and the message line.
   */
  private void reportInteraction(int kind, int senderId, int receiverId, int itemId)
  {
    this.interactedPlayer = null;

    String senderName = "";
    String receiverName = "";
    if (senderId == GameMidlet.player.id)
    {
      GameMidlet.player.setPose(0);
      GameMidlet.player.setAction(0);
      PartAvatar part = Main.canvas.mapRenderer.parts[itemId];
      if (kind == 0)
      {
        // A paid gift takes the part price from the local player's money, floored at 0.
        GameMidlet.player.setMoney(GameMidlet.player.getMoney() - part.price);
        if (GameMidlet.player.getMoney() < 0) {
          GameMidlet.player.setMoney(0);
        }
      }
      senderName = GameMidlet.player.name;
      for (int i = 0; i < ParkMap.players.size(); i++)
      {
        ParkPlayer player;
        if ((player = (ParkPlayer)ParkMap.players.elementAt(i)).id == receiverId)
        {
          this.interactedPlayer = player;
          receiverName = player.name;
          if ((kind == 1) && (itemId == 100))
          {
            if (player.x > GameMidlet.player.x) {
              GameMidlet.player.walkTarget = new MapItemPoint(player.x, player.y);
            } else {
              GameMidlet.player.walkTarget = new MapItemPoint(player.x, player.y);
            }
            GameMidlet.player.setAction(-2);
            break;
          }
          if (player.x > GameMidlet.player.x) {
            // The sender stops 15 px on the near side of the receiver.
            GameMidlet.player.walkTarget = new MapItemPoint(player.x - 15, player.y);
          } else {
            GameMidlet.player.walkTarget = new MapItemPoint(player.x + 15, player.y);
          }
          if ((kind == 1) && (itemId == 101))
          {
            GameMidlet.player.setAction(11);
            break;
          }
          if ((kind == 1) && (itemId == 0))
          {
            GameMidlet.player.setAction(-3);
            break;
          }
          GameMidlet.player.setAction(9);

          break;
        }
      }
    }
    else if (receiverId == GameMidlet.player.id)
    {
      GameMidlet.player.setPose(0);
      GameMidlet.player.setAction(0);

      this.interactedPlayer = GameMidlet.player;
      receiverName = GameMidlet.player.name;
      for (int i = 0; i < ParkMap.players.size(); i++)
      {
        ParkPlayer player;
        if ((player = (ParkPlayer)ParkMap.players.elementAt(i)).id == senderId)
        {
          senderName = player.name;
          // The receiver turns to face the sender, sending a move only when its direction actually
          // changes.
          if (player.direction == 0)
          {
            if (GameMidlet.player.direction != ParkPlayer.flippedDirection) {
              sendMove(GameMidlet.player.x, GameMidlet.player.y, ParkPlayer.flippedDirection);
            }
            GameMidlet.player.direction = ParkPlayer.flippedDirection;
          }
          else
          {
            if (GameMidlet.player.direction != 0) {
              sendMove(GameMidlet.player.x, GameMidlet.player.y, 0);
            }
            GameMidlet.player.direction = 0;
          }
          GameMidlet.player.partner = player;
          GameMidlet.player.partner.state = 0;
          if ((kind == 1) && (itemId == 100))
          {
            GameMidlet.player.setAction(-2);
            break;
          }
          if ((kind == 1) && (itemId == 101))
          {
            GameMidlet.player.setAction(11);
            break;
          }
          if ((kind == 1) && (itemId == 0))
          {
            GameMidlet.player.setAction(-3);
            break;
          }
          GameMidlet.player.setAction(9);

          break;
        }
      }
    }
    else
    {
      for (int i = 0; i < ParkMap.players.size(); i++)
      {
        ParkPlayer player;
        if ((player = (ParkPlayer)ParkMap.players.elementAt(i)).id == senderId)
        {
          senderName = player.name;
          player.partner = player;
          player.partner.state = 0;
        }
        else if (player.id == receiverId)
        {
          receiverName = player.name;
          this.interactedPlayer = player;
        }
      }
    }
    if (kind == 1)
    {
      if (itemId == 100)
      {
        addMessage(new StringBuffer(String.valueOf(receiverName)).append(" bị ").append(senderName).append(" đánh.").toString());
      }
      else if (itemId == 101)
      {
        addMessage(new StringBuffer(String.valueOf(senderName)).append(" hôn ").append(receiverName).append(".").toString());
      }
      else if (itemId == 0)
      {
        addMessage(new StringBuffer(String.valueOf(senderName)).append(" tặng ").append(receiverName).append(" hoa hồng rơi").toString());
      }
    }
    else {
      addMessage(new StringBuffer(String.valueOf(receiverName)).append(" được ").append(senderName).append(" tặng quà.").toString());
    }
    // The item is recorded only if a player was found for the interaction.
    if (this.interactedPlayer != null) {
      this.interactedPlayer.actionItem = itemId;
    }
  }

  public final void onGift(int senderId, int receiverId, int itemId, String error)
  {
    // -1 means the server refused; error holds the text to show.
    if (itemId == -1)
    {
      Main.canvas.showAlert(error);
      return;
    }
    // Only its sender pays for it.
    if (itemId == 0 && senderId == GameMidlet.player.id)
    {
      // The itemId 0 action costs 10000, floored at 0.
      GameMidlet.player.setMoney(GameMidlet.player.getMoney() - 10000);
      if (GameMidlet.player.getMoney() < 0) {
        GameMidlet.player.setMoney(0);
      }
    }
    reportInteraction(1, senderId, receiverId, itemId);
  }

  public final void onGiftGiven(int senderId, int receiverId, int itemId, String error)
  {
    System.out.println("on giving gift");

    if (itemId == -1)
    {
      Main.canvas.showAlert(error);
      return;
    }
    reportInteraction(0, senderId, receiverId, itemId);
  }

  public final void addFriend(ParkPlayer player)
  {
    if (player == null) {
      return;
    }
    // With no friend list yet it is requested and the player kept as target while waiting.
    if (ParkManager.friends == null)
    {
      FriendListManager.getInstance().requestFriendList();
      this.targetPlayer = player;
      Main.canvas.showWaiting("Xin chờ..");
      return;
    }
    if (ParkPlayer.findById(ParkManager.friends, player.id) != null)
    {
      Main.canvas.showAlert("Người này đã là bạn của bạn.");
      return;
    }

    RequestSender.getInstance().sendFriendRequest(player.id);

    Main.canvas.showAlert(new StringBuffer("Đã gửi lời mời kết bạn. Xin chờ ").append(player.name).append("  ").append(" đồng ý.").toString());
  }

  public final void showFriendRequest(ParkPlayer player)
  {
    MessageDialog dialog;
    (dialog = new MessageDialog("Kết bạn", -2, new MenuItem("Đồng ý", new AcceptFriendAction(this, player)), new MenuItem("Từ chối", new RejectFriendAction(this, player)), false)).setText(new StringBuffer(String.valueOf(player.name)).append(" muốn kết bạn với bạn, bạn có đồng ý không?").toString());

    dialog.unread = true;
    Main.canvas.inbox.messages.addElement(dialog);
    if (Main.canvas.currentScreen != Main.canvas.inbox) {
      Main.canvas.inboxIcon.count += 1;
    }
    // The inbox icon is added only when no overlay is showing.
    if (Main.canvas.overlays.size() == 0) {
      Main.canvas.overlays.addElement(Main.canvas.inboxIcon);
    }
  }

  /**
   * Starts the timer only if no message is already counting down, so new messages wait their turn.
   */
  private void addMessage(String message)
  {
    this.messages.addElement(message);
    if (this.messageTimer == 0) {
      this.messageTimer = this.messageDuration;
    }
  }

  /**
   * Builds a three-tab info menu; the first two tabs come from the panels and the third lists
   * items.
   */
  protected final void showPlayerInfo(ParkPlayer player, PlayerStats stats)
  {
    ParkPlayer copy;
    (copy = new ParkPlayer()).name = player.name;
    copy.setMoney(player.getMoney());
    copy.id = player.id;
    for (int i = 0; i < player.items.size(); i++)
    {
      AvatarItem item = (AvatarItem)player.items.elementAt(i);
      PartAvatar part = Main.canvas.mapRenderer.parts[item.partId];
      // parts of type 30, 40 and 50 are left out of the item tab
      if ((part.type != 30) && (part.type != 40) && (part.type != 50)) {
        copy.items.addElement(item);
      }
    }
    Vector itemRows = new Vector();

    for (int i = 0; i < copy.items.size(); i++)
    {
      int index = i;
      AvatarItem item = (AvatarItem)copy.items.elementAt(index);
      PartAvatar part = Main.canvas.mapRenderer.parts[item.partId];
      int ownerId = copy.id;
      String label = "";
      // The copy holds the original items themselves, so each row keeps its own also after a
      // skipped part of type 30, 40 or 50.
      AvatarItem originalItem = item;

      // Only the local player can drop items, and never types 10 to 50.
      if ((ownerId == GameMidlet.player.id) && (part.type != 10) && (part.type != 20) && (part.type != 30) && (part.type != 40) && (part.type != 50)) {
        label = "Bỏ";
      }
      this.lastCommand = new ItemRow(this, label, new ItemAction(this, part, ownerId), part, index, originalItem);

      itemRows.addElement(this.lastCommand);
    }
    Vector panels;
    (panels = new Vector()).addElement(new StatsRow(this, "", new StatsAction(this), stats));
    panels.addElement(new TradeInfoPanel(this, "", new ProfileAction(this), player));

    TabMenu menu = TabMenu.getInstance();
    String[] tabNames = {"Chỉ số", "Bản thân", "Đồ"};

    Vector[] tabs = new Vector[3];
    tabs[2] = itemRows;

    menu.setTabs(tabNames, 3, tabs, panels);

    TabMenu.getInstance().show();
  }

  /**
   * Adds a signed change such as "lv +2" to the stat change list; equal values add nothing.
   */
  private static void appendStat(String label, int oldValue, int newValue)
  {
    String text = new StringBuffer(String.valueOf(label)).append(" ").toString();
    if (oldValue != newValue)
    {
      if (newValue - oldValue > 0) {
        text = new StringBuffer(String.valueOf(text)).append("+").toString();
      }
      text = new StringBuffer(String.valueOf(text)).append(newValue - oldValue).toString();
      Main.canvas.world.statChanges.addElement(text);
    }
  }

  public final void showStats(int playerId, PlayerStats stats)
  {
    if (playerId == GameMidlet.player.id)
    {
      appendStat("lv", GameMidlet.stats.level, stats.level);
      appendStat("tt", GameMidlet.stats.tt, stats.tt);
      appendStat("gr", GameMidlet.stats.gr, stats.gr);
      appendStat("sd", GameMidlet.stats.sd, stats.sd);
      appendStat("vv", GameMidlet.stats.vv, stats.vv);
      appendStat("sk", GameMidlet.stats.sk, stats.sk);
      // Stored stats are replaced only after the differences are recorded.
      GameMidlet.stats = stats;
      return;
    }
    else if (playerId == -1)
    {
      Main.canvas.showAlert("Không thể xem thông tin của người này.");
      return;
    }
    ParkPlayer player;
    if ((player = ParkPlayer.findById(ParkMap.players, playerId)) != null) {
      showPlayerInfo(player, stats);
    }
  }

  /**
   * Lists the foods of one category in a single-tab menu.
   */
  public final void showItemList(String title, int category)
  {
    Vector foods = new Vector();
    for (int i = 0; i < Main.canvas.mapRenderer.foods.size(); i++)
    {
      FoodItem food;
      if ((food = (FoodItem)Main.canvas.mapRenderer.foods.elementAt(i)).category == category) {
        foods.addElement(food);
      }
    }
    Vector rows = new Vector();

    for (int i = 0; i < foods.size(); i++)
    {
      int index = i;
      FoodItem food = (FoodItem)foods.elementAt(index);

      rows.addElement(new ItemMenuItem(this, "", new FoodAction(this, food), food, index));
    }
    TabMenu.getInstance().show();

    TabMenu.getInstance().setTabs(new String[] { title }, 1, new Vector[] { rows });
  }
}
