/*
 * Computes the camera offset that the map view scrolls by, from the player's position and the map
 * and screen sizes in GameMap and GameCanvas. updateCamera sets targets and scroll limits for a
 * map at once. followPlayer, called each frame, first eases scrollX/scrollY toward the last
 * targets through stepScroll and then picks new targets from the player's facing and position.
 * Scroll state is static and shared, while the fractional speeds live in the instance from
 * getInstance.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMap;
import Main.GameMidlet;
import Main.Player2;

public final class CameraScroller {
    private static CameraScroller instance;
    public static int scrollX;
    public static int scrollY;
    public static int targetX;
    public static int targetY;
    public static int maxScrollX;
    public static int maxScrollY;
    private int deltaX;
    /**
     * Sixteenths of a pixel left over from the last step, 0 to 15 after each step, so slow moves
     * still add up.
     */
    private int velocityX;
    private int deltaY;
    private int velocityY;
    private static int lookAhead;
    /**
     * When set, followPlayer stops moving scrollX/scrollY but still updates the targets.
     */
    public static boolean frozen = false;

    public static CameraScroller getInstance() {
        if (instance == null) {
            instance = new CameraScroller();
        }
        return instance;
    }
    
    public static void  updateCamera(int zone) {
        // One tenth of the screen width, e.g. 24 on a 240-pixel screen; followPlayer leads the
        // player by this much.
        lookAhead= GameCanvas.screenWidth/10;

        //targetX
        if (GameMidlet.myPlayer.posX > GameCanvas.screenCenterX) {
            // The player is centred unless within half a screen plus one tile of the right edge,
            // where the view shows the map's last screen width, never left of 0.
            if (GameMidlet.myPlayer.posX
                < GameMap.mapCols * GameMap.tileSize
                    - GameCanvas.screenCenterX-GameMap.tileSize) {
                targetX = GameMidlet.myPlayer.posX - GameCanvas.screenCenterX;
            } else {
                targetX = (GameMap.mapCols * GameMap.tileSize) - GameCanvas.screenWidth;
                if(targetX<0)targetX=0;
            }
        } else {
            targetX = 0;
        }
        // A map narrower than the screen gets a negative offset that centres it: screen 240 and
        // map 200 give -20.
        if(GameCanvas.screenWidth > (GameMap.mapCols * GameMap.tileSize)){
            //fix map ngang
            targetX = -(GameCanvas.screenWidth - (GameMap.mapCols * GameMap.tileSize))/2;
        }

        //targetY
        if(GameCanvas.screenHeight> (GameMap.mapRows * GameMap.tileSize)){
            // Only these four zone-1 values centre a short map vertically; followPlayer matches
            // the same four ids against mapId.
            if(zone-1==12||zone-1==15||zone-1==14||zone-1==10) {
                //fix map dọc
                targetY = -(GameCanvas.screenHeight - (GameMap.mapRows * GameMap.tileSize))/2;
            }else {
                targetY = (GameMap.mapRows * GameMap.tileSize) - GameCanvas.screenHeight;
            }
        }else {
            targetY = (GameMap.mapRows * GameMap.tileSize) - GameCanvas.screenHeight;
        }
        
        
        // Negative when the map is smaller than the screen along that axis.
        maxScrollX = GameMap.mapCols * GameMap.tileSize - GameCanvas.screenWidth;
        maxScrollY = GameMap.mapRows * GameMap.tileSize - GameCanvas.screenHeight;

        if (scrollX < 0) {
            scrollX = 0;
        }

        if (scrollX > maxScrollX) {
            scrollX = maxScrollX;
        }

        if (scrollY < maxScrollY) {
            scrollY = maxScrollY;
        }

        if (scrollY > maxScrollY) {
            scrollY = maxScrollY;

            
        }
        targetY = maxScrollY;

    }

    public final void stepScroll() {
        if ((scrollX != targetX) || (scrollY != targetY)) {

            // moves toward the target in fixed-point steps of 1/16
            this.deltaX = ((targetX - scrollX) << 1);
            this.deltaY = ((targetY - scrollY) << 1);

            // Each step adds twice the remaining distance in sixteenths, one eighth of it in
            // pixels, and keeps the remainder: from scrollX 0 toward 100, velocityX 200 moves 12
            // and keeps 8, then 184 moves 11 and keeps 8.
            this.velocityX += deltaX;
            scrollX += this.velocityX >> 4;
            // Shift and mask keep velocity = 16*(velocity>>4) + (velocity&15) even when negative:
            // -20 moves -2 and keeps 12.
            this.velocityX &= 15;

            this.velocityY += deltaY;
            scrollY += this.velocityY >> 4;
            this.velocityY &= 15;

            if (scrollX < 0) {
                scrollX = 0;
            }

            if (scrollX > maxScrollX) {
                scrollX = maxScrollX;
            }

            // scrollY has only an upper bound, so it can reach negative targets such as the
            // vertical centring offset.
            if (scrollY > maxScrollY) {
                scrollY = maxScrollY;
            }
        }
    }

    /**
     * Leads the camera lookAhead pixels ahead in the facing direction, then pins it at map edges.
     */
    public final void followPlayer() {
        if (!frozen) {
            // The step uses the targets from the previous call, so targets set below take effect
            // on the next frame.
            stepScroll();
        }

        int x;
        if(GameMidlet.myPlayer.facing == 0){
             x= GameMidlet.myPlayer.posX+lookAhead;
        }else {
             x = GameMidlet.myPlayer.posX-lookAhead;
        }

        //targetX
        if (x>GameCanvas.screenCenterX) {
            if (x
                < 24 * GameMap.mapCols
                    - GameCanvas.screenCenterX) {
                targetX = x - GameCanvas.screenCenterX;
            }
        }

        //targetY
        if(GameMidlet.myPlayer.posY <=(GameMap.mapRows * GameMap.tileSize) - (GameCanvas.screenCenterY - 24)){
            targetY = GameMidlet.myPlayer.posY - (GameCanvas.screenHeight - (GameCanvas.screenCenterY - 24));
        }


        if(GameMidlet.myPlayer.facing == Player2.DIR_RIGHT){
            //fix mep trai
            if(GameMidlet.myPlayer.posX < GameCanvas.screenCenterX){
                targetX = 0;
            }
        }else{
            //fix mep phai
            if(GameMidlet.myPlayer.posX > (GameMap.mapCols*GameMap.tileSize-GameCanvas.screenCenterX)){
                targetX = GameMap.mapCols * GameMap.tileSize- GameCanvas.screenWidth;

            }
        }
        //fix mep tren duoi
        if(GameCanvas.gameMap.mapId==10 || GameCanvas.gameMap.mapId==15 || GameCanvas.gameMap.mapId==14 || GameCanvas.gameMap.mapId==12) {
            if (GameCanvas.screenHeight > (GameMap.mapRows * GameMap.tileSize) ) {
                targetY = (GameMap.mapRows * GameMap.tileSize) - GameCanvas.screenHeight ;
            }
            //fix mep ngang
            if (GameCanvas.screenWidth > (GameMap.mapCols * GameMap.tileSize)) {
                // scrollX is set directly too, after stepScroll, because stepScroll holds scrollX
                // at 0 or above.
                scrollX = targetX = -(GameCanvas.screenWidth - (GameMap.mapCols * GameMap.tileSize)) / 2;
            }
        }

    }


}
