/*
 * Shows a room's tables as a scrolling grid of five columns over a tiled wood background and lets
 * the player pick one with the direction keys. setTables must run before paint or handleKeys,
 * since both read the table Vector and the scroll limits it computes. handleKeys moves the
 * selection and sets scroll targets, update eases the current scroll and slide offsets toward them
 * each frame, and paint draws at the current scroll. enterTable checks capacity, bet and lock
 * before sending a join request or opening the password dialog.
 */
package unnamed;

import Main.GameMidlet;
import Main.FontManager;
import Main.GameCanvas;
import Main.TableInfo;
import Main.Trigonometry;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Table 48x48 px
public final class TableListScreen extends BaseScreen {

    private static TableListScreen instance;

    public int tableType;

    /**
     * Both strips cut 48 by 48 px frames indexed by a table's playerCount; paint uses the ban2
     * strip for tableType 0 and the ban strip for type 1.
     */
    private static SpriteStrip tableSprite = new SpriteStrip(Trigonometry.loadImage("/ban.png"), 48, 48);
    private static SpriteStrip tableSpriteLarge = new SpriteStrip(Trigonometry.loadImage("/ban2.png"), 48, 48);

    static {
        // Static initializers run in source order; lockImage has no initializer of its own, so the
        // value set here survives its later declaration. tileImage is the BaseScreen field paint
        // tiles with, and a failed load prints the trace and leaves the image unset.
        try {
            lockImage = Image.createImage("/lock.png");
            tileImage = Trigonometry.loadImage("/map/wood.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Image lockImage;

    /**
     * setTables computes maxScrollX from a fixed 300, which equals five columns of 60 px.
     */
    private int columns;
    Vector tables;
    int selectedIndex;

    /**
     * handleKeys sets the target, paint draws at scrollY, and update moves scrollY toward the
     * target.
     */
    public int targetScrollY;
    public int scrollY;

    /**
     * The velocity fields carry a sub-pixel remainder between frames, kept to the low four bits by
     * update.
     */
    private int scrollVelY;
    private int scrollDeltaY;
    private int maxScrollY;
    /**
     * Slide offsets are set negative by centerOnScreen and halved toward zero by update.
     */
    private int slideOffsetX;
    private int targetScrollX;
    private int scrollX;
    private int scrollVelX;
    private int scrollDeltaX;
    private int maxScrollX;
    private int slideOffsetY;
    public byte roomId;
    private MenuItem chooseItem;
    private MenuItem menuItem;
    private MenuItem closeItem;
    int tableNumber;

    public static TableListScreen getInstance() {
        if(instance == null) {
            instance = new TableListScreen();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Selection and scroll targets return to the first table, but the current scroll is left as
     * is, so update eases the view back to the origin.
     */
    public final void onShow() {
        this.rightCommand = this.closeItem;
        this.middleCommand = this.chooseItem;
        this.leftCommand = this.menuItem;
        this.selectedIndex = 0;
        this.targetScrollX = 0;
        this.targetScrollY = 0;
        super.onShow();
    }

    public final void centerOnScreen() {
        this.slideOffsetX = -GameCanvas.screenWidth;
        this.slideOffsetY = -GameCanvas.screenHeight;
    }

    public TableListScreen() {
        this.columns = 5;
        this.menuItem = new MenuItem("Menu", new TableMenuBuilder(this));
        this.chooseItem = new MenuItem("Chọn", new FlushAction2(this));
        this.closeItem = new MenuItem("Đóng", new RefreshAction2(this));
        this.middleCommand = this.chooseItem;
    }

    /**
     * Open password dialog
     */
    protected final void askPassword() {
        // Same dialog as enterTable's locked path, but with PasswordOkListener as its callback.
        GameCanvas.inputDialog.setMessage("Password:", new PasswordOkListener(this), new CloseScreenAction(this), 0);
        GameCanvas.activeOverlay = GameCanvas.inputDialog;
    }

    /**
     * Attempt to enter selected table with dialog
     */
    protected final void enterTable() {
        // selectedIndex must lie inside tables; an empty list throws here.
        TableInfo table = (TableInfo)this.tables.elementAt(this.selectedIndex);
        boolean full = false;
        // Capacity by tableType: type 0 seats 2, type 1 seats 4, type 2 seats 5; any other type is
        // never treated as full.
        if (this.tableType == 1 && table.playerCount >= 4 || this.tableType == 2 && table.playerCount >= 5 || this.tableType == 0 && table.playerCount >= 2) {
            full = true;
        }

        if (full) {
            GameCanvas.showMessage("Không thể vào bàn này");
            return;
        }

        // A bet equal to the player's money is allowed; only a larger bet is refused.
        if (table.bet > GameMidlet.player.money) {
            GameCanvas.showMessage("Bạn không đủ tiền cược. vui lòng nạp xu tại ATM trong khu giải trí.");
        } else {
            if (table.locked) {
                // Locked tables open the password dialog with JoinOkListener and CloseScreenAction
                // as its callbacks instead of joining directly.
                GameCanvas.inputDialog.setMessage("Password:", new JoinOkListener(this), new CloseScreenAction(this), 0);
                GameCanvas.activeOverlay = GameCanvas.inputDialog;
            } else {
                // Unlocked tables are joined at once with an empty password string.
                RequestSender2.getInstance().requestJoin(this.roomId, table.id, "");
                GameCanvas.showWaitMessage("Vào bàn...");
            }
        }
    }

    public final void paint(Graphics g) {
        // Background tiles are 64 by 24 px; only the rows and columns under the view are drawn,
        // plus two extra to cover partly shown tiles. Example: scrollY 50 and height 320 start at
        // row 2 and draw 15 rows.
        int firstRow = this.scrollY / 24;
        int rowCount =  GameCanvas.screenHeight / 24 + 2;
        int firstCol = this.scrollX / 64;
        int lastCol = this.scrollX / 64 + GameCanvas.screenWidth / 64 + 2;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(0, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // After this translate, tiles and tables are drawn in grid coordinates and the scroll
        // shifts them on screen.
        g.translate(-this.scrollX, -this.scrollY);
        for(int row = firstRow; row < firstRow + rowCount; ++row) {
            for(int col = firstCol; col < lastCol; ++col) {
                g.drawImage(BaseScreen.tileImage, col << 6, row * 24, 0);
            }
        }

        for(int index = 0; index < this.tables.size(); ++index) {
            // Tables sit on a 60 px pitch with a 20 px margin; index 7 is column 2, row 1, at x
            // 140, y 80.
            int col = index % this.columns;
            int row = index / this.columns;
            int x = col * 60 + 20;
            int y = row * 60 + 20;
            TableInfo table = (TableInfo)this.tables.elementAt(index);
            switch(this.tableType) {
                case 0:
                    // The frame drawn is the player count, 4 px up and left of the cell; tableType
                    // 2 and other types draw no sprite.
                    tableSpriteLarge.drawFrame(table.playerCount, x - 4, y - 4, 0, g);
                    break;
                case 1:
                    tableSprite.drawFrame(table.playerCount, x - 4, y - 4, 0, g);
                    break;
                default:
                    break;
            }

            // Only the selected table gets the 46 px outline.
            if (index == this.selectedIndex) {
                g.setColor(15530985);
                g.drawRect(x - 3, y - 3, 46, 46);
            }

            if (table.locked) {
                g.drawImage(lockImage, x + 2, y + 2, 0);
            }

            FontManager.tableIdFont.drawString(g, "" + table.id, x + 20, y + 15, 2);
            if (table.bet > 0) {
                FontManager.betFont.drawString(g, table.bet + "$", x + 52, y + 42, 1);
            }
        }

        super.paint(g);
    }
    /**
     * Handle table selection state.
     * Scrolls screen on table selection.
     */
    public final void handleKeys() {
        super.handleKeys();
        boolean moved = false;
        // Key index 8 moves down a row, 2 up a row, 6 right and 4 left; only one direction is
        // handled per call, and clearing the flag means the key is not acted on again until it is
        // set again.
        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            this.selectedIndex += this.columns;
            // Moving down past the end wraps to the first table, not the same column: with 12
            // tables, 9 + 5 = 14 wraps to 0.
            if (this.selectedIndex >= this.tables.size()) {
                this.selectedIndex = 0;
            }

            moved = true;
        } else if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            this.selectedIndex -= this.columns;
            if (this.selectedIndex < 0) {
                // Moving up past the start wraps to the last table.
                this.selectedIndex = this.tables.size() - 1;
            }

            moved = true;
        } else if (GameCanvas.keysHeld[6]) {
            GameCanvas.keysHeld[6] = false;
            ++this.selectedIndex;
            if (this.selectedIndex >= this.tables.size()) {
                this.selectedIndex = 0;
            }

            moved = true;
        } else if (GameCanvas.keysHeld[4]) {
            GameCanvas.keysHeld[4] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.tables.size() - 1;
            }

            moved = true;
        }

        if (moved) {
            // The selected row is placed near mid-screen, then clamped; the max clamp runs first,
            // so a negative maxScrollY from a grid shorter than the screen ends at 0. Example: row
            // 4 with screenCenterY 160 gives 240 - 180 = 60.
            this.targetScrollY = 60 * (this.selectedIndex / this.columns) - (GameCanvas.screenCenterY + 20);
            if (this.targetScrollY > this.maxScrollY) {
                this.targetScrollY = this.maxScrollY;
            }

            if (this.targetScrollY < 0) {
                this.targetScrollY = 0;
            }

            // At the first or last table the view jumps straight to the target instead of easing,
            // which includes the jumps made by wrapping.
            if (this.selectedIndex == this.tables.size() - 1 || this.selectedIndex == 0) {
                this.scrollY = this.targetScrollY;
            }

            // Horizontal target centres the selected column on screenCenterX and is clamped to
            // 0..maxScrollX the same way.
            this.targetScrollX = 60 * (this.selectedIndex % this.columns) - GameCanvas.screenCenterX;
            if (this.targetScrollX > this.maxScrollX) {
                this.targetScrollX = this.maxScrollX;
            }

            if (this.targetScrollX < 0) {
                this.targetScrollX = 0;
            }

        }
    }

    public final void setTables(Vector tables) {
        this.tables = tables;
        // Row count is the ceiling of size / columns; 12 tables give 3 rows, so on a 320 px screen
        // maxScrollY is 180 - 320 + 20 = -120 and vertical targets clamp to 0.
        int rows = tables.size() / this.columns;
        if (tables.size() % this.columns != 0) {
            ++rows;
        }

        this.maxScrollY = 60 * rows - GameCanvas.screenHeight + 20;
        this.maxScrollX = 300 - GameCanvas.screenWidth + 20;
        this.middleCommand = this.chooseItem;
    }

    public final void update() {
        if (this.slideOffsetX != 0) {
            // Each frame halves the offset toward zero: -240, -120, -60, -30, -15, -8, -4, -2, -1.
            // At -1 the step 1 >> 1 is 0, so the check below snaps it to 0.
            this.slideOffsetX += -this.slideOffsetX >> 1;
        }

        if (this.slideOffsetX == -1) {
            this.slideOffsetX = 0;
        }

        if (this.slideOffsetY != 0) {
            this.slideOffsetY += -this.slideOffsetY >> 1;
        }

        if (this.slideOffsetY == -1) {
            this.slideOffsetY = 0;
        }

        if (this.scrollY != this.targetScrollY) {
            // Shift binds looser than subtraction, so this is the distance times 4; adding it to
            // the velocity and taking >> 4 moves about a quarter of the distance per frame, and &
            // 15 keeps the remainder for the next frame. Example: from 0 toward 100 the view moves
            // 25, then 18 with remainder 12.
            this.scrollDeltaY = this.targetScrollY - this.scrollY << 2;
            this.scrollVelY += this.scrollDeltaY;
            this.scrollY += this.scrollVelY >> 4;
            this.scrollVelY &= 15;
        }

        if (this.scrollX != this.targetScrollX) {
            // Same easing on the horizontal axis.
            this.scrollDeltaX = this.targetScrollX - this.scrollX << 2;
            this.scrollVelX += this.scrollDeltaX;
            this.scrollX += this.scrollVelX >> 4;
            this.scrollVelX &= 15;
        }

    }

    static void gotoTableNumber(TableListScreen screen) {
        // Opens the input dialog with RoomNumberInput and CloseScreenAction as its callbacks.
        GameCanvas.inputDialog.setMessage("Đến bàn số..", new RoomNumberInput(screen), new CloseScreenAction(screen), 1);
        GameCanvas.activeOverlay = GameCanvas.inputDialog;
    }

    static void refreshRoomList(TableListScreen screen) {
        // The room list is requested first, then the room list screen slides out and a wait
        // message is shown.
        RequestSender2.getInstance().requestRooms();
        RoomListScreen.getInstance().slideOut();
        GameCanvas.showWaitMessage("Lấy danh sách phòng..");
    }
}
