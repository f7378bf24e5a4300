/*
 * Singleton screen for a game played on a 20×20 grid. startBattle clears the grid, centres the
 * cursor, starts the turn deadline and creates a fresh BattleLogic, which update then ticks and
 * paint draws. Key indexes 2, 8, 4 and 6 move the cursor. sendMove sends the logic's target cell,
 * as a combined move-and-win packet when that cell completes five. onRemoteMove restarts the
 * deadline for each move the server reports. returnToTable resets the seats and puts the results
 * screen up as an overlay.
 */
package unnamed;

import Main.FontManager;
import Main.GameCanvas;
import Main.GameManager;
import Main.GameMidlet;
import Main.GameSender;
import Main.PlayerInfo;
import Main.ServerSender;

import javax.microedition.lcdui.Graphics;

public final class BattleScreen extends BaseBattleScreen
{
    private static BattleScreen instance;
    /**
     * startBattle sets every cell to -1.
     */
    private int [][] grid = new int[20][20];
    /**
     * Number of update calls left during which paint shows the chat messages; update counts it
     * down.
     */
    private int bubbleTicks;
    private int cursorX = 10;
    private int cursorY = 10;
    /**
     * Static, and replaced by each startBattle. update and paint both use it, so startBattle must
     * run before the first update.
     */
    private static BattleLogic battleLogic;

    public static BattleScreen getInstance()
    {
        if (instance == null)
        {
            instance = new BattleScreen();
        }

        return instance;
    }

    protected final void returnToTable()
    {
        GameManager.getInstance().resetSeats();
        GameManager.getInstance().onShow();
        GameCanvas.activeOverlay = GameCanvas.resultsScreen;
    }

    /**
     * firstPlayer is a player id. The turn length is stored as an absolute deadline in
     * milliseconds; for example, 30 seconds gives now + 30000.
     */
    public final void startBattle(final int firstPlayer, final int seconds)
    {
        battleStarted = true;
        leftCommand = menuCommand;
        middleCommand = moveCommand;

        currentTurn = firstPlayer;
        turnSeconds = seconds;

        cursorX = 10;
        cursorY = 10;

        for (int i = 0; i < 20; ++i)
        {
            for (int j = 0; j < 20; ++j)
            {
                grid[i][j] = -1;
            }
        }

        deadline = System.currentTimeMillis() + seconds * 1000;
        battleLogic = new BattleLogic();

        // The static opponentFirst flag is set only on the branch where the opponent moves first.
        if (firstPlayer == GameMidlet.player.id)
        {
            GameManager.getInstance();
            GameManager.showAlert("Bạn đánh trước.");
        }
        else
        {
            BattleLogic.opponentFirst = true;
            GameManager.getInstance();
            GameManager.showAlert("Đối thủ đánh trước.");
        }
    }

    public final void handleKeys()
    {
        super.handleKeys();

        // Indexes 2 and 8 move cursorY and wrap between rows 0 and 19. Indexes 4 and 6 move
        // cursorX but stop at columns 0 and 19. Only one direction is handled per call, and
        // clearKeys drops every other held key.
        if (GameCanvas.keysHeld[2])
        {
            GameCanvas.clearKeys();
            --cursorY;

            if (cursorY < 0)
            {
                cursorY = 19;
            }
        }
        else if (GameCanvas.keysHeld[8])
        {
            GameCanvas.clearKeys();
            ++cursorY;

            if (cursorY > 19)
            {
                cursorY = 0;
            }
        }
        else if (GameCanvas.keysHeld[4])
        {
            GameCanvas.clearKeys();
            --cursorX;

            if (cursorX < 0)
            {
                cursorX = 0;
            }
        }
        else if (GameCanvas.keysHeld[6])
        {
            GameCanvas.clearKeys();
            ++cursorX;

            if (cursorX > 19)
            {
                cursorX = 19;
            }
        }
    }

    public final void sendMove()
    {
        GameCanvas.clearKeys();

        // Sends only when BattleLogic reports our turn or a target cell is pending. currentTurn
        // stays at -1 until onRemoteMove receives the next turn from the server.
        if (BattleLogic.ownTurn || battleLogic.target != null)
        {
            currentTurn = -1;

            if (battleLogic.completesFive())
            {
                // The winning path sends move and win together and keeps target set; the plain
                // move path below clears it.
                GameSender.getInstance().sendMoveAndWin(roomId, tableId, 6, 10, 1, 0,
                    battleLogic.target[0], battleLogic.target[1]);
            }
            else
            {
                GameSender.getInstance().sendMove(roomId, tableId,
                    battleLogic.target[0], battleLogic.target[1]);
                battleLogic.target = null;
            }
        }
    }

    public final void update()
    {
        if (bubbleTicks > 0)
        {
            --bubbleTicks;
        }

        // Commands are rebuilt on every update. Before the battle, back replaces menu and there is
        // no middle command. During the battle, move is the middle command. The right slot is
        // always empty.
        leftCommand = menuCommand;
        rightCommand = null;

        if (!battleStarted)
        {
            leftCommand = backCommand;
            middleCommand = null;
        }
        else
        {
            middleCommand = moveCommand;
        }

        // A deadline of 0 means no timer is running. Once the current time passes the deadline, it
        // drops to 0 until a move or startBattle sets it again.
        if (deadline != 0L)
        {
            now = System.currentTimeMillis();

            if (now > deadline)
            {
                deadline = 0L;
            }
        }

        battleLogic.tick();
    }

    public final void paint(final Graphics graphics)
    {
        BaseScreen.drawBackground(graphics);
        battleLogic.paint(graphics);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // The last queued message is drawn 65 px above the bottom of the screen, and each earlier
        // one lineHeight higher.
        if (bubbleTicks > 0)
        {
            int y = GameCanvas.screenHeight - 65;

            for (int i = GameCanvas.messageQueue.messages.size() - 1; i >= 0; --i)
            {
                FontManager.smallFont.drawString(graphics, (String)GameCanvas.messageQueue.messages.elementAt(i), 10, y, 0);
                y -= BaseScreen.lineHeight;
            }
        }

        // The board and then BaseScreen.paint are drawn last, so the command labels and traffic
        // counter sit on top.
        super.drawBoard(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(graphics);
    }

    /**
     * Every move restarts the turn timer; our own echoed move is only marked echoed, and only
     * the opponent's is applied.
     */
    public final void onRemoteMove(final int playerId, final byte x, final byte y, final int turn)
    {
        deadline = System.currentTimeMillis() + turnSeconds * 1000;
        currentTurn = turn;

        if (playerId == GameMidlet.player.id)
        {
            BattleLogic.moveEchoed = true;
        }
        else
        {
            battleLogic.applyMove(x, y);
        }
    }

    /**
     * Linear search of the seated players; returns an empty string when no id matches.
     */
    public final String getPlayerName(final int id)
    {
        for (int i = 0; i < players.size(); ++i)
        {
            final PlayerInfo player;

            if ((player = (PlayerInfo)players.elementAt(i)).id == id)
            {
                return player.name;
            }
        }

        return "";
    }

    // send chat message
    public final void sendChat(String text)
    {
        // Text that is blank after trimming is dropped. Otherwise the text is shown locally first,
        // then sent to the table.
        if (text.trim().equals(""))
        {
            return;
        }
        GameManager.getInstance().showNotice(GameMidlet.player.id, text);
        ServerSender.getInstance().sendTableChat(roomId, tableId, text);
    }
}
