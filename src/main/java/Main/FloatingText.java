/*
 * A text label that adds speed to its y on each update and, once 30 updates have passed, removes
 * itself from GameCanvas.effects. Paint draws it with the float font at its current position.
 */
package Main;

import javax.microedition.lcdui.Graphics;

public final class FloatingText {
  private String text;
  private int x;
  private int y;
  private int age;
  private int speed;

  public FloatingText(int x, int y, String text, int speed) {
    this.speed = speed;
    this.x = x;
    this.y = y;
    this.text = text;
    this.age = 0;
  }

  public void update() {
    ++this.age;
    if (this.age > 30) {
      GameCanvas.effects.removeElement(this);
    }
    this.y += this.speed;
  }

  public void paint(Graphics g) {
    FontManager.floatFont.drawString(g, this.text, this.x, this.y, 2);
  }
}
