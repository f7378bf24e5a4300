/*
 * Singleton screen that keeps a flat room vector with tier header rows inserted by setRooms. It
 * paints the rows in a clipped, scrolling panel and moves a selection that skips headers. Key
 * handling sets a target scroll, and update eases toward it and slides the panel in. Confirming a
 * room sends the request and resets the table list's selection and scroll. The static block loads
 * the room and status icons once; a failed load leaves that image null.
 */
package unnamed;

import Main.FontManager;
import Main.GameCanvas;
import Main.GridMenu;
import Main.TableSelectScreen;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Singleton screen listing the game rooms grouped by tier.
 *
 * <p>Supports room selection and a menu with player statistics
 * (achievements, top players, richest players, friends).</p>
 */
public final class RoomListScreen extends BaseScreen {
    private static RoomListScreen instance;
    private static Image roomImage;
    /**
     * Built by setRooms: each tier starts with a header RoomSlot whose number is -1, followed by
     * that tier's rooms. It must be set before paint, handleKeys or confirmRoom run.
     */
    private Vector rooms;
    /**
     * Index into rooms, reset to 1, which is the first room after the leading header.
     */
    private int selectedIndex;
    /**
     * Pixel scroll the view eases toward, clamped by handleKeys to the range 0 to maxScroll.
     */
    private int targetScroll;
    private int scrollOffset;
    /**
     * Carries the low four bits of the easing step from one frame to the next.
     */
    private int scrollVelocity;
    private int scrollDelta;
    /**
     * Total row height minus the screen height less five rows; computed in setRooms.
     */
    private int maxScroll;
    /**
     * Indexed by RoomSlot.tier in paint, so tiers must be 0, 1 or 2.
     */
    private String[] tierNames = {"Phòng sơ cấp", "Phòng trung cấp", "Phòng cao thủ"};
    public String roomTitle;
    /**
     * Horizontal paint offset. slideOut and slideIn push it off screen, and update halves it back
     * toward 0.
     */
    private int slideOffset;
    private MenuItem chooseItem;
    private MenuItem menuItem = new MenuItem("Menu", new ShowGameMenuCommand(this));
    private MenuItem closeItem;
    private static Image statImage;

    public static RoomListScreen getInstance() {
        if (instance == null) {
            instance = new RoomListScreen();
        }
        return instance;
    }

    static {
        try {
            roomImage = Image.createImage("/room.png");
        } catch (IOException e) {
        }
        try {
            statImage = Image.createImage("/stat.png");
        } catch (IOException e) {
        }
    }

    public final void slideOut() {
        this.slideOffset = -GameCanvas.screenWidth;
    }

    public final void slideIn() {
        // Starts the panel two screen widths to the right.
        this.slideOffset = GameCanvas.screenWidth << 1;
    }

    public final void onShow() {
        super.onShow();
        this.targetScroll = 0;
        this.scrollOffset = 0;
        // Index 1 assumes row 0 is a header, which setRooms always produces for a non-empty list.
        this.selectedIndex = 1;
        this.middleCommand = this.chooseItem;
        this.leftCommand = this.menuItem;
        this.rightCommand = this.closeItem;
    }

    public RoomListScreen() {
        // These two buttons are created after the field initializers have already built menuItem.
        this.chooseItem = new MenuItem("Chọn", new RefreshCommand(this));
        this.closeItem = new MenuItem("Đóng", new OpenMenuAction2(this));
        this.middleCommand = this.chooseItem;
    }

