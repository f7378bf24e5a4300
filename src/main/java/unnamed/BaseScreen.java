/*
 * Base class for full-screen scenes. onShow makes the instance the canvas's current scene and
 * allocates a screen-sized back buffer. paint draws the three command labels and a running traffic
 * counter, and handleKeys routes key indexes 12, 5 and 13 to the left, middle and right commands.
 * While the chat panel is visible, its close, chat and delete buttons take the place of the
 * screen's own commands, in both drawing and key handling. Static helpers tile the background,
 * draw nested rings and draw a bordered white panel for subclasses.
 */
package unnamed;

import Main.ChatPanel;
import Main.FontManager;
import Main.GameCanvas;
import Main.ServerConnection;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen
{
    /**
     * Row spacing for text lists: small font height plus 6 pixels. It is computed once when the
     * class loads, so FontManager.smallFont must already exist by then.
     */
    public static final int lineHeight = FontManager.smallFont.getHeight() + 6;
    /**
     * Shared by every screen. paint and drawButtons set offsetX and offsetY from the screen
     * height, and handleKeys also lowers offsetX.
     */
    private static int offsetX;
    private static int offsetY;
    /**
     * The bottom-left, centre and right command slots. A null slot is neither drawn nor fired.
     */
    public MenuItem leftCommand;
    public MenuItem middleCommand;
    public MenuItem rightCommand;
    public static Image iconImage;
    public static Image logoImage;
    // The bar under a list's selected row (rooms, areas, top-up packs), white as the city's.
    public int selectionColor = 0xFFFFFF;
    /**
     * Recreated on every onShow, so it always matches the current canvas size.
     */
    public static Image backBuffer;
    public static Image tileImage;

    /**
     * Pending keys are cleared before this screen becomes current, so a press still recorded from
     * the previous screen cannot fire one of this screen's commands.
     */
    public void onShow()
    {
        GameCanvas.clearKeys();
        GameCanvas.currentScene = this;
        GameCanvas.instance.setFullScreenMode(true);
        backBuffer = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public void paint(final Graphics graphics)
    {
        // Screens taller than 200 px use offsets 0/5 and smaller ones use 10/10; drawButtons
        // repeats the same choice.
        if (GameCanvas.screenHeight > 200)
        {
            BaseScreen.offsetX = 0;
            BaseScreen.offsetY = 5;
        }
        else
        {
            BaseScreen.offsetX = 10;
            BaseScreen.offsetY = 10;
        }

        // Undoes any translation and clip left by the subclass's drawing, so the labels below land
        // at absolute screen positions.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // The chat panel's buttons take precedence. With the menu open or an overlay active, no
        // command labels are drawn at all.
        if (ChatPanel.getInstance().visible)
        {
            drawButtons(graphics, ChatPanel.getInstance().closeButton, ChatPanel.getInstance().chatButton,
                    ChatPanel.getInstance().deleteButton);
        }
        else if (!GameCanvas.menu.visible && GameCanvas.activeOverlay == null)
        {
            drawButtons(graphics, leftCommand, middleCommand, rightCommand);
        }

        // Total traffic is shown in kilobytes with one decimal digit taken from remainder / 102.
        // For example, 2600 bytes gives 2 and 552 / 102 = 5, so the text is "2.5Kb", drawn at the
        // top right.
        final int received = ServerConnection.getInstance().receivedBytes;
        final int total = received + ServerConnection.getInstance().sentBytes;
        FontManager.smallFont.drawString(graphics, new StringBuffer(String.valueOf(total / 1024)).append(".").append(
                total % 1024 / 102).append("Kb").toString(), GameCanvas.screenWidth - 2, 2, 1);
    }

    private void drawButtons(final Graphics graphics, final MenuItem leftCommand,
            final MenuItem middleCommand, final MenuItem rightCommand)
    {
        if (GameCanvas.screenHeight > 200)
        {
            BaseScreen.offsetX = 0;
            BaseScreen.offsetY = 5;
        }
        else
        {
            BaseScreen.offsetX = 10;
            BaseScreen.offsetY = 10;
        }

        // Labels appear only while this screen is the canvas's current scene.
        if (GameCanvas.currentScene == this)
        {
            if (leftCommand != null)
            {
                // Baseline is screenHeight − small font height − offsetY + offsetX. With a 12-px
                // font, a 320-high screen gives 320 − 12 − 5 + 0 = 303, and a 180-high screen
                // gives 180 − 12 − 10 + 10 = 168.
                FontManager.boldFont.drawString(graphics, leftCommand.label, 5, GameCanvas.screenHeight
                                - FontManager.smallFont.getHeight() - BaseScreen.offsetY + BaseScreen.offsetX, 0);
            }

            if (middleCommand != null)
            {
                FontManager.boldFont.drawString(graphics, middleCommand.label, GameCanvas.screenCenterX, GameCanvas.screenHeight
                        - FontManager.smallFont.getHeight() - BaseScreen.offsetY + BaseScreen.offsetX, 2);
            }

            if (rightCommand != null)
            {
                FontManager.boldFont.drawString(graphics, rightCommand.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight
                        - FontManager.smallFont.getHeight() - BaseScreen.offsetY + BaseScreen.offsetX, 1);
            }
        }
    }

    public abstract void update();

    public void handleKeys()
    {
        // offsetX drops by 2 per call while positive; the next paint sets it again from the screen
        // height.
        if (BaseScreen.offsetX > 0)
        {
            BaseScreen.offsetX -= 2;
        }

        // Each key flag is cleared before its action runs, so one press fires one action even if
        // handleKeys runs again before the key is released.
        if (GameCanvas.keysHeld[5])
        {
            GameCanvas.keysHeld[5] = false;

            if (ChatPanel.getInstance().visible)
            {
                ChatPanel.getInstance().chatButton.action.execute();
            }
            else if (middleCommand != null && middleCommand.action != null)
            {
                middleCommand.action.execute();
            }
        }

        if (GameCanvas.keysHeld[12])
        {
            GameCanvas.keysHeld[12] = false;

            if (ChatPanel.getInstance().visible)
            {
                ChatPanel.getInstance().closeButton.action.execute();
            }
            else if (leftCommand != null && leftCommand.action != null)
            {
                leftCommand.action.execute();
            }
        }

        if (GameCanvas.keysHeld[13])
        {
            GameCanvas.keysHeld[13] = false;

            if (ChatPanel.getInstance().visible)
            {
                ChatPanel.getInstance().deleteButton.action.execute();
            }
            else if (rightCommand != null && rightCommand.action != null)
            {
                rightCommand.action.execute();
            }
        }

    }

    public void onKey(int n)
    {
    }

    /**
     * Tiles tileImage in 64×24 cells, with one extra row and column so partial cells cover the
     * right and bottom edges. A 240×320 screen draws 4 × 14 = 56 tiles.
     */
    public static void drawBackground(final Graphics graphics)
    {
        for (int i = 0; i < GameCanvas.screenHeight / 24 + 1; ++i)
        {
            for (int j = 0; j < GameCanvas.screenWidth / 64 + 1; ++j)
            {
                graphics.drawImage(BaseScreen.tileImage, j << 6, i * 24, 0);
            }
        }
    }

    /**
     * Draws concentric squares around the screen centre. Both the spacing and the number of rings
     * equal a tenth of the longer side. Each ring is drawn twice, in two colours, offset by one
     * pixel left and one pixel down. On a 240×320 screen the step is 32, giving 32 rings; ring 3
     * is 192 px wide and starts 96 px left of centre.
     */
    public static void drawRings(final Graphics graphics)
    {
        final int count;
        int step;
        int ring;

        for (count = GameCanvas.screenWidth < GameCanvas.screenHeight ? (step = GameCanvas.screenHeight / 10) : (step = GameCanvas.screenWidth / 10), ring = 0; ring < count; ++ring)
        {
            graphics.setColor(6629892);
            final int left;
            final int top;
            final int width;
            final int height;

            left = GameCanvas.screenCenterX - ring * step;
            graphics.drawRect(left - 1, top = GameCanvas.screenCenterY - ring * step, width = ring * step << 1, height = width);

            graphics.setColor(13399567);
            graphics.drawRect(left, top + 1, width, height);
        }
    }

    /**
     * Note that top comes before left in the arguments. The panel is filled white, then a black
     * 1-px border is drawn just outside the filled area.
     */
    public static void drawPanel(final Graphics graphics, final int top, final int left,
            final int width, final int height)
    {
        graphics.setColor(16777215);
        graphics.fillRect(left, top, width, height);
        graphics.setColor(0);
        graphics.drawRect(left - 1, top - 1, width + 1, height + 1);
    }
}
