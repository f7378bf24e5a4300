/*
 * Singleton overlay that shows a park's areas as a grid of 5 columns with 12 px cells, over the
 * parent screen it keeps updating and painting. Arrow keys move the selection with wrap-around,
 * vertical moves scroll the grid smoothly in update, and select sends a join for the chosen area
 * unless its value is 0. SetRooms must be called before keys or paint, because rooms is read
 * without a null check.
 */
package Main;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender;
import unnamed.SpriteStrip;

public final class RoomSelectScreen extends BaseScreen {
  private static RoomSelectScreen instance;
  /**
   * Sheet of 16 x 16 frames; each room's value is passed as the frame argument when drawing.
   */
  private static SpriteStrip statSheet = new SpriteStrip(
      Trigonometry.loadImage("/stat.png"), 16, 16);

  public static RoomSelectScreen getInstance() {
    if (instance == null) {
      instance = new RoomSelectScreen();
    }
    return instance;
  }

  private int[] rooms;
  private int selectedRoom;
  /**
   * ScrollY is the drawn offset and moves toward this target in update.
   */
  private int scrollTarget;
  /**
   * Holds the leftover fraction of the scroll step in sixteenths of a pixel.
   */
  private int scrollVelocity;
  private int scrollDelta;
  private int scrollY;
  private int maxScroll;
  BaseScreen parent;

  public void enter(BaseScreen screen) {
    super.onShow();
    this.parent = screen;
    this.scrollY = scrollTarget = 0;
    // The selection starts on room 1, not room 0.
    selectedRoom = 1;
  }

  private int columns;
  private int cellSize;

  public RoomSelectScreen() {
    columns = 5;
    cellSize = 12;
    rightCommand = new MenuItem("Đóng", new MenuCallbackAction(this));
    middleCommand = new MenuItem("Chọn", new ShowCallbackAction(this));
  }

  protected void select() {
    if (rooms[selectedRoom] == 0) {
      GameCanvas.showMessage("Phòng đã đầy.");
      return;
    }
    // Runs the close action before showing loading and sending the join for the chosen area of the
    // current park.
    this.rightCommand.action.execute();
    GameCanvas.showLoading();
    RequestSender.getInstance().sendJoin(GameCanvas.parkScreen.parkId, selectedRoom);
  }

  /**
   * Sets the rooms available for selection.
   */
  public void setRooms(int[] data) {
    this.rooms = data;
    // Example: 50 rooms give 10 * 12 - 25 - 36 = 59; with 25 rooms or fewer it is negative, so the
    // clamp to 0 in handleKeys wins.
    this.maxScroll = this.rooms.length / this.columns * this.cellSize - 25 - (3 * this.cellSize);
  }

  public void handleKeys() {
    super.handleKeys();
    boolean verticalMove = false;

    // Each key flag is cleared once handled, so one press moves one step; going down past the last
    // row jumps to room 0, and going up past the first row jumps to the last room, not to the same
    // column.
    if (GameCanvas.keysHeld[8]) {
      GameCanvas.keysHeld[8] = false;
      selectedRoom = selectedRoom + columns;
      if ((selectedRoom >= rooms.length)) {
        selectedRoom = 0;
      }
      verticalMove = true;
    }
    else if (GameCanvas.keysHeld[2]) {
      GameCanvas.keysHeld[2] = false;
      selectedRoom = selectedRoom - columns;
      if ((selectedRoom < 0)) {
        selectedRoom = (rooms.length - 1);
      }
      verticalMove = true;
    }
    else if (GameCanvas.keysHeld[4]) {
      GameCanvas.keysHeld[4] = false;
      selectedRoom--;
      if (selectedRoom < 0) {
        selectedRoom = rooms.length - 1;
      }
    }
    else if (GameCanvas.keysHeld[6]) {
      GameCanvas.keysHeld[6] = false;
      selectedRoom++;
      if ((selectedRoom >= rooms.length)) {
        selectedRoom = 0;
      }
    }

    if ((verticalMove)) {
      // Aims to put the selected row 25 px below the top: room 37 is in row 7, so the target is 84
      // - 25 = 59, then clamped to the range 0 to maxScroll.
      this.scrollTarget = (this.selectedRoom / this.columns) * this.cellSize - 25;

      if (this.scrollTarget > this.maxScroll) {
        this.scrollTarget = this.maxScroll;
      }
      if (this.scrollTarget < 0) {
        this.scrollTarget = 0;
      }

      // After a wrap to either end, the view jumps at once instead of gliding.
      if (selectedRoom == rooms.length - 1 || (selectedRoom == 0)) {
        this.scrollY = this.scrollTarget;
      }
    }
  }

  public void update() {
    // The parent keeps updating underneath this overlay.
    parent.update();
    if (scrollY != scrollTarget) {
      // Moves about a quarter of the remaining distance per frame: a distance of 20 from velocity
      // 0 gives velocity 80, a step of 80 >> 4 = 5 and a remainder of 80 & 15 = 0.
      scrollDelta = (scrollTarget - scrollY) << 2;
      scrollVelocity += scrollDelta;
      scrollY += scrollVelocity >> 4;

      scrollVelocity = scrollVelocity & 15;
    }
  }

  public void paint(Graphics g) {
    g.translate(0, 0);
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    // The parent is painted first so that this box is drawn over it.
    parent.paint(g);

    GridMenu.drawBox(g, GameCanvas.screenCenterX - 35, GameCanvas.screenCenterY - 42, 71, 94);

    FontManager.boldFont.drawString(g, "Khu vực " + selectedRoom, GameCanvas.screenCenterX, GameCanvas.screenCenterY + 28, 2);

    this.drawRooms(g);
    super.paint(g);
  }

  private void drawRooms(Graphics g) {
    // The grid origin sits 31 px left of and 38 px above the screen centre, is clipped to a 60 x
    // 61 window starting at y 3, and is then shifted up by scrollY.
    g.translate(GameCanvas.screenCenterX - 31, GameCanvas.screenCenterY - 38);
    g.setClip(0, 3, 60, 61);
    g.translate(0, -scrollY);
    g.setColor(selectionColor);
    // The highlight is inset 3 px inside the selected cell, at column index % columns and row
    // index / columns.
    g.fillRect(selectedRoom % columns * cellSize + 3, selectedRoom / columns * cellSize + 3, cellSize - 3, cellSize - 3);

    for (int i = 0; i < rooms.length; ++i) {
      statSheet.drawFrame(rooms[i], i % columns * cellSize, i / columns * cellSize, 0, g);
    }
  }

}