    public final void showStatsMenu() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Xem thành tích", new ReconnectAction2(this)));
        items.addElement(new MenuItem("Top cao thủ", new CloseSessionAction(this)));
        items.addElement(new MenuItem("Top đại gia", new ReleaseSessionAction(this)));
        items.addElement(new MenuItem("Bạn bè", new FriendsAction(this)));
        GameCanvas.menu.open(items, 0);
    }

    protected final void onLeave() {
        // Opens the park manager when this screen is left and drops the left soft key.
        GameCanvas.friendListScreen.openFriends();
        this.middleCommand = null;
    }

    protected final void confirmRoom() {
        byte roomIndex = ((RoomSlot) this.rooms.elementAt(this.selectedIndex)).number;
        // Header rows carry -1 and are ignored. For a room, the request is sent, the table list is
        // reset to its first row at the top, and the waiting screen is shown.
        if (roomIndex != -1) {
            RequestSender2.getInstance().requestTables(roomIndex);
            TableSelectScreen.getInstance().selectedIndex = 0;
            TableSelectScreen screen = TableSelectScreen.getInstance();
            TableSelectScreen.getInstance().scrollTargetY = 0;
            screen.scrollY = 0;
            GameCanvas.showLoading();
        }
    }

    public final void paint(Graphics g) {
        GameCanvas.gameMap.paintTerrain(g);
        // Removes any translation left by the background painter, so the slide offset applies from
        // the screen origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(this.slideOffset, 0);

        // The list is painted only when no dialog is open; super.paint runs either way.
        if (GameCanvas.activeOverlay == null) {
            GridMenu.drawPanel(g, this.roomTitle, 0, 1, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 90, 20);

            // Moves below the panel title and clips to the inner area. Screens narrower than 150
            // get 10 extra pixels of clip height.
            g.translate(0, 25 + BaseScreen.lineHeight);
            g.setClip(25, 1, GameCanvas.screenWidth - 50,
                    GameCanvas.screenHeight - 25 - 28 - BaseScreen.lineHeight + (GameCanvas.screenWidth < 150 ? 10 : 0));
            g.translate(0, -this.scrollOffset);

            int y = 0;
            for (int i = 0; i < this.rooms.size(); i++) {
                // The highlight is drawn before the row content, so the text sits on top of it.
                if (i == this.selectedIndex) {
                    GridMenu.drawRow(g, 25, y, GameCanvas.screenWidth - 50, BaseScreen.lineHeight);
                }

                RoomSlot room = (RoomSlot) this.rooms.elementAt(i);
                if (room.number == -1) {
                    // Tier header row
                    FontManager.listFont.drawString(g, this.tierNames[room.tier], 40, y + 3, 0);
                    g.setColor(0x66AA55);
                    g.fillRect(23, y + 17, GameCanvas.screenWidth - 40, 1);
                    // Header rows are 3 pixels taller than room rows, so y is not simply i times
                    // lineHeight.
                    y += BaseScreen.lineHeight + 3;
                } else {
                    g.drawImage(roomImage, 30, y + 2, 0);
                    FontManager.listFont.drawString(g, new StringBuffer("Phòng ").append(room.number).toString(), 50, y + 2, 0);

                    if (room.status >= 0 && room.status <= 2) {
                        // The status selects a 16-pixel strip of statImage at y = status * 16;
                        // values outside 0 to 2 draw no icon.
                        g.drawRegion(statImage, 0, room.status << 4, 16, 16, 0, GameCanvas.screenWidth - 40, y + 3, 0);
                    }

                    y += BaseScreen.lineHeight;
                }
            }
        }

        super.paint(g);
    }

    public final void handleKeys() {
        super.handleKeys();
        boolean scrollChanged = false;

        // Key 8 moves the selection down, key 2 moves it up; header rows are skipped
        if (GameCanvas.keysHeld[8]) {
            // The key flag is cleared after reading, so one press moves the selection one step.
            GameCanvas.keysHeld[8] = false;
            this.selectedIndex++;
            // Wrapping goes to index 1, the first room. With rows [H,r,r,H,r], going down from
            // index 2 lands on header 3 and then steps to 4.
            if (this.selectedIndex >= this.rooms.size()) {
                this.selectedIndex = 1;
            }
            if (((RoomSlot) this.rooms.elementAt(this.selectedIndex)).number == -1) {
                this.selectedIndex++;
            }
            if (this.selectedIndex >= this.rooms.size()) {
                this.selectedIndex = 1;
            }
            scrollChanged = true;
        } else if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            this.selectedIndex--;
            // From index 1, the header at 0 is skipped to -1, and the second check wraps to the
            // last row.
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.rooms.size() - 1;
            }
            if (((RoomSlot) this.rooms.elementAt(this.selectedIndex)).number == -1) {
                this.selectedIndex--;
            }
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.rooms.size() - 1;
            }
            scrollChanged = true;
        }

        if (scrollChanged) {
            // Keeps the selected row two rows above the view bottom. For example, lineHeight 20,
            // viewHeight 200 and index 12 give 240 - 160 = 80, which is then clamped.
            this.targetScroll = this.selectedIndex * BaseScreen.lineHeight - (GameCanvas.screenCenterY - 2 * BaseScreen.lineHeight);
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            // At the first or last row the scroll jumps straight to the target, so a wrap does not
            // animate across the whole list.
            if (this.selectedIndex == this.rooms.size() - 1 || this.selectedIndex <= 1) {
                this.scrollOffset = this.targetScroll;
            }
        }
    }

    public final void update() {
        if (this.slideOffset != 0) {
            this.slideOffset += -this.slideOffset >> 1;
        }
        // Negative offsets stall at -1 because -(-1) >> 1 is 0, so this snaps them to 0. For
        // example, -240 goes -120, -60, -30, -15, -8, -4, -2, -1, then 0.
        if (this.slideOffset == -1) {
            this.slideOffset = 0;
        }

        if (this.scrollOffset != this.targetScroll) {
            // Fixed-point easing: four times the distance is added to the velocity, the view moves
            // velocity / 16, and four low bits are kept. A distance of 80 adds 320 and moves 20
            // pixels, a quarter of the gap.
            this.scrollDelta = (this.targetScroll - this.scrollOffset) << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
        }
    }

    public final void setRooms(Vector roomList) {
        this.rooms = new Vector();
        // -1 is below every tier, so the first room always opens a header.
        byte currentTier = -1;
        // Sorts the caller's vector by tier in place, so its order changes for the caller too.
        sortRooms(roomList, 0, roomList.size() - 1);

        for (int i = 0; i < roomList.size(); i++) {
            RoomSlot room = (RoomSlot) roomList.elementAt(i);
            byte tier = room.tier;
            // A header is added each time the tier rises; sorting first makes each tier appear
            // once.
            if (currentTier < tier) {
                this.rooms.addElement(new RoomSlot((byte) -1, (byte) 0, (byte) 0, tier));
                currentTier = tier;
            }

            // Insert in ascending room number order within the tier
            int insertIndex;
            // Walks back past rooms with higher numbers and stops at a header, a lower or equal
            // number, or index 0. With [H,3,7], inserting 5 stops at 3 and lands at index 2.
            for (insertIndex = this.rooms.size() - 1; insertIndex > 0; insertIndex--) {
                RoomSlot existing = (RoomSlot) this.rooms.elementAt(insertIndex);
                if (existing.number != -1 && existing.number > room.number) {
                    continue;
                }
                break;
            }

            this.rooms.insertElementAt(room, insertIndex + 1);
        }

        this.selectedIndex = 1;
        // Negative for short lists; handleKeys clamps to 0 after clamping to maxScroll, so the
        // target stays 0.
        this.maxScroll = this.rooms.size() * BaseScreen.lineHeight - (GameCanvas.screenHeight - BaseScreen.lineHeight * 5);
    }

    /** Quicksort of the rooms by tier. */
    private static void sortRooms(Vector roomList, int start, int end) {
        // Ranges of zero or one element return at once, including end = -1 for an empty vector.
        if (end - start <= 0) {
            return;
        }

        // The last element's tier is the pivot; i scans up for a tier not below it, and j scans
        // down for one not above it.
        byte pivot = ((RoomSlot) roomList.elementAt(end)).tier;
        int i = start - 1;
        int j = end;

        while (true) {
            i++;
            if (((RoomSlot) roomList.elementAt(i)).tier < pivot) {
                continue;
            }

            // j never goes below 0, even when start is greater than 0.
            while (j > 0) {
                j--;
                if (((RoomSlot) roomList.elementAt(j)).tier <= pivot) {
                    break;
                }
            }

            // Once the scans cross, the pivot is swapped to i and both sides are sorted. Equal
            // tiers end up in no fixed order, which is why setRooms orders room numbers itself.
            if (i >= j) {
                swapRooms(roomList, i, end);
                sortRooms(roomList, start, i - 1);
                sortRooms(roomList, i + 1, end);
                break;
            }

            swapRooms(roomList, i, j);
        }
    }

    /**
     * Exchanges two elements by index; passing the same index twice leaves the vector unchanged.
     */
    private static void swapRooms(Vector roomList, int i, int j) {
        Object temp = roomList.elementAt(j);
        roomList.setElementAt(roomList.elementAt(i), j);
        roomList.setElementAt(temp, i);
    }
}
