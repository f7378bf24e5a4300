/*
 * Shows a scrollable grid of game tables, five per row. Each table is drawn with a frame picked by
 * its player count, a lock icon if locked, its id and its bet. One shared instance comes from
 * getInstance, and setTables must supply the list before paint, handleKeys or joinTable run.
 * handleKeys moves the selection and sets scroll targets that update eases toward; update also
 * eases away the offsets that slideIn sets. joinTable checks the seat limit for the variant, then
 * the player's money, then the lock, before asking for a password or sending the join request.
 */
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
    private static SpriteStrip tableStrip;
    private static SpriteStrip tableStrip2;
    private static Image lockIcon;
    /**
     * Tables per grid row. It is set to 5 in the constructor and drives layout, key moves and
     * scroll limits.
     */
    private int columns;
    Vector tables;
    public int selectedIndex;
    /**
     * Pixel scroll targets set by handleKeys and onShow and approached each frame by update.
     */
    public int scrollTargetY;
    public int scrollY;
    private int scrollVelY;
    private int scrollAccelY;
    /**
     * Scroll limits set by setTables. They may be negative on a small grid, and the later clamp to
     * 0 in handleKeys then wins.
     */
    private int maxScrollY;
    private int offsetX;
    private int scrollTargetX;
    private int scrollX;
    private int scrollVelX;
    private int scrollAccelX;
    private int maxScrollX;
    private int offsetY;
    public byte roomId;
    private MenuItem selectMenu;
    private MenuItem menu;
    private MenuItem closeMenu;
    int pendingIndex;
    /**
     * Picks the seat limit in joinTable and the sprite strip in paint. Variant 2 draws no table
     * frame.
     */
    public int variant;
    private static TableSelectScreen instance;

    public static TableSelectScreen getInstance() {
        if (instance == null) {
            instance = new TableSelectScreen();
        }
        return instance;
    }

    /**
     * Only the targets are reset, not scrollX and scrollY, so update eases the view back to the
     * top-left after the screen is shown.
     */
    public final void onShow() {
        rightCommand = this.closeMenu;
        middleCommand = this.selectMenu;
        leftCommand = this.menu;
        this.selectedIndex = 0;
        this.scrollTargetX = 0;
        this.scrollTargetY = 0;
        super.onShow();
    }

    // Starts the slide-in: offsets are eased back to zero in update()
    public final void slideIn() {
        // With a width of 240, update takes offsetX through -120, -60, -30, -15, -8, -4, -2 and
        // -1, then snaps it to 0.
        this.offsetX = -GameCanvas.screenWidth;
        this.offsetY = -GameCanvas.screenHeight;
    }

    public TableSelectScreen() {
        this.columns = 5;
        this.menu = new MenuItem("Menu", new RoomMenuAction(this));
        this.selectMenu = new MenuItem("Chọn", new RefreshAction8(this));
        this.closeMenu = new MenuItem("Đóng", new ShowAction2(this));
        middleCommand = this.selectMenu;
    }

    /**
     * The shared input dialog becomes the active overlay, with submit and hide callbacks bound to
     * this screen.
     */
    protected final void promptPassword() {
        GameCanvas.inputDialog.setMessage("Password:", new ActionSubmitLogin(this), new ActionHideLogin(this), 0);
        GameCanvas.activeOverlay = GameCanvas.inputDialog;
    }

    protected final void joinTable() {
        final TableInfo table = (TableInfo)this.tables.elementAt(this.selectedIndex);
        // A table is full once playerCount reaches the variant's limit: 2 for variant 0, 4 for 1
        // and 5 for 2. Other variant values have no limit here.
        if (this.variant == 1 && table.playerCount >= 4 || this.variant == 2 && table.playerCount >= 5 || this.variant == 0 && table.playerCount >= 2) {
            GameCanvas.showMessage("Không thể vào bàn này");
            return;
        }
        // A bet equal to the player's money is still allowed.
        if (table.bet > GameMidlet.player.money) {
            GameCanvas.showMessage("Bạn không đủ tiền cược. vui lòng nạp xu tại ATM trong khu giải trí.");
            return;
        }
        if (table.locked) {
            // For locked tables the join is left to the dialog's callbacks instead of being sent
            // here.
            GameCanvas.inputDialog.setMessage("Password:", new ActionJoinRoom(this), new ActionCancelLogin(this), 0);
            GameCanvas.activeOverlay = GameCanvas.inputDialog;
            return;
        }
        // Unlocked tables are joined with an empty password.
        RequestSender2.getInstance().requestJoin(this.roomId, table.id, "");
        GameCanvas.showWaitMessage("Vào bàn...");
    }

    @Override
    public final void paint(final Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // The clip set next is in these shifted coordinates, so it moves with the slide offset.
        g.translate(0, this.offsetY);
        final int width;
        final int height;
        g.setClip(0, 0, width = GameCanvas.screenWidth, height = GameCanvas.screenHeight);
        g.translate(-this.scrollX, -this.scrollY);
        final int gridWidth = 64;
        // Only the tiles overlapping the view are drawn. For example, scrollX 100 and width 240
        // give tile columns 1 through 5, since the end is 1 + 3 + 2 = 6.
        int tileColEnd = this.scrollX / gridWidth + width / gridWidth + 2;
        final int gridHeight = 24;
        int tileRowEnd = this.scrollY / gridHeight + height / gridHeight + 2;
        int tileRow = this.scrollY / gridHeight;
        while (tileRow < tileRowEnd) {
            int tileCol = this.scrollX / gridWidth;
            while (tileCol < tileColEnd) {
                // Shifting left by 6 is the same as multiplying by the 64-pixel tile width.
                g.drawImage(BaseScreen.tileImage, tileCol << 6, tileRow * gridHeight, 0);
                ++tileCol;
            }
            ++tileRow;
        }
        int k = 0;
        while (k < this.tables.size()) {
            final int col = k % this.columns;
            final int row = k / this.columns;
            // Cells are 60 pixels apart with a 20-pixel margin. For example, k = 7 gives column 2,
            // row 1 and the point (140, 80).
            final int cellX = 60 * col + 20;
            final int cellY = 60 * row + 20;
            final TableInfo table = (TableInfo)this.tables.elementAt(k);
            switch (this.variant) {
                case 1: {
                    // The frame index is the table's player count.
                    TableSelectScreen.tableStrip.drawFrame(table.playerCount, cellX - 4, cellY - 4, 0, g);
                    break;
                }
                case 0: {
                    TableSelectScreen.tableStrip2.drawFrame(table.playerCount, cellX - 4, cellY - 4, 0, g);
                    break;
                }
            }
            if (k == this.selectedIndex) {
                g.setColor(15530985);
                g.drawRect(cellX - 3, cellY - 3, 46, 46);
            }
            if (table.locked) {
                g.drawImage(TableSelectScreen.lockIcon, cellX + 2, cellY + 2, 0);
            }
            FontManager.tableIdFont.drawString(g, new StringBuffer().append(table.id).toString(), cellX + 20, cellY + 15, 2);
            // A bet of zero or less shows no label.
            if (table.bet > 0) {
                FontManager.betFont.drawString(g, new StringBuffer(String.valueOf(table.bet)).append("$").toString(), cellX + 52, cellY + 42, 1);
            }
            ++k;
        }
        super.paint(g);
    }

    public final void handleKeys() {
        super.handleKeys();
        boolean moved = false;
        // Indices 8 and 2 move a whole row, and 6 and 4 move one table. Moving past the end goes
        // to table 0, and moving before the start goes to the last table.
        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            this.selectedIndex += this.columns;
            if (this.selectedIndex >= this.tables.size()) {
                this.selectedIndex = 0;
            }
            moved = true;
        }
        else if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            this.selectedIndex -= this.columns;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.tables.size() - 1;
            }
            moved = true;
        }
        else if (GameCanvas.keysHeld[6]) {
            GameCanvas.keysHeld[6] = false;
            ++this.selectedIndex;
            if (this.selectedIndex >= this.tables.size()) {
                this.selectedIndex = 0;
            }
            moved = true;
        }
        else if (GameCanvas.keysHeld[4]) {
            GameCanvas.keysHeld[4] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.tables.size() - 1;
            }
            moved = true;
        }
        if (moved) {
            // Puts the selected row near mid-screen. For example, selectedIndex 17 is row 3, and
            // with screenCenterY 120 this gives 180 - 140 = 40 before clamping.
            this.scrollTargetY = this.selectedIndex / this.columns * 60 - (GameCanvas.screenCenterY + 20);
            if (this.scrollTargetY > this.maxScrollY) {
                this.scrollTargetY = this.maxScrollY;
            }
            if (this.scrollTargetY < 0) {
                this.scrollTargetY = 0;
            }
            if (this.selectedIndex == this.tables.size() - 1 || this.selectedIndex == 0) {
                // Only the vertical scroll jumps at the first or last table; the horizontal scroll
                // still eases.
                this.scrollY = this.scrollTargetY;
            }
            // The same idea applies across columns. For example, column 4 with screenCenterX 120
            // gives 240 - 120 = 120, then clamped to 0..maxScrollX.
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
        // Rounds up to whole rows. For example, 12 tables give 3 rows, so maxScrollY is 180 -
        // screenHeight + 20.
        int n = tables.size() / this.columns;
        if (tables.size() % this.columns != 0) {
            ++n;
        }
        this.maxScrollY = n * 60 - GameCanvas.screenHeight + 20;
        // Five columns take 320 pixels including the margin, so a 240-pixel screen gives 80.
        this.maxScrollX = this.columns * 60 - GameCanvas.screenWidth + 20;
        middleCommand = this.selectMenu;
    }

    @Override
    public final void update() {
        if (this.offsetX != 0) {
            this.offsetX += -this.offsetX >> 1;
        }
        if (this.offsetX == -1) {
            this.offsetX = 0;
        }
        // The same halving as offsetX, with the same snap from -1, which would otherwise stick.
        if (this.offsetY != 0) {
            this.offsetY += -this.offsetY >> 1;
        }
        if (this.offsetY == -1) {
            this.offsetY = 0;
        }
        // Fixed-point (4 fractional bits) easing of the scroll position toward its target
        if (this.scrollY != this.scrollTargetY) {
            // A gap of 40 gives accel 160 and a step of 10 this frame, closing about a quarter of
            // the distance.
            this.scrollAccelY = this.scrollTargetY - this.scrollY << 2;
            this.scrollVelY += this.scrollAccelY;
            this.scrollY += this.scrollVelY >> 4;
            this.scrollVelY &= 0xF;
        }
        if (this.scrollX != this.scrollTargetX) {
            this.scrollAccelX = this.scrollTargetX - this.scrollX << 2;
            this.scrollVelX += this.scrollAccelX;
            this.scrollX += this.scrollVelX >> 4;
            this.scrollVelX &= 0xF;
        }
    }

    /**
     * The table number is typed into the shared input dialog, whose apply and reset callbacks are
     * bound to the given screen.
     */
    static void promptTableNumber(final TableSelectScreen tableSelectScreen) {
        GameCanvas.inputDialog.setMessage("Đến bàn số..", new ApplyValueAction(tableSelectScreen), new ResetAction4(tableSelectScreen), 1);
        GameCanvas.activeOverlay = GameCanvas.inputDialog;
    }

    /**
     * Shows a wait message, requests the room list and starts the room screen's slide-out.
     */
    static void backToRooms(final TableSelectScreen tableSelectScreen) {
        GameCanvas.showWaitMessage("Lấy danh sách phòng..");
        RequestSender2.getInstance().requestRooms();
        RoomScreen.getInstance().slideOut();
    }

    static {
        // Frames are 48x48. The wood tile goes into the shared BaseScreen.tileImage, so loading
        // this class sets the background that paint tiles. An IOException leaves the images not
        // yet loaded as null.
        TableSelectScreen.tableStrip = new SpriteStrip(Trigonometry.loadImage("/ban.png"), 48, 48);
        TableSelectScreen.tableStrip2 = new SpriteStrip(Trigonometry.loadImage("/ban2.png"), 48, 48);
        try {
            TableSelectScreen.lockIcon = Image.createImage("/lock.png");
            BaseScreen.tileImage = Trigonometry.loadImage("/map/wood.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
