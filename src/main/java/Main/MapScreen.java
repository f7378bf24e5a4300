package Main;

/*
 * Shows a player's detail screen. initBoard stores the player and his stats and builds filteredPlayer, a
 * copy that keeps the label, money and id but drops items whose SeatInfo category is 30, 40 or
 * 50. enter then installs an ItemListPanel in GridMenu on tab 0. The static show helpers switch
 * GridMenu between tabs 0, 1 and 2, and drawProgressBar paints labelled bars sized from barImage,
 * which the constructor loads. initBoard must run before showItemsTab, because that method reads
 * filteredPlayer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class MapScreen extends BaseScreen {
    static Image barImage;

    public Layout stats;

    Player2 filteredPlayer;
    Player2 player;

    MenuItem dropCommand;
    private BaseScreen previousScreen;

    public MapScreen() {
        // The image goes into a static field, so every bar drawn by drawProgressBar uses the image
        // loaded by the most recently built MapScreen.
        barImage = Trigonometry.loadImage("/map/bar.png");
        this.rightCommand = new MenuItem("\u0110\u00f3ng", new ClosePanelAction2(this));
        this.dropCommand = new MenuItem("B\u1ecf", new SellItemAction(this));
    }

    public final void initBoard(Layout stats, Player2 player) {
        this.player = player;
        this.stats = stats;
        this.filteredPlayer = new Player2();
        this.filteredPlayer.label = player.label;
        this.filteredPlayer.money = player.money;
        this.filteredPlayer.id = player.id;
        for (int i = 0; i < player.items.size(); ++i) {
            ItemSlot slot;
            int itemId;
            // Each item's itemId indexes GameCanvas.dataStore.avatars, so an id outside that
            // array throws here.
            SeatInfo seatInfo = GameCanvas.dataStore.avatars[itemId = (slot = (ItemSlot) player.items.elementAt(i)).itemId];
            if (seatInfo.category == 30 || seatInfo.category == 40 || seatInfo.category == 50) continue;
            this.filteredPlayer.items.addElement(slot);
        }
    }

    public final void enter(BaseScreen previousScreen) {
        GridMenu.setTab(0, "Chỉ số");
        GridMenu.instance = new ItemListPanel(this, 0, 24, 3, 131, 144);
        GridMenu.setCellCount(0);
        GridMenu.columnCount = 1;
        super.onShow();
        this.previousScreen = previousScreen;
    }

    public final void update() {
        GameCanvas.parkScreen.update();
    }

    public final void handleKeys() {
        super.handleKeys();
    }

    public final void paint(Graphics graphics) {
        GameCanvas.parkScreen.paintOverlay(graphics);
        super.paint(graphics);
    }

    public static void drawProgressBar(Graphics graphics, String label, int x, int y, int percent) {
        int width;
        int innerWidth = barImage.getWidth() - 4;
        // percent is a share of the bar's inner width and is clamped to that width and to zero.
        // With a 104-pixel image the inner width is 100, so 50 gives 50 pixels and 150 is cut to
        // 100.
        if ((width = percent * innerWidth / 100) > innerWidth) {
            width = innerWidth;
        }
        if (width < 0) {
            width = 0;
        }
        FontManager.labelFont.drawString(graphics, label, 2, y, 0);
        graphics.setColor(47084);
        graphics.fillRect(42, y + 4, width, 4);
        graphics.setColor(8575990);
        graphics.fillRect(42, y + 5, width, 1);
        graphics.setColor(13379);
        graphics.fillRect(width + 42, y + 4, 1, 4);
    }

    static BaseScreen getPreviousScreen(MapScreen mapScreen) {
        return mapScreen.previousScreen;
    }

    static void showStatsTab(MapScreen mapScreen) {
        GridMenu.setCellCount(0);
        GridMenu.columnCount = 1;
        GridMenu.setTab(0, "Chỉ số");
    }

    static void showItemsTab(MapScreen mapScreen) {
        int cellCount;
        // The items tab always shows at least ten cells: 3 items give 10 cells, and 12 items give
        // 12.
        if ((cellCount = mapScreen.filteredPlayer.items.size()) < 10) {
            cellCount = 10;
        }
        GridMenu.setCellCount(cellCount);
        GridMenu.columnCount = 5;
        GridMenu.setTab(1, "Đồ");
    }

    static void showProfileTab(MapScreen mapScreen) {
        GridMenu.setCellCount(0);
        GridMenu.columnCount = 1;
        GridMenu.setTab(2, "B\u1ea3n th\u00e2n");
    }
}
