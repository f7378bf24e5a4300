/*
 * Shows a wrapped text box on screen for a number of ticks. setText splits the text to the screen
 * width less 40, keeps at most three lines and sizes the box. showAt or showDefault then places it
 * and queues it in GameCanvas.layers, but a bubble already on the same side absorbs the new text
 * instead. update counts down and removes the bubble, and paint draws the box, its pointer arrow
 * and the lines. setText must run before placing, since placement reads lines and width.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import Main.FontManager;
import Main.GameCanvas;
import Main.Widget2;

/**
 * Text box overlay that is queued on screen for a set number of ticks.
 */
public final class SpeechBubble extends Widget2
{
  private String[] lines;
  private String text;
  private int width;
  /**
   * There is one pointer image per side 0 to 3, loaded once; a failed load prints the trace and
   * leaves that slot null.
   */
  public static Image[] arrowImages = new Image[4];
  private int timeLeft;
  private int arrowDir;
  private int boxTop = 20;
  private int boxLeft;
  private int side;

  static
  {
    for (int i = 0; i < 4; i++) {
      try
      {
        arrowImages[i] = Image.createImage(new StringBuffer("/arrow").append(i).append(".png").toString());
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public final void showDefault(int duration, int position)
  {
    // Side -1 is the default centred spot, so default bubbles merge with each other.
    this.side = -1;
    this.boxTop = (GameCanvas.screenCenterY - 60);
    if (this.boxTop < 10) this.boxTop = 10;
    this.boxLeft = (GameCanvas.screenCenterX - (this.width >> 1));
    this.arrowDir = -1;
    enqueue(duration);
  }

  public final void showAt(int duration, int side)
  {
    this.side = side;
    this.arrowDir = side;
    switch (side)
    {
    case 0:
      // Side 0 sits above the bottom: on a 320 px screen, two lines of 18 px give a top of 320 -
      // 100 - 36 = 184.
      this.boxTop = (GameCanvas.screenHeight - 100 - this.lines.length * 18);
      this.boxLeft = (GameCanvas.screenCenterX - (this.width >> 1));
      break;
    case 1:
      this.boxTop = (GameCanvas.screenCenterY - 50 - this.lines.length * 9);
      this.boxLeft = (GameCanvas.screenWidth - 30 - this.width);
      // A box that does not fit left of the 30 px right margin is centred instead.
      if (this.boxLeft < 10) this.boxLeft = (GameCanvas.screenCenterX - (this.width >> 1));
      break;
    case 2:
      this.boxTop = 20;
      this.boxLeft = (GameCanvas.screenCenterX - (this.width >> 1));
      break;
    case 3:
      this.boxTop = (GameCanvas.screenCenterY - 50 - this.lines.length * 9);
      this.boxLeft = 30;
      // Left-side boxes start 30 px in and fall back to the centre when they would pass the right
      // edge.
      if (this.boxLeft + this.width > GameCanvas.screenWidth) this.boxLeft = (GameCanvas.screenCenterX - (this.width >> 1));
      break;
    default:
      this.boxTop = (GameCanvas.screenCenterY - 60);
      if (this.boxTop < 10) this.boxTop = 10;
      this.boxLeft = (GameCanvas.screenCenterX - (this.width >> 1));
      break;
    }
    enqueue(duration);
  }

  private void enqueue(int duration)
  {
    this.timeLeft = duration;
    for (int i = 0; i < GameCanvas.layers.size(); i++)
    {
      Widget2 overlay;
      if ((overlay = (Widget2)GameCanvas.layers.elementAt(i)) instanceof SpeechBubble)
      {
        // a bubble already shown on the same side gets this text appended instead
        SpeechBubble bubble;
        if ((bubble = (SpeechBubble)overlay).side != this.side) continue;
        bubble.setText(new StringBuffer(String.valueOf(bubble.text)).append("\n").append(this.text).toString());

        // The existing bubble's timer restarts with the new duration, and this bubble is not
        // added.
        bubble.timeLeft = duration;
        return;
      }
    }
    GameCanvas.layers.addElement(this);
  }

  public final void setText(String text)
  {
    this.text = text;
    this.lines = FontManager.textFont.splitLines(text, GameCanvas.screenWidth - 40);

    int lineWidth;
    // only the last three lines are kept, the first of them marked with "..."
    if (this.lines.length > 3)
    {
      String[] lastLines = new String[3];
      int source = this.lines.length - 1;

      for (int slot = 2; slot >= 0; slot--)
      {
        lastLines[slot] = this.lines[(source--)];

        if (slot == 0) lastLines[0] = new StringBuffer("...").append(lastLines[0]).toString();

      }

      this.lines = lastLines;
    }

    for (int j = 0; j < this.lines.length; j++) {
      this.lines[j] = this.lines[j].trim();
    }
    // The width is the widest trimmed line plus 20 px of padding.
    this.width = 0;
    for (int j = 0; j < this.lines.length; j++)
      if (this.width < (lineWidth = FontManager.textFont.stringWidth(this.lines[j]) + 20)) this.width = lineWidth;
  }

  public final void update()
  {
    // A duration of 0 or less never counts down, so update does not remove such a bubble.
    if (this.timeLeft > 0)
    {
      this.timeLeft -= 1;
      if (this.timeLeft == 0) GameCanvas.layers.removeElement(this); 
    }
  }
  public final void paint(Graphics graphics) {
    // The height is 18 px per line. Side 2 draws its arrow bottom-anchored at the box top, and the
    // other sides hang it top-anchored from the box bottom, all centred horizontally.
    BaseScreen.drawPanel(graphics, this.boxTop, this.boxLeft, this.width, this.lines.length * 18);

    if (this.arrowDir == 0) graphics.drawImage(arrowImages[0], this.boxLeft + this.width / 2, this.boxTop + this.lines.length * 18, 17);
    if (this.arrowDir == 1) graphics.drawImage(arrowImages[1], this.boxLeft + this.width / 2, this.boxTop + this.lines.length * 18, 17);
    if (this.arrowDir == 2) graphics.drawImage(arrowImages[2], this.boxLeft + this.width / 2, this.boxTop, 33);
    if (this.arrowDir == 3) graphics.drawImage(arrowImages[3], this.boxLeft + this.width / 2, this.boxTop + this.lines.length * 18, 17);
    for (int i = 0; i < this.lines.length; i++)
      FontManager.textFont.drawString(graphics, this.lines[i], this.boxLeft + 5, this.boxTop + 2 + i * 18, 0);
  }
}
