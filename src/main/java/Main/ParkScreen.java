package Main;

/*
 * Runs the shared park map. It builds the soft-key and icon menus for dealing with nearby players,
 * keeps the actor list in GameMap.actors in step with server callbacks, and paints the map, a
 * bobbing arrow over the selected player and a sliding news line. Each frame, update() picks or
 * drops the target (another player within two tiles), counts down the news timer and shows at most
 * one queued invite through the popup. Callbacks such as joinPark, updatePlayer, removePlayerById,
 * onAct and onGift change the actor list and the local player in GameMidlet.myPlayer,
 * and applyAction turns a gift, hit or kiss into walking, a pending event and a news line. The
 * target field is shared by the menus, and kissTarget, hitTarget, sendAct, openPrivateChat and
 * requestInfo read it without a null check.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender;
import unnamed.RequestSender2;
import unnamed.SpriteStrip;

public final class ParkScreen extends BaseScreen implements TextListener
{
    /**
     * Park number from the last successful joinPark; the map loaded for it is parkId + 1.
     */
    public byte parkId;
    /**
     * Seat index from the last successful joinPark; a seat of -1 is rejected before it gets here.
     */
    public byte seat;
    private Image arrowImage;
    public Image commandImage;
    public Image flowerIcon;
    public Image shadowImage;
    /**
     * Popup that shows one invite at a time; update() takes the next invite only while it is
     * hidden.
     */
    private ChatPopup invitePopup = new ChatPopup();
    private MenuItem closeCommand;
    MenuItem menuCommand;
    MenuItem nextCommand;
    MenuItem buyCommand;
    MenuItem closeOtherCommand;
    private MenuItem emptyCommand;
    public MenuItem eventCommand;
    public MenuItem exitCommand;
    /**
     * Cursor over a 3 by 3 grid with values 0..8, so cursor / 3 is the row; handleKeys keeps it
     * inside that range.
     */
    private int cursor = 0;
    public boolean shopRequested = false;
    public boolean shopListRequested = false;
    public boolean shopWaiting = false;
    /**
     * Other player within two tiles on both axes, picked by update() or selectNextTarget and
     * cleared when that player walks off or is removed.
     */
    public Player2 target;
    /**
     * Receiver of the action last handled by applyAction; addItemToInventory reads its
     * receivedActionId as an index into dataStore.avatars, so applyAction must run first.
     */
    private Player2 actionTarget;
    /**
     * Player held by setPendingPlayer until the next updatePlayer call for another player, which
     * places it at the position that update carries and adds it to the map.
     */
    private Player2 pendingPlayer;
    /**
     * Chooses which room list requestRoomList asks for: 0..3 send a request, -1 and other values
     * send nothing.
     */
    public int chosenGame = -1;
    /**
     * Labels painted in one row while map 10 is loaded.
     */
    private String[] menuLabels = {"Tiến lên", "Phỏm", "Cờ tướng", "Caro"};
    /**
     * Runs 0..5 and is halved for the arrow's lift, giving offsets 0, 0, 1, 1, 2, 2 pixels.
     */
    private int arrowFrame = 0;
    /**
     * ListEntry invites from receiveInvite, taken from the front by update().
     */
    private Vector inviteQueue = new Vector();
    /**
     * News lines; only the head is painted, and it is removed when messageTimer reaches zero.
     */
    private Vector messageQueue = new Vector();
    /**
     * Frames left for the head news line; 0 means no countdown is running.
     */
    private int messageTimer;
    /**
     * Frames each news line stays at the head of the queue.
     */
    private int messageDelay = 60;

    static
    {
        // Builds a sprite sheet with a cell size of 7 by 7 from the point image when the class
        // loads.
        new SpriteStrip(Trigonometry.loadImage("/map/point.png"), 7, 7);
    }

    public final void onShow()
    {
        // Music is stopped before the base class shows the screen.
        MidiPlayer.stop();
        super.onShow();
    }

    public ParkScreen()
    {
        // A failed load is only printed; images later in the block then stay unloaded and the
        // constructor carries on.
        try
        {
            this.arrowImage = Image.createImage("/map/arrow_focus.png");
            this.commandImage = Image.createImage("/map/command.png");
            this.flowerIcon = Trigonometry.loadImage("/map/effect/iconFlower.png");
            this.shadowImage = Trigonometry.loadImage("/map/shadow.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        this.closeCommand = new MenuItem("Đóng", new MenuRefreshAction(this));
        this.menuCommand = new MenuItem("Menu", new ShowListAction2(this));
        this.nextCommand = new MenuItem("Tiếp", new ShowRankAction(this));
        this.buyCommand = new MenuItem("Mua", new ToggleAction(this));
        this.closeOtherCommand = new  MenuItem("Đóng", new ResetRoundAction(this));
        this.eventCommand = new  MenuItem("Sự kiện", new ClearAction(this));
        this.emptyCommand = new  MenuItem("", new RefreshViewAction(this));
        // The fire key starts on the empty-label command, and update() puts it back whenever
        // middleCommand becomes null.
        this.middleCommand = this.emptyCommand;
        this.exitCommand = new  MenuItem("Thoát", new SortAction(this));
    }

    protected static void goBack()
    {
        GameCanvas.showLoading();

        // With client type 8 the city screen is shown at once; otherwise the server is asked for
        // handler 8 and the loading screen stays until it answers.
        if (GameMidlet.clientType == 8)
        {
            CityScreen.getInstance().onShow();
        }
        else
        {
            ServerRequests.getInstance().requestHandler(8);
        }
    }

    protected static void showEvents()
    {
        GameCanvas.chatPanel.setPanel(GameCanvas.currentScene);
    }

    protected final void showInteractMenu()
    {
        Vector items = new Vector();
        PlayIconButton friendButton = new PlayIconButton(this, "Kết bạn", new SelectAction(this));
        BagIconButton giftButton = new BagIconButton(this, "Tặng quà", new ScreenHideAction(this));
        ShopIconButton fightButton = new ShopIconButton(this, "Đánh nhau", new ExitAction(this));
        MenuItem kissItem = new MenuItem("Hôn", new WorldAction(this));
        ShopIconButton2 infoButton = new ShopIconButton2(this, "Xem thông tin", new ShowListAction(this));
        MailIconButton messageButton = new MailIconButton(this, "Nhắn tin riêng", new ShowMenuAction(this));
        // Entries are shown in the order they are added, not the order built: fight, message,
        // friend, gift, kiss, info.
        items.addElement(fightButton);
        items.addElement(messageButton);
        items.addElement(friendButton);
        items.addElement(giftButton);
        items.addElement(kissItem);
        items.addElement(infoButton);
        // Every icon menu in this class sets six slots before opening.
        GameCanvas.menu.slotCount = 6;
        GameCanvas.menu.openWithIcons(items, 0, 1);
    }

    protected final void openPrivateChat()
    {
        // Opens a conversation keyed by the target's id and label, then shows the chat panel over
        // this screen.
        GameCanvas.chatPanel.openChat(this.target.id, this.target.label);
        GameCanvas.chatPanel.setPanel(this);
    }

    protected final void showGiftList()
    {
        if (this.target == null)
        {
            return;
        }
        // While the gift grid is open the soft keys become buy and close and the middle key is
        // cleared.
        middleCommand = buyCommand;
        leftCommand = closeOtherCommand;
        rightCommand = null;
        // Mode 1 filters the shop by the target's gender; the size of the resulting inventory then
        // sizes the item panel.
        ShopScreen2.getInstance().setMode(1, this.target.gender);
        int itemCount = ShopScreen2.getInstance().inventory.size();
        GridMenu.setTab(0, "Quà tặng");
        GridMenu.instance = new ShopItemPanel(this, itemCount, 24, 1, 131, 130);
    }

    protected final void showActionMenu()
    {
        // No action menu opens while the local player still has a pending event.
        if (GameMidlet.myPlayer.pendingEvent != 0)
        {
            return;
        }

        Vector items = new Vector();
        FriendIconButton actionButton = new FriendIconButton(this, "Hành động", new RefreshAction(this));
        ChatIconButton emotionButton = new ChatIconButton(this, "Cảm xúc", new ShowPanelAction(this));
        SettingsIconButton tradeButton = new SettingsIconButton(this, "Giao dịch", new CloseAction2(this));

        // The trade entry is added only with a target, and then it comes first.
        if (this.target != null)
        {
            items.addElement(tradeButton);
        }
        items.addElement(actionButton);
        items.addElement(emotionButton);
        GameCanvas.menu.slotCount = 6;
        GameCanvas.menu.openWithIcons(items, 0, 1);
    }

    protected final void showMainMenu()
    {
        Vector items = new Vector();
        items.addElement(this.eventCommand);
        items.addElement(new MenuItem("Bản thân", new ShowRegisterAction(this)));
        items.addElement(new MenuItem("Bạn bè", new ReloadRankAction(this)));
        items.addElement(new MenuItem("Cài đặt..", new ShowLoginAction(this)));
        items.addElement(this.exitCommand);
        GameCanvas.menu.open(items, 0);
    }

    protected static void showSettings()
    {
        SoundSettingsScreen.getInstance().onShow();
    }

    public static void showStatus()
    {
        GameCanvas.playerDetails.initBoard(GameMidlet.stats, GameMidlet.myPlayer);
        GameCanvas.playerDetails.enter(GameCanvas.currentScene);
    }

    public static void sendState(int state)
    {
        // Applies the value locally and sends the same value to the server.
        GameMidlet.myPlayer.requestState(state);
        ServerRequests.getInstance().requestAction(state);
    }

    public final void showEmotion(int emotion)
    {
        // The emotion goes to the local player and is also sent as emotion + 100, so
        // applyPlayerState on other clients can tell it from a plain state: emotion 5 goes out as
        // 105 and comes back as setEmotion(5).
        GameMidlet.myPlayer.setEmotion(emotion);
        this.closeCommand.action.execute();
        ServerRequests.getInstance().requestAction(emotion + 100);
    }

    public static void applyPlayerState(int playerId, byte value)
    {
        // Updates about the local player are skipped, since it already applied its own change.
        if (playerId == GameMidlet.myPlayer.id)
        {
            return;
        }
        else
        {
            for (int i = 0; i < GameMap.actors.size(); ++i)
            {
                Player2 player;
                if ((player = (Player2)GameMap.actors.elementAt(i)).id == playerId)
                {
                    // Values from 100 up carry an emotion, lower ones a state
                    if (value >= 100)
                    {
                        player.setEmotion(value - 100);
                    }
                    else
                    {
                        player.requestState(value);
                    }

                    return;
                }
            }

            return;
        }
    }

    protected final void resetToMenu()
    {
        this.leftCommand = this.menuCommand;
        this.rightCommand = null;
    }

    protected final void showPoseMenu()
    {
        Vector items = new Vector();
        // Four pose entries, each with its own action object.
        HelpIconButton jumpButton = new HelpIconButton(this, "Nhảy", new SetModeTenAction(this));
        GiftIconButton lieButton = new GiftIconButton(this, "Nằm", new SetModeFourAction(this));
        TrophyIconButton kneelButton = new TrophyIconButton(this, "Quỳ", new SetModeFiveAction(this));
        IconMenuItem sitButton = new IconMenuItem(this, "Ngồi bệt", new OpenScreenHandler(this));
        items.addElement(jumpButton);
        items.addElement(lieButton);
        items.addElement(kneelButton);
        items.addElement(sitButton);
        GameCanvas.menu.slotCount = 6;
        GameCanvas.menu.openWithIcons(items, 0, 1);
    }

    protected final void showEmotionMenu()
    {
        Vector items = new Vector();

        // Nine buttons labelled 0..8; each passes its own number to ValueSender.
        for (int i = 0; i < 9; ++i)
        {
            int number = i;
            items.addElement(new ItemIconButton(this, "" + number, new ValueSender(this, number), number));
        }

        GameCanvas.menu.slotCount = 6;
        GameCanvas.menu.openWithIcons(items, 0, 1);
    }

    public final void update()
    {
        // Map updates run only once a map is loaded (mapId is not -1).
        if (GameCanvas.gameMap.mapId != -1)
        {
            GameCanvas.gameMap.update();

            if (this.rightCommand == null)
            {
                this.rightCommand = null;
            }
        }

        if (this.middleCommand == null)
        {
            this.middleCommand = this.emptyCommand;
        }

        ParkScreen self = this;

        // With a delay of 60, the head line shows for 60 frames; at zero it is removed and, if
        // more lines wait, the timer restarts at 60, otherwise it stays at 0 so addMessage starts
        // the next countdown.
        if (self.messageTimer > 0) {
            --self.messageTimer;

            if (self.messageTimer == 0) {
              if (self.messageQueue.size() > 0) {
                    self.messageQueue.removeElementAt(0);
                }

              if (self.messageQueue.size() > 0) {
            	  self.messageTimer = self.messageDelay;
                }
            }
        }
        self = this;

        // Target the first other player within two tiles; drop the target once it moves away
        if (GameMap.actors.size() >= 2 && GameCanvas.gameMap.mapId != -1) {
            if (self.target == null) {
                for (int i = 0; i < GameMap.actors.size(); ++i) {
                    Player2 player;

                    // Distances are compared in whole tiles by integer division: with a tile size
                    // of 24, a gap of 47 pixels gives 1 and is in range, while 48 gives 2 and is
                    // not.
                    if ((player = (Player2)GameMap.actors.elementAt(i)).id != GameMidlet.myPlayer.id && Math.abs(player.posX - GameMidlet.myPlayer.posX) / GameMap.tileSize < 2 && Math.abs(player.posY - GameMidlet.myPlayer.posY) / GameMap.tileSize < 2) {
                        self.target = player;
                        // The right soft key offers the next command only while a target exists.
                        self.rightCommand = self.nextCommand;

                        break;
                    }
                }
            }
            else if (Math.abs(self.target.posX - GameMidlet.myPlayer.posX) / GameMap.tileSize >= 2 || Math.abs(self.target.posY - GameMidlet.myPlayer.posY) / GameMap.tileSize >= 2) {
                self.target = null;

                // The right soft key is cleared only if it still holds the next command, so another
                // right command set meanwhile survives.
                if (self.rightCommand == self.nextCommand) {
                    self.rightCommand = null;
                }
            }
        }

        self = this;

        // The invite is taken off the queue before the checks, so an invite that fails them is
        // dropped, not retried.
        if (!self.invitePopup.visible && self.inviteQueue.size() > 0) {
            ListEntry entry = (ListEntry)self.inviteQueue.firstElement();
            self.inviteQueue.removeElementAt(0);

            Player2 sender;

            // A sender in state 2 is only shown when the local player is in state 2 on a neighbouring tile
            if ((sender = findPlayer(entry.value)) != null && sender.id != GameMidlet.myPlayer.id && sender.state == 2) {
                // Returning here drops the invite without showing it.
                if (GameMidlet.myPlayer.state != 2) {
                    return;
                }

                int senderColumn = sender.posX / GameMap.tileSize;
                int senderRow = sender.posY / GameMap.tileSize;
                int ownColumn = GameMidlet.myPlayer.posX / GameMap.tileSize;
                int ownRow = GameMidlet.myPlayer.posY / GameMap.tileSize;

                // Cells are compared as linear indexes row * columns + column: with 10 columns,
                // (3,2) is 23 and (4,2) is 24, a difference of 1 that passes, while a cell in the
                // row above differs by 10 and fails.
                if (Math.abs(senderRow * GameMap.mapCols + senderColumn - (ownRow * GameMap.mapCols + ownColumn)) > 1) {
                    return;
                }
            }

            // An invite whose sender is not on the map is dropped; a found sender gets the popup
            // with the value 50.
            if (sender != null) {
                self.invitePopup.show(50, entry.label, sender);
            }
        }
    }

    public final void addItemToInventory()
    {
        // If some slot holds an item of the same part (category) as the action's item, that slot is
        // switched to the action's entry; if the last slot is reached without a match, a new slot
        // is appended and the list re-sorted.
        int targetPart = GameCanvas.dataStore.avatars[this.actionTarget.receivedActionId].category;

        // An empty list has no last slot to reach: the item becomes its first slot.
        if (this.actionTarget.items.isEmpty())
        {
            ItemSlot first = new ItemSlot();
            first.itemId = this.actionTarget.receivedActionId;
            this.actionTarget.items.addElement(first);
        }

        for (int i = 0; i < this.actionTarget.items.size(); ++i)
        {
            ItemSlot slot = (ItemSlot)this.actionTarget.items.elementAt(i);
            int slotPart = GameCanvas.dataStore.avatars[slot.itemId].category;

            if (targetPart == slotPart)
            {
                slot.itemId = this.actionTarget.receivedActionId;
                break;
            }

            if (i == this.actionTarget.items.size() - 1)
            {
                slot = new ItemSlot();
                slot.itemId = this.actionTarget.receivedActionId;
                this.actionTarget.items.addElement(slot);
                this.actionTarget.sortItems();

                break;
            }
        }
    }

    protected final void selectNextTarget()
    {
        if (this.target == null)
        {
            return;
        }

        // Starts from the current target's position in the actor list, or 0 if it is no longer
        // there.
        int startIndex = 0;

        for (int i = 0; i < GameMap.actors.size(); ++i)
        {
            Player2 player;
            if ((player = (Player2)GameMap.actors.elementAt(i)).id == this.target.id)
            {
                startIndex = i;
                break;
            }
        }

        this.target = null;

        // Searches after the current target first for the next in-range player.
        for (int i = startIndex + 1; i < GameMap.actors.size(); ++i)
        {
            Player2 player;
            if ((player = (Player2)GameMap.actors.elementAt(i)).id != GameMidlet.myPlayer.id && Math.abs(player.posX - GameMidlet.myPlayer.posX) / GameMap.tileSize < 2 && Math.abs(player.posY - GameMidlet.myPlayer.posY) / GameMap.tileSize < 2)
            {
                this.target = player;

                break;
            }
        }

        // Wrap around to the start of the list
        if (this.target == null)
        {
            // The wrap-around pass includes startIndex, so the current target is picked again if
            // it is the only one in range.
            for (int i = 0; i <= startIndex; ++i)
            {
                Player2 player;

                if ((player = (Player2)GameMap.actors.elementAt(i)).id != GameMidlet.myPlayer.id && Math.abs(player.posX - GameMidlet.myPlayer.posX) / GameMap.tileSize < 2 && Math.abs(player.posY - GameMidlet.myPlayer.posY) / GameMap.tileSize < 2)
                {
                    this.target = player;
                    return;
                }
            }

            return;
        }
    }

    public final void handleKeys()
    {
        // Input is ignored while the local player is inactive.
        if (!GameMidlet.myPlayer.active)
        {
            return;
        }

        GameMidlet.myPlayer.handleInput();

        // Index 2 moves the cursor up a row and 8 down a row, 4 and 6 step it back and forward;
        // from 7, index 2 gives 4, index 8 does nothing because 7 / 3 is already 2.
        if (GameCanvas.keysHeld[2])
        {
            if (this.cursor / 3 > 0)
            {
                this.cursor -= 3;
            }
        }
        else if (GameCanvas.keysHeld[4])
        {
            if (this.cursor > 0)
            {
                --this.cursor;
            }
        }
        else if (GameCanvas.keysHeld[6])
        {
            if (this.cursor < 8)
            {
                ++this.cursor;
            }
        }
        else if (GameCanvas.keysHeld[8] && this.cursor / 3 < 2)
        {
            this.cursor += 3;
        }

        super.handleKeys();
    }

    public final void paint(Graphics g)
    {
        // The overlay is painted first, so whatever the base class paints lands on top of it.
        this.paintOverlay(g);
        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        short textY = 57;

        if (GameCanvas.gameMap.mapId != -1)
        {
            GameCanvas.gameMap.paintTerrain(g);
            GameCanvas.gameMap.drawEntities(g);

            Graphics graphics = g;
            ParkScreen self = this;

            if (self.target != null)
            {
                // The arrow is centred (HCENTER | VCENTER) 45 pixels above the target, lifted 0 to
                // 2 more pixels as the frame cycles.
                if (self.arrowFrame >= 6)
                {
                    self.arrowFrame = 0;
                }

                graphics.drawImage(self.arrowImage, self.target.posX, self.target.posY - 45 - self.arrowFrame / 2, 3);
                ++self.arrowFrame;
            }

            ChatPanel.getInstance().paint(g);
        }

        if (GameCanvas.gameMap.mapId == 10)
        {
            Graphics graphics = g;
            ParkScreen self = this;

            for (int i = 0; i < self.menuLabels.length; ++i)
            {
                // Labels sit 48 pixels apart from x = 179.
                FontManager.titleFont.drawString(graphics, self.menuLabels[i], 179 + i * 48, textY, 2);
            }
        }

        textY = 2;
        Graphics graphics = g;
        ParkScreen self = this;
        // Translation and clip are reset to the whole screen, so the news line is drawn in screen
        // coordinates whatever the map has set.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        if (self.messageQueue.size() != 0) {
            String message = (String) self.messageQueue.elementAt(0);
            int steps;

            // Steps count frames since the line reached the head, capped at 10.
            if ((steps = self.messageDelay - self.messageTimer) > 10) {
                steps = 10;
            }

            // The message slides in from the right, halving its offset each frame
            int textX = GameCanvas.screenWidth;

            for (int i = 0; i < steps; ++i) {
                textX >>= 1;
            }

            FontManager.messageFont.drawString(graphics, message, textX + 3, textY, 0);
        }

        // The map foreground is painted after the news line, over it.
        GameCanvas.gameMap.drawLoadingIcon(g);
    }

    public static void openPark()
    {
        // Selection 0 joins room type 9, any other selection type 0.
        if (CityScreen.getInstance().selectedIndex == 0)
        {
            RequestSender.getInstance().sendJoin(9, -1);
        }
        else
        {
            RequestSender.getInstance().sendJoin(0, -1);
        }
    }

    public final void joinPark(byte parkNo, byte seatIndex, Vector players)
    {
        System.out.println("join park: " + parkNo + "   " + seatIndex);
        // A seat of -1 means there is no free seat: an OK dialog is shown and nothing else
        // changes.
        if (seatIndex == -1)
        {
            Vector buttons = new Vector();
            buttons.addElement(new MenuItem("OK", new TurnTimeoutHandler(this)));
            GameCanvas.showOptions("Phòng đã hết chổ.", buttons);
            return;
        }

        // onShow runs only when another scene is current, so a join while already here does not
        // show the screen again.
        if(GameCanvas.currentScene!=this)
        onShow();

        // The actor list is cleared and rebuilt from the server list.
        GameMap.clearObjects();

        for (int i = 0; i < players.size(); ++i) {
            Player2 player;

            if ((player = (Player2)players.elementAt(i)).id != GameMidlet.myPlayer.id) {
                // Gender is worked out from items only for other players; the local player keeps its
                // own.
                computeGender(player);
            }

            // A position of (0,0) is replaced by the area size.
            if (player.posX == 0 && player.posY == 0) {
                player.posX = GameMap.areaWidth;
                player.posY = GameMap.areaHeight;
            }

            // lastX and lastY receive the positions later sent to updatePlayer; starting them
            // equal to x and y leaves no pending difference.
            player.lastX = player.posX;
            player.lastY = player.posY;
            player.sortItems();

            GameMap.actors.addElement(player);
        }

        this.parkId = parkNo;
        this.seat = seatIndex;

        GameCanvas.gameMap.loadMap(parkNo + 1);

        // The local state is reset and its position sent once the map is loaded.
        GameMidlet.myPlayer.setState(0);
        this.sendPosition(GameMidlet.myPlayer.posX, GameMidlet.myPlayer.posY, GameMidlet.myPlayer.facing);

        this.leftCommand = this.menuCommand;
        this.target = null;
        GameCanvas.closeDialog();
    }

    public static void joinCasino()
    {
        System.out.println("do join casino");
        RequestSender.getInstance().sendJoin(10, -1);
    }

    public final void requestRoomList()
    {
        // Games 0..3 show the same wait message and ask for lists 3, 7, 5 and 1.
        switch (this.chosenGame)
        {
            case 0:
                GameCanvas.showWaitMessage("Lấy danh sách phòng..");
                ServerSender.getInstance().sendGameType(3);

                return;

            case 1:
                GameCanvas.showWaitMessage("Lấy danh sách phòng..");
                ServerSender.getInstance().sendGameType(7);

                return;

            case 2:
                GameCanvas.showWaitMessage("Lấy danh sách phòng..");
                ServerSender.getInstance().sendGameType(5);

                return;

            case 3:
                GameCanvas.showWaitMessage("Lấy danh sách phòng..");
                ServerSender.getInstance().sendGameType(1);

            default:
        }
    }

    public static void joinBank()
    {
        System.out.println("do join bank");
        ServerSender.getInstance().sendMoneyRequest();
    }

    public final void joinShop()
    {
        System.out.println("do join shop");
        // joinShop, requestShop and requestShopCart all send handler request 8, and each sets its
        // own flag to record which one asked.
        this.shopRequested = true;
        ServerRequests.getInstance().requestHandler(8);
    }

    public final void sendPosition(int x, int y, int facing)
    {
        // No position is sent while map 11 is loaded.
        if (GameCanvas.gameMap.mapId == 11)
        {
            return;
        }

        System.currentTimeMillis();
        RequestSender.getInstance().sendMove(x, y, facing);

    }

    public final void updatePlayer(Player2 player)
    {
        // Updates about the local player are ignored.
        if (player.id == GameMidlet.myPlayer.id)
        {
            return;
        }

        if (this.pendingPlayer != null)
        {
            // The pending player takes the position and facing of this update, is added to the
            // map, and is dropped from the field.
            this.pendingPlayer.posX = player.posX;
            this.pendingPlayer.posY = player.posY;
            this.pendingPlayer.lastX = player.posX;
            this.pendingPlayer.lastY = player.posY;
            this.pendingPlayer.facing = player.facing;
            this.pendingPlayer.sortItems();
            GameMap.actors.addElement(this.pendingPlayer);
            this.pendingPlayer = null;
        }

        for (int i = 0; i < GameMap.actors.size(); ++i)
        {
            Player2 actor;
            if ((actor = (Player2)GameMap.actors.elementAt(i)).id == player.id)
            {
                // Only the last position and facing change; x and y stay as they are.
                actor.lastX = player.posX;
                actor.lastY = player.posY;
                actor.facing = player.facing;

                return;
            }
        }

        return;
    }

    public final void setPendingPlayer(Player2 player)
    {
        computeGender(player);
        this.pendingPlayer = player;
    }

    private static void computeGender(Player2 player)
    {
        // Gender becomes the team of the last item whose team is not 0, or 0 if none: teams 0, 2, 0
        // give 2.
        byte team = 0;

        for (int i = 0; i < player.items.size(); ++i)
        {
            SeatInfo info = GameCanvas.dataStore.avatars[((ItemSlot)player.items.elementAt(i)).itemId];

            if (info.gender != 0)
            {
                team = info.gender;
            }
        }

        player.gender = team;
    }

    public final void removePlayerById(int playerId)
    {
        int index = -1;

        for (int i = 0; i < GameMap.actors.size(); ++i)
        {
            Player2 player;

            if ((player = (Player2)GameMap.actors.elementAt(i)).id == playerId)
            {
                index = i;

                break;
            }
        }

        if (index != -1)
        {
            GameMap.actors.removeElementAt(index);
        }

        // A removed target is cleared too, so the arrow and menus stop using it.
        if (this.target != null && this.target.id == playerId)
        {
            this.target = null;
        }
    }

    public final void onKey(int keyCode) {
        // Every key also goes to the chat panel before the base class handles it.
        ChatPanel.getInstance().open(keyCode, this);
        super.onKey(keyCode);
    }

    public final void onText(String text)
    {
        // Blank or whitespace-only text is dropped.
        if (text.trim().equals(""))
        {
            return;
        }

        String command = text;
        ParkScreen self = this;
        int action = -2;

        // Chat shortcuts "*a".."*i" trigger actions instead of being sent
        if (command.equals("*a"))
        {
            action = 0;
        }

        if (command.equals("*b"))
        {
            action = 5;
        }

        if (command.equals("*c"))
        {
            action = 6;
        }

        if (command.equals("*d"))
        {
            action = 7;
        }

        if (command.equals("*e"))
        {
            action = 8;
        }

        if (command.equals("*f"))
        {
            action = 9;
        }

        if (command.equals("*g"))
        {
            action = 10;
        }

        if (command.equals("*h"))
        {
            action = 11;
        }

        if (command.equals("*i"))
        {
            action = 12;
        }

        boolean handled;

        if (action == -2)
        {
            handled = false;
        }
        else
        {
            self.showEmotion(action);
            handled = true;
        }

        if (!handled)
        {
            // Text that is not a shortcut is sent as chat, untrimmed.
            RequestSender.getInstance().sendChat(text);
        }

    }

    public final void receiveInvite(ListEntry invite)
    {
        // The invite is queued even when its sender is unknown; the chat log line needs a known
        // sender.
        this.inviteQueue.addElement(invite);
        Player2 sender = findPlayer(invite.value);

        if (sender != null)
        {
            GameCanvas.chatPanel.addIncoming(sender.label + ": " + invite.label);
        }

    }

    private static Player2 findPlayer(int playerId)
    {
        for (int i = 0; i < GameMap.actors.size(); ++i)
        {
            Player2 player;
            if ((player = (Player2)GameMap.actors.elementAt(i)).id == playerId)
            {
                return player;
            }
        }

        return null;
    }

    protected final void kissTarget()
    {
        // Action 101 is refused when both players have the same gender.
        if (GameMidlet.myPlayer.gender == this.target.gender)
        {
            GameCanvas.showMessage("Bạn không được hôn người cùng giới tính.");

            return;
        }
        
        RequestSender.getInstance().sendAction(this.target.id, 101);
    }

    protected final void hitTarget()
    {
        // Two checks on session stats, each showing a message and sending nothing when it fails.
        if (GameMidlet.stats.health < 10)
        {
            GameCanvas.showMessage("Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.");

            return;
        }

        if (GameMidlet.stats.troublemaking >= 80)
        {
            GameCanvas.showMessage("Đừng hung dữ quá.");

            return;
        }
        
        System.out.println("do hit");
        RequestSender.getInstance().sendAction(this.target.id, 100);
    }

    private void applyAction(int type, int fromId, int toId, int actionId)
    {
        // Handles a finished gift (type 0) or act (type 1) for three cases: the local player
        // acted, the local player was the receiver, or two other players were involved.
        this.actionTarget = null;
        String fromName = "";
        String toName = "";

        SeatInfo info;
        int remaining;
        if (fromId == GameMidlet.myPlayer.id)
        {
            GameMidlet.myPlayer.setState(0);
            GameMidlet.myPlayer.setPendingEvent(0);

            // A gift costs the entry's level from both money and the score; with money 300 and
            // level 500 the result is -200, so both are set to 0. Only a gift's id is a part.
            if (type == 0)
            {
                info = GameCanvas.dataStore.avatars[actionId];
                remaining = GameMidlet.myPlayer.money - info.price;
                GameMidlet.myPlayer.money = remaining;
                remaining = GameMidlet.player.money - info.price;
                GameMidlet.player.money = remaining;

                if (GameMidlet.myPlayer.money < 0)
                {
                    GameMidlet.myPlayer.money = 0;
                    GameMidlet.player.money = 0;
                }
            }

            fromName = GameMidlet.myPlayer.label;

            for (int i = 0; i < GameMap.actors.size(); ++i)
            {
                Player2 player;
                if ((player = (Player2)GameMap.actors.elementAt(i)).id == toId)
                {
                    this.actionTarget = player;
                    toName = player.label;

                    // For action 100 the local player walks onto the other player's spot and gets
                    // pending event -2.
                    if (type == 1 && actionId == 100)
                    {
                        if (player.posX > GameMidlet.myPlayer.posX)
                        {
                            GameMidlet.myPlayer.destination = new Point3(player.posX, player.posY);
                        }
                        else
                        {
                            GameMidlet.myPlayer.destination = new Point3(player.posX, player.posY);
                        }

                        GameMidlet.myPlayer.setPendingEvent(-2);

                        break;
                    }

                    // Stop beside the other player, on the side we come from
                    if (player.posX > GameMidlet.myPlayer.posX)
                    {
                        // Stops 15 pixels short on the near side.
                        GameMidlet.myPlayer.destination = new Point3(player.posX - 15, player.posY);
                    }
                    else
                    {
                        GameMidlet.myPlayer.destination = new Point3(player.posX + 15, player.posY);
                    }

                    // Action 101 gives event 11, action 0 gives -3, and anything else, including
                    // gifts, gives 9.
                    if (type == 1 && actionId == 101)
                    {
                        GameMidlet.myPlayer.setPendingEvent(11);

                        break;
                    }

                    if (type == 1 && actionId == 0)
                    {
                        GameMidlet.myPlayer.setPendingEvent(-3);

                        break;
                    }

                    GameMidlet.myPlayer.setPendingEvent(9);

                    break;
                }
            }
        }
        else if (toId == GameMidlet.myPlayer.id)
        {
            GameMidlet.myPlayer.setState(0);
            GameMidlet.myPlayer.setPendingEvent(0);
            this.actionTarget = GameMidlet.myPlayer;
            toName = GameMidlet.myPlayer.label;

            for (int i = 0; i < GameMap.actors.size(); ++i)
            {
                Player2 player;
                if ((player = (Player2)GameMap.actors.elementAt(i)).id == fromId)
                {
                    fromName = player.label;

                    // Turn to face the acting player
                    if (player.facing == 0)
                    {
                        // A position is sent only if the facing changes.
                        if (GameMidlet.myPlayer.facing != Player2.DIR_RIGHT)
                        {
                            this.sendPosition(GameMidlet.myPlayer.posX, GameMidlet.myPlayer.posY, Player2.DIR_RIGHT);
                        }

                        GameMidlet.myPlayer.facing = Player2.DIR_RIGHT;
                    }
                    else
                    {
                        if (GameMidlet.myPlayer.facing != 0)
                        {
                            this.sendPosition(GameMidlet.myPlayer.posX, GameMidlet.myPlayer.posY, 0);
                        }

                        GameMidlet.myPlayer.facing = 0;
                    }

                    // The acting player becomes the local player's target with its state reset to
                    // 0.
                    GameMidlet.myPlayer.target = player;
                    GameMidlet.myPlayer.target.state = 0;

                    if (type == 1 && actionId == 100)
                    {
                        GameMidlet.myPlayer.setPendingEvent(-2);

                        break;
                    }

                    if (type == 1 && actionId == 101)
                    {
                        GameMidlet.myPlayer.setPendingEvent(11);

                        break;
                    }

                    if (type == 1 && actionId == 0)
                    {
                        GameMidlet.myPlayer.setPendingEvent(-3);

                        break;
                    }

                    GameMidlet.myPlayer.setPendingEvent(9);

                    break;
                }
            }
        }
        else
        {
            // With two other players only the names and the receiver are gathered; nothing local
            // moves.
            for (int i = 0; i < GameMap.actors.size(); ++i)
            {
                Player2 player;
                if ((player = (Player2)GameMap.actors.elementAt(i)).id == fromId)
                {
                    fromName = player.label;
                    player.target = player;
                    player.target.state = 0;
                }
                else if (player.id == toId)
                {
                    toName = player.label;
                    this.actionTarget = player;
                }
            }
        }

        // Acts 100, 101 and 0 each get their own news line; other act ids add none, while gifts
        // always add one.
        if (type == 1)
        {
            if (actionId == 100)
            {
                this.addMessage(toName + " bị " + fromName + " đánh.");
            }
            else if (actionId == 101)
            {
                this.addMessage(fromName + " hôn " + toName + ".");
            }
            else if (actionId == 0)
            {
                this.addMessage(fromName + " tặng " + toName + " hoa hồng rơi");
            }
        }
        else
        {
            this.addMessage(toName + " được " + fromName + " tặng quà.");
        }

        if (this.actionTarget != null)
        {
            // The receiver keeps the action id for addItemToInventory.
            this.actionTarget.receivedActionId = actionId;
        }
    }

    public final void giveGift(int itemId)
    {
        if (this.target != null)
        {
            RequestSender.getInstance().sendGift(this.target.id, itemId);
        }
    }

    protected final void sendAct(int act)
    {
        System.out.println("do gift giving defferent: " + act);
        RequestSender.getInstance().sendAction(this.target.id, act);
    }

    public final void onAct(int fromId, int toId, int actId, String message)
    {
        // Act -1 only shows the server's message.
        if (actId == -1)
        {
            GameCanvas.showMessage(message);
            return;
        }

        if (actId == 0 && fromId == GameMidlet.myPlayer.id)
        {
            // Act 0 costs its giver alone a fixed 10000 from money and the score, clamped to 0 as
            // in applyAction.
            int remaining = GameMidlet.myPlayer.money - 10000;
            GameMidlet.myPlayer.money = remaining;
            remaining = GameMidlet.player.money - 10000;
            GameMidlet.player.money = remaining;

            if (GameMidlet.myPlayer.money < 0)
            {
                GameMidlet.myPlayer.money = 0;
                GameMidlet.player.money = 0;
            }
        }

        // The act id is passed on, so 0, 100 and 101 reach the matching branches
        // there.
        this.applyAction(1, fromId, toId, actId);

    }

    public final void onGift(int fromId, int toId, int giftId)
    {

        System.out.println("idG: " + giftId);

        // A gift id of -1 only shows a message; otherwise the giver, receiver and gift are
        // passed to applyAction.
        if (giftId == -1)
        {
            GameCanvas.showMessage("Không thể tặng quà.");
            return;
        }
        this.applyAction(0, fromId, toId, giftId);
    }

    public final void requestFriend(Player2 player)
    {
    	 if (player == null)
         {
             return;
         }

         // The friend list has to be loaded before a request can be checked
         if (FriendListScreen.friendList == null)
         {
             RequestSender2.getInstance().requestFriends();
             // The player is kept as target while the friend list loads.
             this.target = player;
             GameCanvas.showWaitMessage("Xin chờ..");
             return;
         }

         for (int i = 0; i < FriendListScreen.friendList.size(); ++i)
         {
             PlayerSlot slot;

             // Friends are matched by id against the player's id.
             if ((slot = (PlayerSlot)FriendListScreen.friendList.elementAt(i)).id == player.id)
             {
                 GameCanvas.showMessage("Người này đã là bạn của bạn.");

                 return;
             }
         }

         // The request is sent only if no match was found.
         RequestSender.getInstance().sendFriendRequest(player.id);
         GameCanvas.showMessage("Đã gửi lời mời kết bạn. Xin chờ " + player.label + "  " + " đồng ý.");
    }

    public final void showFriendRequest(PlayerSlot info)
    {
        int id = info.id;
        String name = info.name;
        Vector details = info.items;
        ScrollPanel panel;
        (panel = new ScrollPanel("Kết bạn", -2, new MenuItem("Đồng ý", new AddFriendAction(this, id, name, details)), new MenuItem("Từ chối", new RemoveFriendAction(this, id)), false)).setText(name + " muốn kết bạn với bạn, bạn có đồng ý không?");
        // The request panel is added to the chat panel's list.
        panel.unread = true;
        GameCanvas.chatPanel.chatList.addElement(panel);

        // The unread count grows only while the chat panel is not on screen.
        if (GameCanvas.currentScene != GameCanvas.chatPanel)
        {
            GameCanvas.messageBadge.unread++;
        }

        // The message badge is added only when no layers are present.
        if (GameCanvas.layers.size() == 0)
        {
            GameCanvas.layers.addElement(GameCanvas.messageBadge);
        }

    }

    public static void onFriendReply(PlayerSlot info, boolean accepted)
    {
        if (accepted)
        {
            // The friend is added to the friend list screen only if the friend list has already
            // been loaded.
            if (FriendListScreen.friendList != null)
            {
                GameCanvas.friendListScreen.addFriend(info);
            }

            GameCanvas.showMessage(info.name + " đã chấp nhận lời mời kết bạn.");
        }
        else
        {
            GameCanvas.showMessage(info.name + " không chấp nhận yêu cầu kết bạn của bạn.");
        }
    }

    protected final void requestInfo()
    {
        GameCanvas.showCancelMessage("Đang lấy thông tin...");
        ServerSender.getInstance().sendStatsRequest(this.target.id);
    }

    public static void updateStats(int playerId, Layout stats)
    {
        // For the local player, queue a change line for each stat that differs
        if (playerId == GameMidlet.myPlayer.id)
        {
            String text;
            // For each stat that differs, a line with the change is queued and the stat copied: 5
            // to 7 gives "lv +2", 7 to 4 gives "lv -3", as a negative number carries its own minus
            // sign.
            if (GameMidlet.stats.level != stats.level)
            {
                text = null;
                if (stats.level - GameMidlet.stats.level > 0)
                {
                    text = "lv +" + (stats.level - GameMidlet.stats.level);
                }
                else
                {
                    text = "lv " + (stats.level - GameMidlet.stats.level);
                }

                GameMidlet.stats.level = stats.level;
                GameCanvas.messageQueue.messages.addElement(text);
            }

            if (GameMidlet.stats.friendliness != stats.friendliness)
            {
                text = null;
                if (stats.friendliness - GameMidlet.stats.friendliness > 0)
                {
                    text = "tt +" + (stats.friendliness - GameMidlet.stats.friendliness);
                }
                else
                {
                    text = "tt " + (stats.friendliness - GameMidlet.stats.friendliness);
                }

                GameMidlet.stats.friendliness = stats.friendliness;
                GameCanvas.messageQueue.messages.addElement(text);
            }

            if (GameMidlet.stats.troublemaking != stats.troublemaking)
            {
                text = null;
                if (stats.troublemaking - GameMidlet.stats.troublemaking > 0)
                {
                    text = "gr +" + (stats.troublemaking - GameMidlet.stats.troublemaking);
                }
                else
                {
                    text = "gr " + (stats.troublemaking - GameMidlet.stats.troublemaking);
                }

                GameMidlet.stats.troublemaking = stats.troublemaking;
                GameCanvas.messageQueue.messages.addElement(text);
            }

            if (GameMidlet.stats.style != stats.style)
            {
                text = null;
                if (stats.style - GameMidlet.stats.style > 0)
                {
                    text = "sd +" + (stats.style - GameMidlet.stats.style);
                }
                else
                {
                    text = "sd " + (stats.style - GameMidlet.stats.style);
                }

                GameMidlet.stats.style = stats.style;
                GameCanvas.messageQueue.messages.addElement(text);
            }

            if (GameMidlet.stats.cheer != stats.cheer)
            {
                text = null;
                if (stats.cheer - GameMidlet.stats.cheer > 0)
                {
                    text = "vv +" + (stats.cheer - GameMidlet.stats.cheer);
                }
                else
                {
                    text = "vv " + (stats.cheer - GameMidlet.stats.cheer);
                }

                GameMidlet.stats.cheer = stats.cheer;
                GameCanvas.messageQueue.messages.addElement(text);
            }

            if (GameMidlet.stats.health != stats.health)
            {
                text = null;
                if (stats.health - GameMidlet.stats.health > 0)
                {
                    text = "sk +" + (stats.health - GameMidlet.stats.health);
                }
                else
                {
                    text = "sk " + (stats.health - GameMidlet.stats.health);
                }

                GameMidlet.stats.health = stats.health;
                GameCanvas.messageQueue.messages.addElement(text);
            }

            return;
        }

        // For another player the stats are shown on the player details screen, if that player is
        // on the map.
        for (int i = 0; i < GameMap.actors.size(); ++i)
        {
            Player2 player;
            if ((player = (Player2)GameMap.actors.elementAt(i)).id == playerId)
            {
                GameCanvas.playerDetails.initBoard(stats, player);
                GameCanvas.playerDetails.enter(GameCanvas.currentScene);

                return;
            }
        }

        return;

    }

    public final void requestShop()
    {
        System.out.println("do join shop: ");
        this.shopListRequested = true;
        ServerRequests.getInstance().requestHandler(8);
    }

    public final void requestShopCart()
    {
        System.out.println("do join shop: ");
        this.shopWaiting = true;
        ServerRequests.getInstance().requestHandler(8);
    }

    private void addMessage(String message)
    {
        this.messageQueue.addElement(message);

        // The countdown starts only when idle; otherwise the new line waits behind the current
        // one.
        if (this.messageTimer == 0)
        {
            this.messageTimer = this.messageDelay;
        }

        return;
    }

    public static void removeItem(int playerId, int seatNo)
    {
        // Changes about the local player are skipped.
        if (playerId == GameMidlet.myPlayer.id)
        {
            return;
        }

        for (int i = 0; i < GameMap.actors.size(); ++i)
        {
            Player2 player;

            if ((player = (Player2)GameMap.actors.elementAt(i)).id == playerId)
            {
                // Removes only the first item whose entry has the given seat number.
                for (int j = 0; j < player.items.size(); ++j)
                {
                    SeatInfo info = GameCanvas.dataStore.avatars[((ItemSlot)player.items.elementAt(j)).itemId];

                    if (info.id == seatNo)
                    {
                        player.items.removeElementAt(j);

                        return;
                    }
                }
            }
        }

        return;

    }

    public final void onParkList(int[] rooms)
    {
        System.out.println("on park list");
        // The room list is handed over before the room screen is entered with this screen.
        RoomSelectScreen.getInstance().setRooms(rooms);
        RoomSelectScreen.getInstance().enter(this);
    }

    static void confirmPurchase(ParkScreen screen)
    {
        int selected;

        // The check allows an index up to the inventory size: with 5 items, 5 passes and 6 does
        // not.
        if ((selected = GridMenu.getSelectedIndex()) - 1 < ShopScreen2.getInstance().inventory.size())
        {
            // The local state is reset before the yes/no dialog, whose yes runs BuyItemAction with
            // the selected index.
            GameMidlet.myPlayer.setState(0);
            BuyItemAction buyAction = new BuyItemAction(screen, selected);
            Vector buttons = new Vector();
            buttons.addElement(new MenuItem("Có", buyAction));
            buttons.addElement(new MenuItem("Không", new EmptyAction(screen)));
            GameCanvas.showOptions("Bạn có muốn mua không ?", buttons);
        }
    }
}
