package Main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender2;
import unnamed.SpriteStrip;

public final class TableSelectScreen extends BaseScreen {
    private static SpriteStrip bannerOne;
    private static SpriteStrip bannerTwo;
    private static Image lockIcon;
    private int columns;
    Vector tables;
    public int selectedIndex;
    public int scrollTargetY;
    public int scrollY;
    private int scrollVelY;
    private int scrollAccelY;
    private int maxScrollY;
    private int offsetX;
    private int scrollTargetX;
    private int scrollX;
    private int scrollVelX;
    private int scrollAccelX;
    private int maxScrollX;
    private int offsetY;
    public byte roomType;
    private MenuItem selectMenu;
    private MenuItem menu;
    private MenuItem closeMenu;
    int pendingIndex;
    public int variant;
    private static TableSelectScreen instance;

    public static TableSelectScreen getInstance() {
        if (instance == null) {
            instance = new TableSelectScreen();
        }
        return instance;
    }

    public final void onShow() {
        middleCommand = this.closeMenu;
        rightCommand = this.selectMenu;
        leftCommand = this.menu;
        this.selectedIndex = 0;
        this.scrollTargetX = 0;
        this.scrollTargetY = 0;
        super.onShow();
    }

    // Starts the slide-in: offsets are eased back to zero in update()
    public final void centerOffsets() {
        this.offsetX = -GameCanvas.screenWidth;
        this.offsetY = -GameCanvas.screenHeight;
    }

    public TableSelectScreen() {
        this.columns = 5;
        this.menu = new MenuItem("Menu", new RoomMenuAction(this));
        this.selectMenu = new MenuItem("Chọn", new RefreshAction8(this));
        this.closeMenu = new MenuItem("Đóng", new ShowAction2(this));
        rightCommand = this.selectMenu;
    }

    protected final void promptPassword() {
        GameCanvas.inputDialog.setMessage("Password:", new ActionSubmitLogin(this), new ActionHideLogin(this), 0);
        final DialogScreen dialog;
        GameCanvas.activeOverlay = dialog = GameCanvas.inputDialog;
    }

    protected final void joinTable() {
        final TableInfo table = (TableInfo)this.tables.elementAt(this.selectedIndex);
        if (this.variant == 1 && table.playerCount >= 4 || this.variant == 2 && table.playerCount >= 5 || this.variant == 0 && table.playerCount >= 2) {
            GameCanvas.showMessage("Không thể vào bàn này");
            return;
        }
        if (table.bet > GameMidlet.player.money) {
            GameCanvas.showMessage("Bạn không đủ tiền cược. vui lòng nạp xu tại ATM trong khu giải trí.");
            return;
        }
        if (table.locked) {
            GameCanvas.inputDialog.setMessage("Password:", new ActionJoinRoom(this), new ActionCancelLogin(this), 0);
            final DialogScreen dialog;
            GameCanvas.activeOverlay = dialog = GameCanvas.inputDialog;
            return;
        }
        RequestSender2.getInstance().requestJoin(this.roomType, table.id, "");
        GameCanvas.showWaitMessage("Vào bàn...");
    }

    @Override
    public final void paint(final Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.translate(0, this.offsetY);
        final Graphics g = graphics;
        final int x = 0;
        final int y = 0;
        final TableSelectScreen tableSelectScreen = this;
        g.translate(x, y);
        final int width;
        final int height;
        g.setClip(0, 0, width = GameCanvas.screenWidth, height = GameCanvas.screenHeight);
        g.translate(-tableSelectScreen.scrollX, -tableSelectScreen.scrollY);
        final int gridWidth = 64;
        int n = tableSelectScreen.scrollX / gridWidth + width / gridWidth + 2;
        final int gridHeight = 24;
        int n2 = tableSelectScreen.scrollY / gridHeight + height / gridHeight + 2;
        final TableSelectScreen tableSelectScreen2 = tableSelectScreen;
        final Graphics graphics2 = g;
        int n3 = tableSelectScreen2.scrollY / gridHeight;
        while (n3 < n2) {
            int j = tableSelectScreen2.scrollX / gridWidth;
            while (j < n) {
                graphics2.drawImage(BaseScreen.tileImage, j << 6, n3 * gridHeight, 0);
                ++j;
            }
            ++n3;
        }
        int k = 0;
        while (k < this.tables.size()) {
            final int n4 = k % this.columns;
            final int n5 = k / this.columns;
            final int n6 = 60 * n4 + 20;
            final int n7 = 60 * n5 + 20;
            final TableInfo table = (TableInfo)this.tables.elementAt(k);
            switch (this.variant) {
                case 1: {
                    TableSelectScreen.bannerOne.drawFrame(table.playerCount, n6 - 4, n7 - 4, 0, g);
                    break;
                }
                case 0: {
                    TableSelectScreen.bannerTwo.drawFrame(table.playerCount, n6 - 4, n7 - 4, 0, g);
                    break;
                }
            }
            if (k == this.selectedIndex) {
                g.setColor(15530985);
                g.drawRect(n6 - 3, n7 - 3, 46, 46);
            }
            if (table.locked) {
                g.drawImage(TableSelectScreen.lockIcon, n6 + 2, n7 + 2, 0);
            }
            FontManager.tableIdFont.drawString(g, new StringBuffer().append(table.id).toString(), n6 + 20, n7 + 15, 2);
            if (table.bet > 0) {
                FontManager.betFont.drawString(g, new StringBuffer(String.valueOf(table.bet)).append("$").toString(), n6 + 52, n7 + 42, 1);
            }
            ++k;
        }
        super.paint(graphics);
    }

