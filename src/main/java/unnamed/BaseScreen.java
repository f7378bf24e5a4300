package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base for all screens: holds soft button items, shared images and common input and paint
 * handling.
 */
public abstract class BaseScreen
{
    /**
     * Row height is the small font's height plus 6 pixels of spacing.
     */
    protected static final int ROW_HEIGHT = Fonts.small.getHeight() + 6;
    private static int offsetX;
    private static int offsetY;
    public MenuItem rightButton;
    public MenuItem leftButton;
    protected MenuItem centerButton;
    public static Image iconImage;
    public static Image backBuffer;
    public static Image tileImage;

    /**
     * Makes this the current screen, goes full screen and reallocates the back buffer at the
     * current screen size.
     */
    public void onEnter()
    {
        Main.Game.clearKeys();
        Main.Game.currentScreen = this;
        ((Canvas) Main.Game.canvas).setFullScreenMode(true);
        backBuffer = Image.createImage(Main.Game.width, Main.Game.height);
    }

    public void paint(final Graphics graphics)
    {
        // Tall screens (over 200 pixels) use offsets 0 and 5; short screens use 10 and 10.
        if (Main.Game.height > 200)
        {
            BaseScreen.offsetX = 0;
            BaseScreen.offsetY = 5;
        }
        else
        {
            BaseScreen.offsetX = 10;
            BaseScreen.offsetY = 10;
        }

        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, Main.Game.width, Main.Game.height);

        // An active popup's buttons take the place of the screen's own; with a menu or overlay
        // showing, neither set is drawn.
        if (PopupManager.getInstance().active)
        {
            drawButtons(graphics, PopupManager.getInstance().popupRight, PopupManager.getInstance().popupLeft,
                    PopupManager.getInstance().popupCenter);
        }
        else if (!Main.Game.menu.visible && Main.Game.overlay == null)
        {
            drawButtons(graphics, rightButton, leftButton, centerButton);
        }

        // Traffic total in KB with one decimal; for example 2150 bytes shows 2.1Kb (2150/1024 = 2,
        // and 102 % 1024 / 102 = 1).
        final int received = Connection.getInstance().received;
        final int total = received + Connection.getInstance().sent;
        Fonts.tiny.draw(graphics, new StringBuffer(String.valueOf(total / 1024)).append(".").append(
                total % 1024 / 102).append("Kb").toString(), Main.Game.width - 2, 2, 1);
    }

    private void drawButtons(final Graphics graphics, final MenuItem rightButton,
            final MenuItem leftButton, final MenuItem centerButton)
    {
        if (Main.Game.height > 200)
        {
            BaseScreen.offsetX = 0;
            BaseScreen.offsetY = 5;
        }
        else
        {
            BaseScreen.offsetX = 10;
            BaseScreen.offsetY = 10;
        }

        // Buttons are drawn only for the current screen, so a screen painting underneath draws
        // none.
        if (Main.Game.currentScreen == this)
        {
            if (rightButton != null)
            {
                Fonts.medium.draw(graphics, rightButton.label, 5, Main.Game.height
                                - Fonts.small.getHeight() - BaseScreen.offsetY + BaseScreen.offsetX, 0);
            }

            if (leftButton != null)
            {
                Fonts.medium.draw(graphics, leftButton.label, Main.Game.centerX, Main.Game.height
                        - Fonts.small.getHeight() - BaseScreen.offsetY + BaseScreen.offsetX, 2);
            }

            if (centerButton != null)
            {
                Fonts.medium.draw(graphics, centerButton.label, Main.Game.width - 5, Main.Game.height
                        - Fonts.small.getHeight() - BaseScreen.offsetY + BaseScreen.offsetX, 1);
            }
        }
    }

    public abstract void update();

    public void handleInput()
    {
        // Shrinks the shared offset by 2 each frame until it drops to 0 or below.
        if (BaseScreen.offsetX > 0)
        {
            BaseScreen.offsetX -= 2;
        }

        // Each soft key flag is cleared before its action runs, so one press fires once even if
        // the action changes screen.
        if (Main.Game.keys[5])
        {
            Main.Game.keys[5] = false;

            if (PopupManager.getInstance().active)
            {
                // While a popup is active its buttons are used without null checks, so all three
                // must be set.
                PopupManager.getInstance().popupLeft.action.perform();
            }
            else if (leftButton != null && leftButton.action != null)
            {
                leftButton.action.perform();
            }
        }

        if (Main.Game.keys[12])
        {
            Main.Game.keys[12] = false;

            if (PopupManager.getInstance().active)
            {
                PopupManager.getInstance().popupRight.action.perform();
            }
            else if (rightButton != null && rightButton.action != null)
            {
                rightButton.action.perform();
            }
        }

        if (Main.Game.keys[13])
        {
            Main.Game.keys[13] = false;

            if (PopupManager.getInstance().active)
            {
                PopupManager.getInstance().popupCenter.action.perform();
            }
            else if (centerButton != null && centerButton.action != null)
            {
                centerButton.action.perform();
            }
        }

    }

    public void onEvent(int n)
    {
    }

    public static void drawBackground(final Graphics graphics)
    {
        // Tiles 64 by 24 images, adding one more row and column to cover the remainder; j << 6 is
        // j times 64.
        for (int i = 0; i < Main.Game.height / 24 + 1; ++i)
        {
            for (int j = 0; j < Main.Game.width / 64 + 1; ++j)
            {
                graphics.drawImage(BaseScreen.tileImage, j << 6, i * 24, 0);
            }
        }
    }

    public static void drawRings(final Graphics graphics)
    {
        final int origin = 0;

        final int count;
        int step;
        int ring;
        int innerLeft;

        // The step is one tenth of the longer side, giving ten rings that grow from the centre.
        for (count = Main.Game.width < Main.Game.height ? (step = Main.Game.height / 10) : (step = Main.Game.width / 10), ring = 0; ring < count; ++ring)
        {
            graphics.setColor(6629892);
            final Graphics outer = graphics;
            final int left;
            final int top;
            final int width;
            final int height;

            left = Main.Game.centerX - ring * step;
            outer.drawRect(left - 1, top = Main.Game.centerY - ring * step, width = ring * step << 1, height = width);

            graphics.setColor(13399567);
            final Graphics inner = graphics;
            innerLeft = Main.Game.centerX - ring * step;
            inner.drawRect(innerLeft, top + 1, width, height);
        }
    }

    public static void drawPanel(final Graphics graphics, final int x, final int y,
            final int width, final int height)
    {
        graphics.setColor(16777215);
        // The x and y arguments are swapped here, so x is used as the vertical position.
        graphics.fillRect(y, x, width, height);
        graphics.setColor(0);
        graphics.drawRect(y - 1, x - 1, width + 1, height + 1);
    }
}
