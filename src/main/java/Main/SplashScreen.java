package Main;

/*
 * Shows a centered logo on black for a fixed number of ticks, then hands control to the
 * login screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;

public final class SplashScreen extends BaseScreen {

    private static int frameCount;
    private static Image logo;

     static {
        try {
            logo = Image.createImage("/logo.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
 
    @Override
    public final void update() {
        // frameCount is static and starts at 0, so the hand-off happens on the 53rd update; screen
        // size is refreshed on every tick.
        if (frameCount > 51) {
            logo = null;
            GameCanvas.loginScreen.onShow();
        } 
        GameCanvas.screenWidth = GameCanvas.instance.getWidth();
        GameCanvas.screenHeight = GameCanvas.instance.getHeight();
        SplashScreen.frameCount++;
    }

    @Override
    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(logo,GameCanvas.screenCenterX, GameCanvas.screenCenterY, Graphics.HCENTER | Graphics.VCENTER);
    }
}