    public final void handleKeys() {
        super.handleKeys();
        boolean keyStroke = false;
        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            this.selectedIndex += this.columns;
            if (this.selectedIndex >= this.tables.size()) {
                this.selectedIndex = 0;
            }
            keyStroke = true;
        }
        else if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            this.selectedIndex -= this.columns;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.tables.size() - 1;
            }
            keyStroke = true;
        }
        else if (GameCanvas.keysHeld[6]) {
            GameCanvas.keysHeld[6] = false;
            ++this.selectedIndex;
            if (this.selectedIndex >= this.tables.size()) {
                this.selectedIndex = 0;
            }
            keyStroke = true;
        }
        else if (GameCanvas.keysHeld[4]) {
            GameCanvas.keysHeld[4] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.tables.size() - 1;
            }
            keyStroke = true;
        }
        if (keyStroke) {
            this.scrollTargetY = this.selectedIndex / this.columns * 60 - (GameCanvas.screenCenterY + 20);
            if (this.scrollTargetY > this.maxScrollY) {
                this.scrollTargetY = this.maxScrollY;
            }
            if (this.scrollTargetY < 0) {
                this.scrollTargetY = 0;
            }
            if (this.selectedIndex == this.tables.size() - 1 || this.selectedIndex == 0) {
                this.scrollY = this.scrollTargetY;
            }
            this.scrollTargetX = this.selectedIndex % this.columns * 60 - GameCanvas.screenCenterX;
            if (this.scrollTargetX > this.maxScrollX) {
                this.scrollTargetX = this.maxScrollX;
            }
            if (this.scrollTargetX < 0) {
                this.scrollTargetX = 0;
            }
        }
    }

    public final void setTables(final Vector tables) {
        this.tables = tables;
        int n = tables.size() / this.columns;
        if (tables.size() % this.columns != 0) {
            ++n;
        }
        this.maxScrollY = n * 60 - GameCanvas.screenHeight + 20;
        this.maxScrollX = this.columns * 60 - GameCanvas.screenWidth + 20;
        rightCommand = this.selectMenu;
    }

    @Override
    public final void update() {
        if (this.offsetX != 0) {
            this.offsetX += -this.offsetX >> 1;
        }
        if (this.offsetX == -1) {
            this.offsetX = 0;
        }
        if (this.offsetY != 0) {
            this.offsetY += -this.offsetY >> 1;
        }
        if (this.offsetY == -1) {
            this.offsetY = 0;
        }
        // Fixed-point (4 fractional bits) easing of the scroll position toward its target
        final TableSelectScreen tableSelectScreen = this;
        if (tableSelectScreen.scrollY != tableSelectScreen.scrollTargetY) {
            tableSelectScreen.scrollAccelY = tableSelectScreen.scrollTargetY - tableSelectScreen.scrollY << 2;
            tableSelectScreen.scrollVelY += tableSelectScreen.scrollAccelY;
            tableSelectScreen.scrollY += tableSelectScreen.scrollVelY >> 4;
            tableSelectScreen.scrollVelY &= 0xF;
        }
        if (tableSelectScreen.scrollX != tableSelectScreen.scrollTargetX) {
            tableSelectScreen.scrollAccelX = tableSelectScreen.scrollTargetX - tableSelectScreen.scrollX << 2;
            tableSelectScreen.scrollVelX += tableSelectScreen.scrollAccelX;
            tableSelectScreen.scrollX += tableSelectScreen.scrollVelX >> 4;
            tableSelectScreen.scrollVelX &= 0xF;
        }
    }

    static void promptTableNumber(final TableSelectScreen tableSelectScreen) {
        GameCanvas.inputDialog.setMessage("Đến bàn số..", new ApplyValueAction(tableSelectScreen), new ResetAction4(tableSelectScreen), 1);
        final DialogScreen dialog;
        GameCanvas.activeOverlay = dialog = GameCanvas.inputDialog;
    }

    static void refreshTables(final TableSelectScreen tableSelectScreen) {
        GameCanvas.showWaitMessage("Lấy danh sách phòng..");
        RequestSender2.getInstance().requestBoards();
        RoomScreen.getInstance().slideOut();
    }

    static {
        TableSelectScreen.bannerOne = new SpriteStrip(Trigonometry.loadImage("/ban.png"), 48, 48);
        TableSelectScreen.bannerTwo = new SpriteStrip(Trigonometry.loadImage("/ban2.png"), 48, 48);
        try {
            TableSelectScreen.lockIcon = Image.createImage("/lock.png");
            BaseScreen.tileImage = Trigonometry.loadImage("/map/wood.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
