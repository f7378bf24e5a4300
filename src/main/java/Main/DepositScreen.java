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
    private int targetScrollY;
    private int scrollY;
    private int scrollVel;
    private int scrollAccel;
    private int maxScrollY;
    private int offsetX;
    private static Image coinIcon;
    private int shimmer;
    private int shimmerDir;

    public DepositScreen() {
        this.shimmer = 0;
        this.shimmerDir = -1;
        final ShopBuyAction actionListener = new ShopBuyAction(this);
        leftCommand = new MenuItem("Nạp tiền", actionListener);
        rightCommand = new MenuItem("", actionListener);
        middleCommand = new MenuItem("Đóng", new ShowBoardAction(this));
    }

    protected final void sendTopUp() {
        final StringTriple stringTriple = (StringTriple)this.packs.elementAt(this.selectedIndex);
        GameCanvas.showCancelMessage("Đang gửi tin nạp tiền..");
        GameMidlet.startThread(new StringBuffer(String.valueOf(stringTriple.smsPrefix)).append(GameMidlet.player.name).toString(), new StringBuffer("sms://").append(stringTriple.smsNumber).toString(), new TopUpDoneAction(this, stringTriple), new TopUpFailedAction(this));
    }

    @Override
    public final void paint(final Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.gameMap.paintTerrain(graphics);
        GameCanvas.gameMap.drawEntities(graphics);
        GameCanvas.gameMap.drawLoadingIcon(graphics);
        GridMenu.drawPanel(graphics, "Nạp tiền", 0, 1, GameCanvas.screenCenterX - 70, GameCanvas.screenCenterY - 60, 140, 120, 60, 20);
        graphics.translate(this.offsetX, 0);
        final Graphics g = graphics;
        final int x = 0;
        final int y = BaseScreen.lineHeight + 13;
        final DepositScreen depositScreen = this;
        g.translate(x, y);
        g.setClip(GameCanvas.screenCenterX - 65, GameCanvas.screenCenterY - 70 + 1, 130, 90);
        g.translate(0, -depositScreen.scrollY);
        int n = 0;
        int i = 0;
        while (i < depositScreen.packs.size()) {
            g.drawImage(DepositScreen.coinIcon, GameCanvas.screenCenterX - 60, n + GameCanvas.screenCenterY - 70 + 2, 0);
            n += 20;
            ++i;
        }
        int j = 0;
        int k = 0;
        while (k < depositScreen.packs.size()) {
            final StringTriple stringTriple = (StringTriple)depositScreen.packs.elementAt(k);
            g.setClip(GameCanvas.screenCenterX - 65 + 20, depositScreen.scrollY + GameCanvas.screenCenterY - 70 + 1, 108, 90);
            if (k == depositScreen.selectedIndex) {
                g.setColor(depositScreen.backgroundColor);
                g.fillRect(GameCanvas.screenCenterX - 65, j + GameCanvas.screenCenterY - 70, 132, 20);
                FontManager.textFont.drawString(g, stringTriple.label, GameCanvas.screenCenterX - 40 + depositScreen.shimmer, j + GameCanvas.screenCenterY - 68, 0);
            }
            else {
                FontManager.textFont.drawString(g, stringTriple.label, GameCanvas.screenCenterX - 40, j + GameCanvas.screenCenterY - 68, 0);
            }
            j += 20;
            ++k;
        }
        super.paint(graphics);
    }

    @Override
    public final void handleKeys() {
        super.handleKeys();
        boolean keyStroke = false;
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
            this.targetScrollY = 20 * this.selectedIndex - (GameCanvas.screenCenterY - 100);
            if (this.targetScrollY < 0) {
                this.targetScrollY = 0;
            }
            if (this.targetScrollY > this.maxScrollY) {
                this.targetScrollY = this.maxScrollY;
            }
            if (this.selectedIndex == this.packs.size() - 1 || this.selectedIndex == 0) {
                this.scrollY = this.targetScrollY;
            }
        }
    }

    @Override
    public final void update() {
        if (this.offsetX != 0) {
            this.offsetX += -this.offsetX >> 1;
        }
        if (this.offsetX == -1) {
            this.offsetX = 0;
        }
        final DepositScreen depositScreen = this;
        if (depositScreen.scrollY != depositScreen.targetScrollY) {
            depositScreen.scrollAccel = depositScreen.targetScrollY - depositScreen.scrollY << 2;
            depositScreen.scrollVel += depositScreen.scrollAccel;
            depositScreen.scrollY += depositScreen.scrollVel >> 4;
            depositScreen.scrollVel &= 0xF;
        }
        // Scroll a too-wide selected label back and forth
        final int width;
        if ((width = FontManager.textFont.stringWidth(((StringTriple)this.packs.elementAt(this.selectedIndex)).label)) > 128) {
            this.shimmer += this.shimmerDir;
            if (this.shimmer <= -(width - 128)) {
                this.shimmerDir = 1;
            }
            if (this.shimmer > 0) {
                this.shimmerDir = -1;
            }
        }
        else {
            this.shimmer = 0;
        }
    }

    public final void setPacks(final Vector packs) {
        this.packs = packs;
        this.selectedIndex = 0;
        this.targetScrollY = 0;
        this.scrollY = 0;
        this.maxScrollY = this.packs.size() * 20 - (GameCanvas.screenCenterY - 60);
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.shimmer = 0;
    }

    static {
        try {
            DepositScreen.coinIcon = Image.createImage("/coin.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
