/*
 * The player of BattleScreen's game: it keeps its own 20 by 20 board (1 for its stones, 2 for the
 * opponent's), picks the move to answer each opponent move with (target), and draws the board.
 * ownTurn holds while a picked move waits to be sent; completesFive tells that the move makes five
 * in a row, which BattleScreen sends as the winning move. The static flags are cleared by each new
 * BattleLogic: opponentFirst is set when the opponent opens, moveEchoed when the server echoes
 * this side's move, which then goes onto the board.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BattleLogic
{
    static boolean ownTurn;
    static boolean opponentFirst;
    static boolean moveEchoed;
    byte[] target;
    private byte[] sent;
    private boolean started;
    private int[][] cells = new int[20][20];

    BattleLogic()
    {
        ownTurn = false;
        opponentFirst = false;
        moveEchoed = false;
    }

    /** The opponent's stone; the answer is picked at once. */
    void applyMove(int x, int y)
    {
        cells[x][y] = 2;
        int best = -1;
        for (int i = 0; i < 20; ++i)
        {
            for (int j = 0; j < 20; ++j)
            {
                if (cells[i][j] != 0)
                {
                    continue;
                }
                // Its own longest line through the cell counts most, then the opponent's it would
                // block, then nearness to the centre.
                int score = (line(i, j, 1) * 4 + line(i, j, 2) * 3) * 100 - Math.abs(i - 10) - Math.abs(j - 10);
                if (line(i, j, 1) >= 5)
                {
                    score += 100000;
                }
                if (score > best)
                {
                    best = score;
                    target = new byte[] { (byte) i, (byte) j };
                }
            }
        }
        sent = target;
    }

    /** The longest line of the side's stones the cell would join, the cell counted. */
    private int line(int x, int y, int side)
    {
        int longest = 0;
        int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
        for (int d = 0; d < 4; ++d)
        {
            int count = 1;
            for (int sign = -1; sign <= 1; sign += 2)
            {
                int cx = x + sign * directions[d][0];
                int cy = y + sign * directions[d][1];
                while (cx >= 0 && cx < 20 && cy >= 0 && cy < 20 && cells[cx][cy] == side)
                {
                    ++count;
                    cx += sign * directions[d][0];
                    cy += sign * directions[d][1];
                }
            }
            longest = Math.max(longest, count);
        }
        return longest;
    }

    boolean completesFive()
    {
        return line(target[0], target[1], 1) >= 5;
    }

    /** Per frame: the opening move when this side starts, and its own move once echoed. */
    void tick()
    {
        if (!started)
        {
            started = true;
            if (!opponentFirst)
            {
                target = sent = new byte[] { 10, 10 };
            }
        }
        if (moveEchoed)
        {
            moveEchoed = false;
            cells[sent[0]][sent[1]] = 1;
        }
        ownTurn = target != null;
    }

    /** The board in 12-pixel cells under the top name row, the picked move framed. */
    void paint(Graphics graphics)
    {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.translate(0, 24);
        graphics.setColor(0xEBEBEB);
        graphics.fillRect(0, 0, 240, 240);
        graphics.setColor(0xC3C3C3);
        for (int i = 0; i < 20; ++i)
        {
            graphics.fillRect(i * 12 + 6, 0, 1, 240);
            graphics.fillRect(0, i * 12 + 6, 240, 1);
        }
        for (int i = 0; i < 20; ++i)
        {
            for (int j = 0; j < 20; ++j)
            {
                if (cells[i][j] != 0)
                {
                    graphics.setColor(cells[i][j] == 1 ? 0x282828 : 0xC82828);
                    graphics.fillArc(i * 12 + 1, j * 12 + 1, 10, 10, 0, 360);
                }
            }
        }
        if (target != null)
        {
            graphics.setColor(0x2F8542);
            graphics.drawRect(target[0] * 12, target[1] * 12, 12, 12);
        }
    }
}
