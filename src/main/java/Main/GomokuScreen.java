package Main;

/*
 * Runs the client side of a gomoku match. It keeps a 20 by 20 board of player ids, moves a cursor
 * with keypad keys, scrolls a 240-pixel board view to follow it, draws stones, timers and names,
 * and detects five in a row. The packet handler drives it through startGame, applyMove and
 * showAlert, while tryPlace places the local stone and sends it to the server. A game is live
 * while active is true, and the local player may move only while turnOwner holds their id. update
 * eases the scroll each frame and expires the turn timer that paint reads.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class GomokuScreen extends BaseScreen implements TextListener {

    private static GomokuScreen instance;

    /**
     * Lazily creates the single screen on first call, not synchronized; the constructor reads the
     * screen size at that moment.
     */
    public static GomokuScreen getInstance() {
        if (instance == null) {
            return (instance = new GomokuScreen());
        }
        return instance;
    }

    /**
     * True between startGame and showAlert; it gates chat on key presses and decides which soft
     * keys update shows.
     */
    public boolean active;
    /**
     * Scroll position that centres the cursor; scrollX and scrollY approach it a fraction at a
     * time in update.
     */
    private int targetX;
    private int targetY;
    private int velX;
    private int velY;
    /**
     * Sub-pixel remainders in sixteenths of a pixel, kept between frames so that small gaps still
     * close.
     */
    private int fracX;
    private int fracY;
    private int scrollX;
    private int scrollY;
    private int maxScrollX;
    private int maxScrollY;

    /**
     * Indexed [x][y]; each cell holds -1 when empty or the id of the player whose stone is there.
     */
    private int[][] board = new int[20][20];
    /**
     * The same vector as GameManager's seats, set by the packet handler, read as PlayerInfo
     * entries for names, scores and timers.
     */
    public Vector seats;
    /**
     * Wall-clock time the current turn ends; 0 means no running timer, which hides the countdown.
     */
    private long turnDeadline;
    private long currentTime;
    private int turnSeconds;
    /**
     * Id of the player allowed to move, or -1 when nobody may place, as after a local placement or
     * at game end.
     */
    private int turnOwner = -1;
    private int cooldown;
    private int cursorX = 10;
    private int cursorY = 10;
    public byte roomId;
    public byte tableId;
    /**
     * Winning line as its first stone and step direction; winStartX of -1 means no line is drawn.
     */
    private int winStartX = -1;
    private int winStartY = -1;
    private int winDirX = -1;
    private int winDirY = -1;
    /**
     * Left inset that centres the 240-pixel board within the screen width left after the 10-pixel
     * side margins.
     */
    private int boardOffsetX;
    private static Image[] stoneImages;
    /**
     * Static but set by the constructor: 12 pixels on screens narrower than 200, otherwise 16.
     */
    private static int cellSize;
    private MenuItem playCommand;
    private MenuItem okCommand;
    private MenuItem menuCommand;
    MenuItem chatCommand;

    /**
     * Ends the match on the client: only the OK soft key remains, turnOwner of -1 blocks placing,
     * and turnSeconds of 0 is what a later applyMove would use to set a deadline.
     */
    public void showAlert(String msg) {
        leftCommand = null;
        middleCommand = okCommand;
        GameCanvas.showMessageFlagged(msg, false);
        active = false;
        turnOwner = -1;
        turnSeconds = 0;
    }

    /**
     * firstId is the id of the player who moves first and turnLength the seconds per turn. The
     * board is reset to -1, the win marker cleared and the cursor recentred at 10,10 before the
     * first turn's timer starts.
     */
    public void startGame(int firstId, int turnLength) {
        active = true;
        middleCommand = playCommand;
        leftCommand = menuCommand;
        winDirY = -1;
        winDirX = -1;
        winStartY = -1;
        winStartX = -1;
        turnOwner = firstId;
        turnSeconds = turnLength;
        cursorX = 10;
        cursorY = 10;
        // Centres the cursor cell on screen; for example, a 240-wide screen with 16-pixel cells
        // gives 10 * 16 - 120 = 40.
        targetX = cursorX * cellSize - (GameCanvas.screenWidth >> 1);
        targetY = cursorY * cellSize - (GameCanvas.screenHeight >> 1);

        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                board[i][j] = -1;
            }
        }
        turnDeadline = System.currentTimeMillis() + turnLength * 1000;
        if (firstId == GameMidlet.player.id) {
            GameManager.getInstance().showAlert("Bạn đánh trước.");
        } else {
            GameManager.getInstance().showAlert("Đối thủ đánh trước.");
        }
    }

    public GomokuScreen() {
        // Largest scroll offsets: the board plus margins spans 240 + 20 = 260 across and 240 + 60
        // = 300 down. On larger screens these go negative, and update's clamps then hold scrolling
        // at 0.
        maxScrollX = 260 - GameCanvas.screenWidth;
        maxScrollY = 300 - GameCanvas.screenHeight;

        // Example: a 320-wide screen gives (320 - 260) / 2 = 30; narrower screens are clamped to
        // 0.
        boardOffsetX = (GameCanvas.screenWidth - 20 - 240) / 2;
        if (boardOffsetX < 0) {
            boardOffsetX = 0;
        }

        if (GameCanvas.screenWidth < 200) {
            cellSize = 12;
            stoneImages = new Image[2];
            // A missing image is swallowed, leaving that slot null when paint draws it.
            try {
                stoneImages[0] = Image.createImage("/crs0.png");
                stoneImages[1] = Image.createImage("/crl1.png");
            } catch (Exception ex) {
            }
        } else {
            cellSize = 16;
            stoneImages = new Image[2];
            try {
                stoneImages[0] = Image.createImage("/cr0.png");
                stoneImages[1] = Image.createImage("/cr1.png");
            } catch (Exception ex) {
            }
        }
        // Soft keys are built once here and swapped in by startGame, showAlert and update.
        okCommand = new MenuItem("OK", new ReturnToLobbyCommand(this));
        playCommand = new MenuItem("Đánh", new LeaveCommand(this));
        menuCommand = new MenuItem("Menu", new OptionsMenuCommand(this));
        chatCommand = new MenuItem("Tin nhắn", new ShowMatchCommand(this));

    }

    /**
     * Keys 2 and 8 move the cursor up and down and wrap at the last usable row; 4 and 6 move it
     * left and right but stop at the edges. Only 240 / cellSize cells per axis are reachable: 20
     * with 12-pixel cells, 15 with 16-pixel cells. Vertical moves clear only their own key;
     * horizontal ones clear all keys.
     */
    public void handleKeys() {
        boolean hadMoved = false;

        if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            cursorY--;
            if (cursorY < 0) {
                cursorY = (240 / cellSize) - 1;
            }
            hadMoved = true;
        } else if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            cursorY++;
            if (cursorY > (240 / cellSize) - 1) {
                cursorY = 0;
            }
            hadMoved = true;
        } else if (GameCanvas.keysHeld[4]) {
            GameCanvas.clearKeys();
            cursorX--;
            if (cursorX < 0) {
                cursorX = 0;
                // Returning at an edge skips super.handleKeys for this frame.
                return;
            }
            hadMoved = true;
        } else if (GameCanvas.keysHeld[6]) {
            GameCanvas.clearKeys();
            cursorX++;
            if (cursorX > (240 / cellSize) - 1) {
                cursorX = (240 / cellSize) - 1;
                return;
            }
            hadMoved = true;
        }

        // The scroll target is recomputed only after a real move, so a stationary cursor leaves
        // any scroll in progress alone.
        if (hadMoved) {
            targetX = cursorX * cellSize - (GameCanvas.screenWidth >> 1);
            targetY = cursorY * cellSize - (GameCanvas.screenHeight >> 1);
        }
        super.handleKeys();
    }

    // exactly five in a row wins unless both ends are blocked by the opponent
    private boolean checkWin(int nx, int ny) {
        // Each of the four lines is scanned from the new stone in both directions while cells
        // match its colour. The scans stop one cell past each end, so endX - startX is the run
        // length plus one. Example: stones at x 3 to 7 and a stone placed at 5 give startX 2 and
        // endX 8, and 8 - 2 = 6, five stones. A difference above 6 only raises an alert; exactly 6
        // wins if at least one end is open.
        int color = board[nx][ny];

        int startBlocked = 0;
        int endBlocked = 0;
        int startX = nx;
        int endX = nx;
        for (; startX >= 0 && board[startX][ny] == color; startX--) {
        }
        // An end counts as blocked only when the cell past the run is on the board and holds
        // another player's id; an empty cell or the board edge leaves it open.
        if (startX >= 0) {
            if (board[startX][ny] != color && board[startX][ny] != -1) {
                startBlocked = 1;
            }
        }
        for (; endX <= 19 && board[endX][ny] == color; endX++) {
        }
        if (endX <= 19) {
            if (board[endX][ny] != color && board[endX][ny] != -1) {
                endBlocked = 1;
            }
        }
        if (endX - startX > 6) {
            GameManager.getInstance().showAlert("6 quân không thắng");
        } else if (endX - startX == 6) {
            if ((startBlocked == 0) || (endBlocked == 0)) {
                // A horizontal win records the leftmost stone with direction 1,0, and paint draws
                // from it four cells on.
                winStartX = startX + 1;
                winStartY = ny;
                winDirX = 1;
                winDirY = 0;
                return true;
            } else {
                GameManager.getInstance().showAlert("Chặn 2 đầu không thắng");
            }
        }

        // The vertical scan works the same way along y and records the top stone with direction
        // 0,1.
        startBlocked = 0;
        endBlocked = 0;
        int startY = ny;
        int endY = ny;
        for (; startY >= 0 && board[nx][startY] == color; startY--) {
        }
        if (startY >= 0) {
            if (board[nx][startY] != color && board[nx][startY] != -1) {
                startBlocked = 1;
            }
        }
        for (; endY <= 19 && board[nx][endY] == color; endY++) {
        }
        if (endY <= 19) {
            if (board[nx][endY] != color && board[nx][endY] != -1) {
                endBlocked = 1;
            }
        }
        if (endY - startY > 6) {
            GameManager.getInstance().showAlert("6 quân không thắng");
        } else if (endY - startY == 6) {
            if ((startBlocked == 0) || (endBlocked == 0)) {
                winStartX = nx;
                winStartY = startY + 1;
                winDirX = 0;
                winDirY = 1;
                return true;
            } else {
                GameManager.getInstance().showAlert("Chặn 2 đầu không thắng");
            }
        }


        // First diagonal: back toward x-1,y-1 and forward toward x+1,y+1. backN and frontN carry
        // the y offset so that x and y step together, and the x span still equals the run length
        // plus one.
        startBlocked = 0;
        endBlocked = 0;
        startX = nx;
        endX = nx;
        int backN = 0;
        for (; startX >= 0 && ny - backN >= 0 && board[startX][ny - backN] == color; startX--, backN++) {
        }
        if (startX >= 0 && ny - backN >= 0) {
            if (board[startX][ny - backN] != color && board[startX][ny - backN] != -1) {
                startBlocked = 1;
            }
        }
        int frontN = 0;
        for (; endX <= 19 && ny + frontN <= 19 && board[endX][ny + frontN] == color; frontN++, endX++) {
        }
        if (endX <= 19 && ny + frontN <= 19) {
            if (board[endX][ny + frontN] != color && board[endX][ny + frontN] != -1) {
                endBlocked = 1;
            }
        }
        if (endX - startX > 6) {
            GameManager.getInstance().showAlert("6 quân không thắng");
        } else if (endX - startX == 6) {
            if ((startBlocked == 0) || (endBlocked == 0)) {
                // Records the down-right end stone (endX - 1, ny + frontN - 1) with direction
                // -1,-1, so the line runs back up-left over the five stones.
                winStartX = endX - 1;
                winStartY = ny + frontN - 1;
                winDirX = -1;
                winDirY = -1;
                return true;
            } else {
                GameManager.getInstance().showAlert("Chặn 2 đầu không thắng");
            }
        }

        // Second diagonal: back toward x-1,y+1 and forward toward x+1,y-1.
        startBlocked = 0;
        endBlocked = 0;
        startX = nx;
        endX = nx;
        backN = 0;
        for (; startX >= 0 && ny + backN <= 19 && board[startX][ny + backN] == color; startX--, backN++) {
        }
        if (startX >= 0 && ny + backN <= 19) {
            if (board[startX][ny + backN] != color && board[startX][ny + backN] != -1) {
                startBlocked = 1;
            }
        }
        frontN = 0;
        for (; endX <= 19 && ny - frontN >= 0 && board[endX][ny - frontN] == color; frontN++, endX++) {
        }
        if (endX <= 19 && ny - frontN >= 0) {
            if (board[endX][ny - frontN] != color && board[endX][ny - frontN] != -1) {
                endBlocked = 1;
            }
        }

        if (endX - startX > 6) {
            GameManager.getInstance().showAlert("6 quân không thắng");
        } else if (endX - startX == 6) {
            if ((startBlocked == 0) || (endBlocked == 0)) {

                // Records the up-right end stone (endX - 1, ny - frontN + 1) with direction -1,1.
                winStartX = endX - 1;
                winStartY = ny - frontN + 1;
                winDirX = -1;
                winDirY = 1;
                return true;
            } else {
                GameManager.getInstance().showAlert("Chặn 2 đầu không thắng");
            }
        }
        // Reached when no direction holds exactly five with an open end. Alerts raised above are
        // still shown, and several directions can alert for the same stone.
        return false;
    }

    /**
     * Runs every frame: it picks the soft keys from active, expires the turn timer and eases the
     * scroll toward the target.
     */
    public void update() {
        if (cooldown > 0) {
            cooldown--;
        }

        middleCommand = playCommand;
        rightCommand = null;

        if (!active) {
            middleCommand = okCommand;
            leftCommand = null;
        } else {
            leftCommand = menuCommand;
        }

        // currentTime is sampled only while a timer runs, so paint's countdown stops changing once
        // turnDeadline drops to 0.
        if (turnDeadline != 0) {
            currentTime = System.currentTimeMillis();
            if (currentTime > turnDeadline) {
                turnDeadline = 0;
            }
        }
        // Moves a quarter of the remaining gap per frame, in sixteenth-pixel units. A gap of 40
        // gives velX 160 and fracX 160, so scrollX advances 10 and fracX keeps 0; the low four
        // bits carry over. The arithmetic shift and the mask stay consistent for negative gaps:
        // -20 splits into -2 pixels and a remainder of 12.
        if (scrollX != targetX || scrollY != targetY) {
            velX = targetX - scrollX;
            velX <<= 2;
            velY = targetY - scrollY;
            velY <<= 2;

            fracX += velX;
            scrollX += fracX >> 4;
            fracX &= 15;

            fracY += velY;
            scrollY += fracY >> 4;
            fracY &= 15;

            // The clamps keep the view inside the board; when the maxima are negative, the last
            // clamp leaves 0.
            if (scrollX > maxScrollX) {
                scrollX = maxScrollX;
            }
            if (scrollX < 0) {
                scrollX = 0;
            }
            if (scrollY > maxScrollY) {
                scrollY = maxScrollY;
            }
            if (scrollY < 0) {
                scrollY = 0;
            }
        }
    }

    /**
     * While a match is active, any key code goes to the chat panel with this screen as listener,
     * which later calls onText.
     */
    public void onKey(int keyCode) {
        if (active) {
            ChatPanel.getInstance().open(keyCode, this);
        }
    }

    /**
     * Draws in layers: background, the clipped and scrolled board view, the frame, then names and
     * timers. Translation and clip are reset before each layer so earlier translates do not stack.
     */
    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        drawBackground(g);
        // The viewport is the screen minus 10-pixel sides, 25 pixels on top and 35 below, capped
        // at the 240-pixel board; the clip adds one pixel to width and height.
        int w = GameCanvas.screenWidth - 20;
        int h = GameCanvas.screenHeight - 35 - 25;
        if (w > 240) {
            w = 240;
        }
        if (h > 240) {
            h = 240;
        }
        g.setClip(10 + boardOffsetX, 25, w + 1, h + 1);

        g.translate(-scrollX, -scrollY);
        g.translate(10 + boardOffsetX, 25);

        g.setColor(0xEBEBEB);
        g.fillRect(0, 0, 240, 240);

        // Darker lines pass through cell centres, where stones sit; the lighter ones fall on cell
        // edges and a quarter cell to either side.
        for (int i = 0; i < 240 / cellSize; i++) {

            g.setColor(0xC3C3C3);
            g.fillRect(cellSize * i + cellSize / 2, 0, 1, 240);
            g.fillRect(0, cellSize * i + cellSize / 2, 240, 1);

            g.setColor(0xD9D9FF);
            g.fillRect(0, cellSize * i, 240, 1);
            g.fillRect(0, cellSize * i - cellSize / 4, 240, 1);
            g.fillRect(0, cellSize * i + cellSize / 4, 240, 1);

        }
        // The winning line runs centre to centre from the first stone to the stone four steps
        // along winDir.
        if (winStartX != -1) {
            g.setColor(0xC22622);
            g.drawLine(winStartX * cellSize + cellSize / 2, winStartY * cellSize + cellSize / 2, (winStartX + winDirX * 4) * cellSize + cellSize / 2, (winStartY + winDirY * 4) * cellSize + cellSize / 2);
        }
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                if (board[x][y] != -1) {
                    // Anchor 3 is Graphics.HCENTER | VCENTER, centring each stone one pixel past
                    // the cell centre. Image 0 is used only for the local player's stones and
                    // image 1 for everyone else's.
                    g.drawImage(stoneImages[board[x][y] == GameMidlet.player.id ? 0 : 1], x * cellSize + cellSize / 2 + 1, y * cellSize + cellSize / 2 + 1, 3);
                }
            }
            g.setColor(0xBFDAE4);
        }



        g.setColor(0x5F5E5E);
        // On the local player's turn the cursor blinks, shown during 5 of every 10 frames;
        // otherwise it stays drawn.
        if (turnOwner != GameMidlet.player.id || (GameCanvas.frameCounter % 10) < 5) {
            g.drawRect(cursorX * cellSize, cursorY * cellSize, cellSize, cellSize);
            g.drawRect(cursorX * cellSize + 1, cursorY * cellSize + 1, cellSize - 2, cellSize - 2);
        }



        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.setColor(0x2F8542);
        g.drawRect(10 + boardOffsetX, 25, w, h);
        g.setColor(0x429E56);
        g.drawRect(10 + boardOffsetX - 1, 25 - 1, w + 2, h + 2);


        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // The local player's seat is labelled along the bottom and each other occupied seat at the
        // top; the countdown appears only beside the player whose turn it is.
        for (int i = 0; i < seats.size(); i++) {
            PlayerInfo info = (PlayerInfo) seats.elementAt(i);
            String text = "";
            if (GameMidlet.player.id == info.id) {

                if (info.id != -1) {

                    if (info.id == turnOwner && turnDeadline != 0) {
                        // Remaining whole seconds: with turnDeadline 7500 ms after currentTime,
                        // -(-7500) / 1000 gives 7.
                        long secondsLeft = -(currentTime - turnDeadline) / 1000;
                        text = secondsLeft + "";
                    }

                    FontManager.timerFont.drawString(g, text, GameCanvas.screenCenterX, GameCanvas.screenHeight - 54 + 10, 2);



                    FontManager.nameFont.drawString(g, info.name, GameCanvas.screenCenterX, GameCanvas.screenHeight - 30, 2);
                    FontManager.moneyFont.drawString(g, info.money + "$", GameCanvas.screenCenterX + FontManager.nameFont.stringWidth(info.name) + 3, GameCanvas.screenHeight - 26, 0);
                }

            } else if (info.id != -1) {

                if (info.id == turnOwner && turnDeadline != 0) {
                    long secondsLeft = -(currentTime - turnDeadline) / 1000;
                    text = secondsLeft + "";
                }
                FontManager.timerFont.drawString(g, text, GameCanvas.screenCenterX, 6, 2);


                FontManager.nameFont.drawString(g, info.name, GameCanvas.screenCenterX, 1, 2);
                FontManager.moneyFont.drawString(g, info.money + "$", GameCanvas.screenCenterX + FontManager.nameFont.stringWidth(info.name) + 3, 5, 0);
            }

        }


        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(g);
    }

    /**
     * playerId is the id of the player whose stone lands at x,y, and nextId the id of who moves next
     * (-1 at game end). The cell is written without an emptiness check and the turn timer restarts
     * from turnSeconds. checkWin runs only for its effects, the win line and any alert, and its
     * result is ignored. The cursor and scroll target follow the move.
     */
    public void applyMove(int playerId, byte x, byte y, int nextId) {
        cursorX = x;
        cursorY = y;
        turnDeadline = System.currentTimeMillis() + turnSeconds * 1000;
        board[x][y] = playerId;
        turnOwner = nextId;
        checkWin(x, y);
        targetX = cursorX * cellSize - (GameCanvas.screenWidth >> 1);
        targetY = cursorY * cellSize - (GameCanvas.screenHeight >> 1);
    }

    /**
     * Linear search of seats by id; an unknown id yields an empty name.
     */
    public String getNameOf(int id) {
        for (int i = 0; i < seats.size(); i++) {
            PlayerInfo info = (PlayerInfo) seats.elementAt(i);
            if (info.id == id) {
                return info.name;
            }
        }
        return "";
    }

    /**
     * Blank or whitespace-only text is dropped. Other text is shown locally under the player's own
     * id first, then sent with this screen's room and table.
     */
    public void onText(String text) {
        if (text.trim().equals("")) {
            return;
        }
        GameManager.getInstance().showNotice(GameMidlet.player.id, text);
        ServerSender.getInstance().sendTableChat(roomId, tableId, text);
    }

    /**
     * Placement needs the local player's turn and an empty cell; otherwise nothing is sent. The
     * stone goes onto the board at once and turnOwner becomes -1, so further presses cannot place
     * again until a move packet passes the turn back.
     */
    static void tryPlace(GomokuScreen screen) {
        GameCanvas.clearKeys();
        if (screen.turnOwner == GameMidlet.player.id) {

            if (screen.board[screen.cursorX][screen.cursorY] == -1) {
                screen.board[screen.cursorX][screen.cursorY] = screen.turnOwner;
                screen.turnOwner = -1;

                // A local win sends the winning line plus the move as eight values in place of the
                // plain four-byte move; only one of the two messages is ever sent.
                if (screen.checkWin(screen.cursorX, screen.cursorY)) {
                    // chiến thắng.

                    ItemPacketSender.getInstance().sendWin(screen.roomId, screen.tableId, screen.winStartX, screen.winStartY, screen.winDirX, screen.winDirY, screen.cursorX, screen.cursorY);
                    return;
                }
                ItemPacketSender.getInstance().sendMove(screen.roomId, screen.tableId, (byte) screen.cursorX, (byte) screen.cursorY);
            }
        } else {
            return;
        }
    }
}
