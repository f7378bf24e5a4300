/*
 * Shows a scrollable list of top-up packs, each with a coin icon and label. Up and down keys move
 * the selection, and confirming sends an SMS built from the chosen pack and the player's name.
 * setPacks must supply the list before paint, handleKeys or update run, since all three read it
 * and selectedIndex. handleKeys sets a scroll target and update eases scrollY toward it. update
 * also slides a selected label that is too wide back and forth. The left and middle commands share
 * one ShopBuyAction, and the right command is built from ShowBoardAction.
 */
package Main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class DepositScreen extends BaseScreen {
    private Vector packs;
    private int selectedIndex;
    /**
     * Scroll position in pixels that update moves scrollY toward, always clamped to 0..maxScrollY.
     */
    private int targetScrollY;
    private int scrollY;
    /**
     * Velocity with 4 fractional bits; update keeps only the fraction between frames.
     */
    private int scrollVel;
    private int scrollAccel;
    /**
     * Set by setPacks from the pack count and never below 0.
     */
    private int maxScrollY;
    private int offsetX;
    private static Image coinIcon;
    /**
     * Horizontal shift of the selected label; it stays between -(width - 128) and about 0 while
     * the label is wider than 128 pixels.
     */
    private int labelOffset;
    /**
     * Per-frame change of labelOffset, either -1 or +1.
     */
    private int labelStep;

    public DepositScreen() {
        this.labelOffset = 0;
        this.labelStep = -1;
        final ShopBuyAction actionListener = new ShopBuyAction(this);
        leftCommand = new MenuItem("Nạp tiền", actionListener);
        middleCommand = new MenuItem("", actionListener);
        rightCommand = new MenuItem("Đóng", new ShowBoardAction(this));
    }

    protected final void sendTopUp() {
        final StringTriple pack = (StringTriple)this.packs.elementAt(this.selectedIndex);
        GameCanvas.showCancelMessage("Đang gửi tin nạp tiền..");
        GameMidlet.startThread(new StringBuffer(String.valueOf(pack.smsPrefix)).append(GameMidlet.player.name).toString(), new StringBuffer("sms://").append(pack.smsNumber).toString(), new TopUpDoneAction(this, pack), new TopUpFailedAction(this));
    }

    @Override
    public final void paint(final Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.gameMap.paintTerrain(g);
        GameCanvas.gameMap.drawEntities(g);
        GameCanvas.gameMap.drawLoadingIcon(g);
        GridMenu.drawPanel(g, "Nạp tiền", 0, 1, GameCanvas.screenCenterX - 70, GameCanvas.screenCenterY - 60, 140, 120, 60, 20);
        g.translate(this.offsetX, 0);
        final int x = 0;
        final int y = BaseScreen.lineHeight + 13;
        g.translate(x, y);
        // Limits drawing to the 130x90 list area inside the panel.
        g.setClip(GameCanvas.screenCenterX - 65, GameCanvas.screenCenterY - 70 + 1, 130, 90);
        // Shifting up by scrollY makes the 20-pixel rows scroll inside that clip.
        g.translate(0, -this.scrollY);
        int iconY = 0;
        int i = 0;
        while (i < this.packs.size()) {
            g.drawImage(DepositScreen.coinIcon, GameCanvas.screenCenterX - 60, iconY + GameCanvas.screenCenterY - 70 + 2, 0);
            iconY += 20;
            ++i;
        }
        int rowY = 0;
        int k = 0;
        while (k < this.packs.size()) {
            final StringTriple pack = (StringTriple)this.packs.elementAt(k);
            // Adding scrollY cancels the earlier translate, so this clip stays fixed on screen
            // over the text column and labels cannot overdraw the icons.
            g.setClip(GameCanvas.screenCenterX - 65 + 20, this.scrollY + GameCanvas.screenCenterY - 70 + 1, 108, 90);
            if (k == this.selectedIndex) {
                g.setColor(this.selectionColor);
                g.fillRect(GameCanvas.screenCenterX - 65, rowY + GameCanvas.screenCenterY - 70, 132, 20);
                // Only the selected row gets labelOffset, so only its label slides.
                FontManager.textFont.drawString(g, pack.label, GameCanvas.screenCenterX - 40 + this.labelOffset, rowY + GameCanvas.screenCenterY - 68, 0);
            }
            else {
                FontManager.textFont.drawString(g, pack.label, GameCanvas.screenCenterX - 40, rowY + GameCanvas.screenCenterY - 68, 0);
            }
            rowY += 20;
            ++k;
        }
        super.paint(g);
    }

    @Override
    public final void handleKeys() {
        super.handleKeys();
        boolean keyStroke = false;
        // Index 8 advances the selection and index 2 moves it back, each wrapping around the list.
        // Clearing the flag consumes the press.
        if (GameCanvas.keysHeld[8]) {
            GameCanvas.keysHeld[8] = false;
            ++this.selectedIndex;
            if (this.selectedIndex == this.packs.size()) {
                this.selectedIndex = 0;
            }
            keyStroke = true;
        }
        else if (GameCanvas.keysHeld[2]) {
            GameCanvas.keysHeld[2] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.packs.size() - 1;
            }
            keyStroke = true;
        }
        if (keyStroke) {
            // Keeps the selected row near mid-screen. For example, screenCenterY 160 and
            // selectedIndex 10 give 200 - 60 = 140, which is then clamped to 0..maxScrollY.
            this.targetScrollY = 20 * this.selectedIndex - (GameCanvas.screenCenterY - 100);
            if (this.targetScrollY < 0) {
                this.targetScrollY = 0;
            }
            if (this.targetScrollY > this.maxScrollY) {
                this.targetScrollY = this.maxScrollY;
            }
            // At the first or last entry, often just after a wrap, scrollY jumps straight to the
            // target instead of easing across the whole list.
            if (this.selectedIndex == this.packs.size() - 1 || this.selectedIndex == 0) {
                this.scrollY = this.targetScrollY;
            }
        }
    }

    @Override
    public final void update() {
        if (this.offsetX != 0) {
            // Halves offsetX toward zero. At -1, -(-1) >> 1 is 0 and the value would stick there,
            // hence the snap below.
            this.offsetX += -this.offsetX >> 1;
        }
        if (this.offsetX == -1) {
            this.offsetX = 0;
        }
        if (this.scrollY != this.targetScrollY) {
            // Closes about a quarter of the gap per frame. A gap of 40 gives accel 160, a step of
            // 10 and a leftover of 0. Masking keeps the 4 fractional bits, so small gaps still
            // close over several frames.
            this.scrollAccel = this.targetScrollY - this.scrollY << 2;
            this.scrollVel += this.scrollAccel;
            this.scrollY += this.scrollVel >> 4;
            this.scrollVel &= 0xF;
        }
        // Scroll a too-wide selected label back and forth
        final int width;
        if ((width = FontManager.textFont.stringWidth(((StringTriple)this.packs.elementAt(this.selectedIndex)).label)) > 128) {
            this.labelOffset += this.labelStep;
            // The step turns to +1 once the label's end reaches the 128-pixel column edge and back
            // to -1 past 0. For example, width 160 reverses at offset -32.
            if (this.labelOffset <= -(width - 128)) {
                this.labelStep = 1;
            }
            if (this.labelOffset > 0) {
                this.labelStep = -1;
            }
        }
        else {
            this.labelOffset = 0;
        }
    }

    public final void setPacks(final Vector packs) {
        this.packs = packs;
        this.selectedIndex = 0;
        this.targetScrollY = 0;
        this.scrollY = 0;
        // Twenty pixels per pack, minus the space before mid-screen. For example, 12 packs with
        // screenCenterY 160 give 240 - 100 = 140.
        this.maxScrollY = this.packs.size() * 20 - (GameCanvas.screenCenterY - 60);
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.labelOffset = 0;
    }

    static {
        try {
            // Loaded once for the class; on IOException the trace is printed and coinIcon stays
            // null.
            DepositScreen.coinIcon = Image.createImage("/coin.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
