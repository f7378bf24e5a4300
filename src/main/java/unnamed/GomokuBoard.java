/*
 * Runs the client side of a 20-by-20 five-in-a-row match on a table screen. getInstance builds the
 * one shared board, and startBattle clears it and sets whose turn it is. handleKeys moves a cursor
 * from key flags, placeMove stores the local user's stone and reports it as a move or a win, and
 * onRemoteMove stores a stone played by anyone. The board array, the turn id in currentTurn and the
 * move deadline are shared by these calls, and currentTurn equal to the local user's id is what
 * allows placeMove. update eases the visible window toward the cursor each frame, and paint draws
 * the grid, stones, win line, cursor and frames inside that window.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameManager;
import Main.GameMidlet;
import Main.ItemPacketSender;
import Main.PlayerInfo;
import Main.ServerSender;
import Main.Trigonometry;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GomokuBoard extends BaseBattleScreen
{
  /**
   * Created lazily by getInstance and returned on every later call.
   */
  private static GomokuBoard instance;
  private int targetScrollX;
  private int targetScrollY;
  private int velocityX;
  private int velocityY;
  /**
   * Sub-pixel remainders of the scroll easing, in sixteenths of a pixel, kept between 0 and 15 by
   * update.
   */
  private int fractionX;
  private int fractionY;
  private int scrollX;
  private int scrollY;
  /**
   * Largest scroll offsets that keep the view inside the board; update clamps to these and
   * to 0.
   */
  private int maxScrollX;
  private int maxScrollY;
  /**
   * Indexed as board[col][row]; -1 marks an empty cell, and any other value is the id of the
   * player whose stone sits there.
   */
  private int[][] board = new int[20][20];
  private int cooldown;
  private int cursorCol = 10;
  private int cursorRow = 10;
  /**
   * winStartCol of -1 means there is no win line to draw; checkWin sets these four to one end
   * stone and a unit direction, and paint draws four steps along it.
   */
  private int winStartCol = -1;
  private int winStartRow = -1;
  private int winDirX = -1;
  private int winDirY = -1;
  /**
   * Left shift that centres the view on screens wider than 260 px; it is 0 otherwise.
   */
  private int offsetX;
  private static Image[] pieceImages;
  /**
   * Static, so every constructor run overwrites it: 12 px below a 200 px screen width and 16 px
   * otherwise.
   */
  private static int cellSize;
  private int viewWidth;
  private int viewHeight;

  public static GomokuBoard getInstance()
  {
    if (instance == null) {
      return instance = new GomokuBoard();
    }
    return instance;
  }

  public GomokuBoard() {
    // Example: a 240x320 screen gives cellSize 16, viewWidth 220, viewHeight 240 after capping
    // 260, maxScrollX 100, maxScrollY 80, and offsetX 0 because (240-20-240)/2 is -10.
    if (GameCanvas.screenWidth < 200) {
      cellSize = 12;
      pieceImages = new Image[2];
      pieceImages[0] = Trigonometry.loadImage("/crs0.png");
      pieceImages[1] = Trigonometry.loadImage("/crl1.png");
    } else {
      cellSize = 16;
      pieceImages = new Image[2];
      pieceImages[0] = Trigonometry.loadImage("/cr0.png");
      pieceImages[1] = Trigonometry.loadImage("/cr1.png");
    }

    viewWidth = GameCanvas.screenWidth - 20;
    viewHeight = GameCanvas.screenHeight - 35 - 25;
    if (viewWidth > 240) viewWidth = 240;
    if (viewHeight > 240) viewHeight = 240;
    maxScrollX = 20 * cellSize - viewWidth;
    maxScrollY = 20 * cellSize - viewHeight;
    offsetX = (GameCanvas.screenWidth - 20 - 240) / 2;
    if (offsetX < 0) offsetX = 0;
  }

  protected final void returnToTable()
  {
    GameManager.getInstance().resetSeats();
    GameManager.getInstance().onShow();
    GameCanvas.activeOverlay = GameCanvas.resultsScreen;
  }

  public final void startBattle(int side, int seconds)
  {
    battleStarted = true;
    middleCommand = moveCommand;
    leftCommand = menuCommand;
    winDirY = -1;
    winDirX = -1;
    winStartRow = -1;
    winStartCol = -1;
    // side holds the id of the player to move, and placeMove compares it with the local user's id.
    currentTurn = side;
    turnSeconds = seconds;
    cursorCol = 10;
    cursorRow = 10;
    // Aims the scroll so the cursor cell sits near the screen centre: cell 10 with cellSize 16 on
    // a 240-wide screen gives 160-120 = 40, and update clamps the result later.
    targetScrollX = cursorCol * cellSize - (GameCanvas.screenWidth >> 1);
    targetScrollY = cursorRow * cellSize - (GameCanvas.screenHeight >> 1);
    // Every cell becomes -1 (empty), which clears stones left from an earlier game on this shared
    // instance.
    for (int col = 0; col < 20; col++) {
      for (int row = 0; row < 20; row++) {
        board[col][row] = -1;
      }
    }
    // Deadline for the first move in milliseconds; onRemoteMove restarts it after every stone.
    deadline = System.currentTimeMillis() + seconds * 1000;

    // Posts one of two notices, depending on whether the local user moves first.
    if (side == GameMidlet.player.id) {
      GameManager.getInstance();
      GameManager.showAlert("Bạn đánh trước.");
    } else {
      GameManager.getInstance();
      GameManager.showAlert("Đối thủ đánh trước.");
    }
  }

  public final void handleKeys() {
    boolean moved = false;
    // Flags 2 and 8 move the row and wrap from one edge to the other, while 4 and 6 move the
    // column and stop at 0 and 19. Only one direction is handled per frame. The row keys clear
    // only their own flag, and the column keys clear every key.
    if (GameCanvas.keysHeld[2]) {
      GameCanvas.keysHeld[2] = false;
      cursorRow -= 1;
      if (cursorRow < 0) {
        cursorRow = 19;
      }
      moved = true;
    } else if (GameCanvas.keysHeld[8]) {
      GameCanvas.keysHeld[8] = false;
      cursorRow += 1;
      if (cursorRow > 19) {
        cursorRow = 0;
      }
      moved = true;
    } else if (GameCanvas.keysHeld[4]) {
      GameCanvas.clearKeys();
      cursorCol -= 1;
      if (cursorCol < 0) {
        cursorCol = 0;
      }
      moved = true;
    } else if (GameCanvas.keysHeld[6]) {
      GameCanvas.clearKeys();
      cursorCol += 1;
      if (cursorCol > 19) {
        cursorCol = 19;
      }
      moved = true;
    }

    // Targets are recomputed only after a move; update does the actual easing.
    if (moved) {
      targetScrollX = cursorCol * cellSize - (GameCanvas.screenWidth >> 1);
      targetScrollY = cursorRow * cellSize - (GameCanvas.screenHeight >> 1);
    }

    super.handleKeys();
  }

  // Checks the four lines through the stone: exactly five in a row wins unless both ends are blocked.
  private boolean checkWin(int col, int row) {
    // color is the stone just placed, and each of the four scans below walks outward from it while
    // cells keep that value.
    int color = board[col][row];
    int lowBlocked = 0; int highBlocked = 0;

    // lowCol and highCol step along the first (column) index and each stops one cell beyond the
    // run, so their difference is the run length plus one: stones at columns 3 to 7 leave lowCol
    // at 2 and highCol at 8, a difference of 6.
    int lowCol = col; int highCol = col;
    while (lowCol >= 0 && board[lowCol][row] == color) --lowCol;
    // An end counts as blocked only when the cell past it holds another player's stone; the board
    // edge and empty cells count as open.
    if (lowCol >= 0) lowBlocked = (board[lowCol][row] != color) && (board[lowCol][row] != -1) ? 1 : 0;
    while (highCol <= 19 && board[highCol][row] == color) ++highCol;
    if (highCol <= 19) highBlocked = (board[highCol][row] != color) && (board[highCol][row] != -1) ? 1 : 0;
    // A run longer than five posts a notice without returning, so the other three directions are
    // still checked.
    if (highCol - lowCol > 6) {
      GameManager.getInstance();
      GameManager.showAlert("6 quân không thắng"); } else {
      if (highCol - lowCol == 6) {
        if ((lowBlocked == 0) || (highBlocked == 0)) {
          // The recorded win starts at the lowest-column stone and runs in the +x direction.
          winStartCol = (lowCol + 1);
          winStartRow = row;
          winDirX = 1;
          winDirY = 0;
          return true;
        }
        GameManager.getInstance();
        GameManager.showAlert("Chặn 2 đầu không thắng");
      }
    }
    // The same scan along the second (row) index checks the vertical line.
    int lowBlocked2 = 0; int highBlocked2 = 0;
    int lowRow = row; int highRow = row;
    while (lowRow >= 0 && board[col][lowRow] == color) --lowRow;
    if (lowRow >= 0) lowBlocked2 = (board[col][lowRow] != color) && (board[col][lowRow] != -1) ? 1 : 0;
    while (highRow <= 19 && board[col][highRow] == color) ++highRow;
    if (highRow <= 19) highBlocked2 = (board[col][highRow] != color) && (board[col][highRow] != -1) ? 1 : 0;
    if (highRow - lowRow > 6) {
      GameManager.getInstance();
      GameManager.showAlert("6 quân không thắng"); } else {
      if (highRow - lowRow == 6) {
        if ((lowBlocked2 == 0) || (highBlocked2 == 0)) {
          winStartCol = col;
          winStartRow = (lowRow + 1);
          winDirX = 0;
          winDirY = 1;
          return true;
        }
        GameManager.getInstance();
        GameManager.showAlert("Chặn 2 đầu không thắng");
      }
    }
    // This diagonal runs through (col-k,row-k) and (col+k,row+k). The stone is counted in both
    // aBack and aFwd, so aEnd - aStart again equals the stone count plus one.
    int backBlocked = 0; int fwdBlocked = 0;
    int aStart = col; int aEnd = col;
    int aFwd = 0; int aBack = 0;
    while ((aStart >= 0) && (row - aBack >= 0) && (board[aStart][(row - aBack)] == color)) {
      --aStart;
      ++aBack;
    }
    if ((aStart >= 0) && (row - aBack >= 0)) backBlocked = (board[aStart][(row - aBack)] != color) && (board[aStart][(row - aBack)] != -1) ? 1 : 0;
    while ((aEnd <= 19) && (row + aFwd <= 19) && (board[aEnd][(row + aFwd)] == color)) {
      ++aFwd;
      ++aEnd;
    }
    if ((aEnd <= 19) && (row + aFwd <= 19)) fwdBlocked = (board[aEnd][(row + aFwd)] != color) && (board[aEnd][(row + aFwd)] != -1) ? 1 : 0;
    if (aEnd - aStart > 6) {
      GameManager.getInstance();
      GameManager.showAlert("6 quân không thắng"); } else {
      if (aEnd - aStart == 6) {
        if ((backBlocked == 0) || (fwdBlocked == 0)) {
          // The recorded start is the last stone in the forward direction, and the line is drawn
          // back toward lower column and row.
          winStartCol = (aEnd - 1);
          winStartRow = (row + aFwd - 1);
          winDirX = -1;
          winDirY = -1;
          return true;
        }
        GameManager.getInstance();
        GameManager.showAlert("Chặn 2 đầu không thắng");
      }
    }
    // The other diagonal runs through (col-k,row+k) and (col+k,row-k); its win starts at the stone
    // with the highest column and is drawn toward higher rows.
    int backBlocked2 = 0; int fwdBlocked2 = 0;
    int bStart = col; int bEnd = col;
    int bFwd = 0; int bBack = 0;
    while ((bStart >= 0) && (row + bFwd <= 19) && (board[bStart][(row + bFwd)] == color)) {
      --bStart;
      ++bFwd;
    }
    if ((bStart >= 0) && (row + bFwd <= 19)) backBlocked2 = (board[bStart][(row + bFwd)] != color) && (board[bStart][(row + bFwd)] != -1) ? 1 : 0;
    while ((bEnd <= 19) && (row - bBack >= 0) && (board[bEnd][(row - bBack)] == color)) {
      ++bBack;
      ++bEnd;
    }
    if ((bEnd <= 19) && (row - bBack >= 0)) fwdBlocked2 = (board[bEnd][(row - bBack)] != color) && (board[bEnd][(row - bBack)] != -1) ? 1 : 0;
    if (bEnd - bStart > 6) {
      GameManager.getInstance();
      GameManager.showAlert("6 quân không thắng"); } else {
      if (bEnd - bStart == 6) {
        if ((backBlocked2 == 0) || (fwdBlocked2 == 0)) {
          winStartCol = (bEnd - 1);
          winStartRow = (row - bBack + 1);
          winDirX = -1;
          winDirY = 1;
          return true;
        }
        GameManager.getInstance();
        GameManager.showAlert("Chặn 2 đầu không thắng");
      }
    }

    // No direction holds exactly five with an open end, and the win fields keep their previous
    // values.
    return false;
  }

  public final void placeMove()
  {
    GameCanvas.clearKeys();
    // A stone is placed only on the local user's turn and only on an empty cell, but the key flags
    // are cleared first in every case.
    if (currentTurn != GameMidlet.player.id) {
      return;
    }
    if (board[cursorCol][cursorRow] != -1) return;
    board[cursorCol][cursorRow] = currentTurn;
    // Clearing currentTurn ends the local turn at once, so further presses are refused until
    // onRemoteMove sets the next mover.
    currentTurn = -1;
    if (checkWin(cursorCol, cursorRow)) {
      // A win is sent with the line found by checkWin plus the placed cell; otherwise only the
      // cell is sent, narrowed to bytes, which 0 to 19 fit.
      ItemPacketSender.getInstance().sendWin(roomId, tableId, winStartCol, winStartRow, winDirX, winDirY, cursorCol, cursorRow);
    }
    else ItemPacketSender.getInstance().sendMove(roomId, tableId, (byte)cursorCol, (byte)cursorRow);
  }

  public final void update()
  {
    // cooldown counts down once per call and stops at 0.
    if (cooldown > 0) {
      --cooldown;
    }
    middleCommand = moveCommand;
    rightCommand = null;
    if (!battleStarted) { middleCommand = backCommand; leftCommand = null; } else {
      leftCommand = menuCommand;
    }
    // A passed deadline is reset to 0, and now is refreshed only while a deadline is
    // pending.
    if (deadline != 0L) {
      now = System.currentTimeMillis();
      if (now > deadline) {
        deadline = 0L;
      }
    }
    // Eases the view toward the cursor using 4-bit fixed-point steps.
    if ((scrollX != targetScrollX) || (scrollY != targetScrollY)) {
      // Each call moves about a quarter of the remaining distance and carries the rest in
      // sixteenths. From 0 toward 40 the steps are 10, then 7 with 8 carried, then 6 with 4
      // carried. The arithmetic shift and the mask keep the carry at 0 to 15 even when moving
      // backward.
      velocityX = (targetScrollX - scrollX << 2);
      velocityY = (targetScrollY - scrollY << 2);
      fractionX += velocityX;
      scrollX += (fractionX >> 4);
      fractionX &= 15;
      fractionY += velocityY;
      scrollY += (fractionY >> 4);
      fractionY &= 15;
      // Clamping keeps the view on the board even when the target lies outside it, such as a
      // negative target for cells near the top left.
      if (scrollX > maxScrollX) scrollX = maxScrollX;
      if (scrollX < 0) scrollX = 0;
      if (scrollY > maxScrollY) scrollY = maxScrollY;
      if (scrollY < 0) scrollY = 0;
    }
  }

  public final void paint(Graphics graphics)
  {
    // Resets any translation and clip left by earlier drawing, so the background covers the whole
    // screen.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    BaseScreen.drawBackground(graphics);
    graphics.setClip(10 + offsetX, 25, viewWidth + 1, viewHeight + 1);
    // Board coordinates start at the view's top-left corner, shifted back by the scroll, so cell
    // (c,r) is drawn at c*cellSize, r*cellSize.
    graphics.translate(-scrollX, -scrollY);
    graphics.translate(10 + offsetX, 25);
    graphics.setColor(15461355);
    graphics.fillRect(0, 0, 20 * cellSize, 20 * cellSize);

    // Darker lines run through cell centres, where stones sit; lighter lines mark cell edges and
    // quarter-cell offsets.
    for (int i = 0; i < 20; i++) {
      graphics.setColor(12829635);
      graphics.fillRect(i * cellSize + cellSize / 2, 0, 1, 20 * cellSize);
      graphics.fillRect(0, i * cellSize + cellSize / 2, 20 * cellSize, 1);

      graphics.setColor(14277119);
      graphics.fillRect(0, i * cellSize, 20 * cellSize, 1);
      graphics.fillRect(0, i * cellSize - cellSize / 4, 20 * cellSize, 1);
      graphics.fillRect(0, i * cellSize + cellSize / 4, 20 * cellSize, 1);
    }

    // The win line spans four cells from the recorded end along its direction, which joins the
    // centres of all five stones.
    if (winStartCol != -1) {
      graphics.setColor(12723746);
      graphics.drawLine(winStartCol * cellSize + cellSize / 2, winStartRow * cellSize + cellSize / 2, (winStartCol + (winDirX << 2)) * cellSize + cellSize / 2, (winStartRow + (winDirY << 2)) * cellSize + cellSize / 2);
    }

    for (int col = 0; col < 20; col++) {
      for (int row = 0; row < 20; row++) {
        if (board[col][row] != -1) {
          // Image 0 is used for the local user's stones and image 1 for anyone else's. Anchor 3 is
          // HCENTER|VCENTER, so each stone is centred one pixel right of and below the cell
          // centre.
          graphics.drawImage(pieceImages[(board[col][row] == GameMidlet.player.id ? 0 : 1)], col * cellSize + cellSize / 2 + 1, row * cellSize + cellSize / 2 + 1, 3);
        }
      }

      graphics.setColor(12573412);
    }

    graphics.setColor(6250078);
    // On the local user's turn the cursor blinks, visible for 5 of every 10 frames; otherwise it
    // is drawn every frame.
    if ((currentTurn != GameMidlet.player.id) || (GameCanvas.frameCounter % 10 < 5)) {
      graphics.drawRect(cursorCol * cellSize, cursorRow * cellSize, cellSize, cellSize);
      graphics.drawRect(cursorCol * cellSize + 1, cursorRow * cellSize + 1, cellSize - 2, cellSize - 2);
    }

    // Translation and clip are reset before each later part, so the frame, the panel and the base
    // painting use screen coordinates.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

    graphics.setColor(3114306);
    graphics.drawRect(10 + offsetX, 25, viewWidth, viewHeight);
    graphics.setColor(4365910);
    graphics.drawRect(10 + offsetX - 1, 24, viewWidth + 2, viewHeight + 2);
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    drawBoard(graphics);
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    super.paint(graphics);
  }

  public final void onRemoteMove(int piece, byte col, byte row, int side)
  {
    // The cursor jumps to the played cell, so the view follows each move.
    cursorCol = col;
    cursorRow = row;
    // Every stone restarts the move timer for the next player.
    deadline = System.currentTimeMillis() + turnSeconds * 1000;
    board[col][row] = piece;
    currentTurn = side;
    // checkWin is called here for its side effects: it fills the win fields that paint uses and
    // posts any notices.
    checkWin(col, row);
    targetScrollX = (cursorCol * cellSize - (GameCanvas.screenWidth >> 1));
    targetScrollY = (cursorRow * cellSize - (GameCanvas.screenHeight >> 1));
  }

  /**
   * The name of the seated player with this id, for the win message; an unknown id gives "".
   */
  public final String getPlayerName(int id)
  {
    for (int i = 0; i < players.size(); i++) {
      PlayerInfo info = (PlayerInfo) players.elementAt(i);
      if (info.id == id) return info.name;
    }
    return "";
  }

  public final void sendChat(String text)
  {
    // Blank or whitespace-only text is dropped; otherwise the text goes into the local log under
    // the user's id before it is sent to the table.
    if (text.trim().equals("")) return;
    GameManager.getInstance().showNotice(GameMidlet.player.id, text);
    ServerSender.getInstance().sendTableChat(roomId, tableId, text);
  }
}
