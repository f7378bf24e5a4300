package Main;

/*
 * Shows a player's detail screen. initBoard stores the player and his stats and builds filteredState, a
 * copy that keeps the label, sprite and map id but drops items whose SeatInfo category is 30, 40 or
 * 50. enter then installs an ItemListPanel in GridMenu on tab 0. The static show helpers switch
 * GridMenu between tabs 0, 1 and 2, and drawProgressBar paints labelled bars sized from barImage,
 * which the constructor loads. initBoard must run before showSizeMenu, because that method reads
 * filteredState.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class MapScreen extends BaseScreen {
    static Image barImage;

    public Layout stats;

    Player2 filteredState;
    Player2 state;

    MenuItem cancelCommand;
    private BaseScreen previousScreen;

    public MapScreen() {
        // The image goes into a static field, so every bar drawn by drawProgressBar uses the image
        // loaded by the most recently built MapScreen.
        barImage = Trigonometry.loadImage("/map/bar.png");
        this.middleCommand = new MenuItem("\u0110\u00f3ng", new ClosePanelAction2(this));
        this.cancelCommand = new MenuItem("B\u1ecf", new SellItemAction(this));
    }

    public final void initBoard(Layout stats, Player2 player2) {
        this.state = player2;
        this.stats = stats;
        this.filteredState = new Player2();
        this.filteredState.label = player2.label;
        this.filteredState.spriteId = player2.spriteId;
        this.filteredState.mapId = player2.mapId;
        for (int n2 = 0; n2 < player2.items.size(); ++n2) {
            ItemSlot viewSlot;
            int n3;
            // Each item's itemId indexes GameCanvas.dataStore.avatars, so an id outside that
            // array throws here.
            SeatInfo seatInfo = GameCanvas.dataStore.avatars[n3 = (viewSlot = (ItemSlot) player2.items.elementAt(n2)).itemId];
            if (seatInfo.category == 30 || seatInfo.category == 40 || seatInfo.category == 50) continue;
            this.filteredState.items.addElement(viewSlot);
        }
    }

    public final void enter(BaseScreen previousScreen) {
        MapScreen mapScreen = this;
        GridMenu.setItems(0, "Chỉ số");
        GridMenu.instance = new ItemListPanel(mapScreen, 0, 24, 3, 131, 144);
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

    public static void drawProgressBar(Graphics graphics, String string, int n2, int n3, int n4) {
        int n5;
        int n6 = barImage.getWidth() - 4;
        // n4 is a percentage of the bar's inner width and is clamped to that width and to zero.
        // With a 104-pixel image the inner width is 100, so 50 gives 50 pixels and 150 is cut to
        // 100.
        if ((n5 = n4 * n6 / 100) > n6) {
            n5 = n6;
        }
        if (n5 < 0) {
            n5 = 0;
        }
        FontManager.labelFont.drawString(graphics, string, 2, n3, 0);
        graphics.setColor(47084);
        graphics.fillRect(42, n3 + 4, n5, 4);
        graphics.setColor(8575990);
        graphics.fillRect(42, n3 + 5, n5, 1);
        graphics.setColor(13379);
        graphics.fillRect(n5 + 42, n3 + 4, 1, 4);
    }

    static BaseScreen getPreviousScreen(MapScreen mapScreen) {
        return mapScreen.previousScreen;
    }

    static void showIndexMenu(MapScreen mapScreen) {
        GridMenu.setCellCount(0);
        GridMenu.columnCount = 1;
        GridMenu.setItems(0, "Chỉ số");
    }

    static void showSizeMenu(MapScreen mapScreen) {
        int n2;
        // The items tab always shows at least ten cells: 3 items give 10 cells, and 12 items give
        // 12.
        if ((n2 = mapScreen.filteredState.items.size()) < 10) {
            n2 = 10;
        }
        GridMenu.setCellCount(n2);
        GridMenu.columnCount = 5;
        GridMenu.setItems(1, "Đồ");
    }

    static void showMainMenu(MapScreen mapScreen) {
        GridMenu.setCellCount(0);
        GridMenu.columnCount = 1;
        GridMenu.setItems(2, "B\u1ea3n th\u00e2n");
    }
}
