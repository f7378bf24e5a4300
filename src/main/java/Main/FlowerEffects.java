/*
 * Keeps a falling-flower effect in static state: start fills the flowers vector with 100 moving
 * objects scattered around the camera, update and paint drive each of them, and clear empties the
 * vector. GameMap.spawnCount acts as the switch: start does nothing while it is nonzero and sets
 * it to 2, update and paint skip all work while it is at most 0, and clear sets it back to 0.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FlowerEffects {
  public static Image flowerImage;
  public static Vector flowers = new Vector();

  public static FlowerEffects getInstance() {
    if (GameCanvas.flowerEffects == null) {
      GameCanvas.flowerEffects = new FlowerEffects();

    }
    return GameCanvas.flowerEffects;
  }

  public static void start(int x, int y) {
    if (GameMap.spawnCount != 0) return;
    if (flowerImage == null) flowerImage = Trigonometry.loadImage("/map/effect/flowerDown.png");
    GameMap.spawnCount = 2;
    flowers.removeAllElements();
    // On map 12 the effect is marked as started but gets no flowers.
    if (GameCanvas.gameMap.mapId == 12) return;
    // X spans twice the screen width, starting screenCenterX left of the camera offset; y spans
    // twice the screen height upward from the view's bottom edge; the last argument is 1 or 2.
    for (int i = 0; i < 100; i++)
      flowers.addElement(new FlyingEnemy(
          CameraController.offsetX - GameCanvas.screenCenterX
          + GameCanvas.gameMap.random.nextInt(GameCanvas.screenWidth << 1),
          CameraController.offsetY + GameCanvas.screenHeight
          - GameCanvas.gameMap.random.nextInt(GameCanvas.screenHeight << 1),
          GameCanvas.gameMap.random.nextInt(2) + 1));
  }

  public static void clear() {
    GameMap.spawnCount = 0;
    flowers.removeAllElements();
  }

  public static void update() {
    if (GameMap.spawnCount <= 0) return;
    ShopItem item;
    for (int i = 0; i < flowers.size(); ++i) {
      item = (ShopItem) flowers.elementAt(i);
      item.update();
    }
  }

  public static void paint(Graphics g) {
    if (GameMap.spawnCount <= 0) return;
    ShopItem item;
    for (int i = 0; i < flowers.size(); ++i) {
      item = (ShopItem) flowers.elementAt(i);
      item.paint(g);
    }
  }
}
