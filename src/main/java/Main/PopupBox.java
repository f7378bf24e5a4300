package Main;

/*
 * Shows timed text boxes over the screen, with an optional arrow. Callers run setText first, which
 * splits, trims and measures the text. show or showAt then places the box from lines and textWidth
 * and passes it to attach. attach either merges the text into an open popup of the same kind or
 * adds this popup to GameCanvas.layers, and update removes it when its frame count runs out.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;

public final class PopupBox extends Widget2
{
  private int posY = 20;
  private int posX;
  /**
   * Merge key used by attach: -1 for centred info, 0 for the local player, 1 for other players, or
   * the showAt direction.
   */
  private int kind;

  private String[] lines;

  private String text;

  private int textWidth;

  private int timeLeft;
  /**
   * Picks the arrow image that paint draws; -1 draws none.
   */
  private int arrowType;
  /**
   * Loaded once, from /arrow0.png to /arrow3.png.
   */
  public static Image[] arrows = new Image[4];

  /**
   * Needs setText first, because the centred case reads textWidth. playerId -1 centres the box 60
   * px above the screen centre with no arrow. The local id puts it 90 px above the bottom with
   * arrow 0, and any other id puts it at y 40 with arrow 2.
   */
  public final void show(int duration, int playerId)
  {
    if (playerId == -1) {
      this.kind = -1;
      this.posY = (GameCanvas.screenCenterY - 60);
      if (this.posY < 10) this.posY = 10;
      this.posX = (GameCanvas.screenCenterX - (this.textWidth >> 1));
      this.arrowType = -1;
    }
    else if (GameMidlet.player.id == playerId) {
      this.kind = 0;
      this.arrowType = 0;
      this.posY = (GameCanvas.screenHeight - 90);
      this.posX = (GameCanvas.screenCenterX - 30);
    } else {
      this.kind = 1;
      this.arrowType = 2;
      this.posY = 40;
      this.posX = (GameCanvas.screenCenterX - 30);
    }
    attach(duration);
  }

  public final void showAt(int duration, int direction)
  {
    this.kind = direction;
    this.arrowType = direction;
    // Direction 0 lifts the box 18 px per line above a 100 px bottom band; two lines give posY =
    // screenHeight - 136. Directions 1 and 3 pin it 30 px from the right or left edge and fall
    // back to centring when it would not fit. Direction 2 places it at y 20.
    switch (direction) {
    case 0:
      this.posY = (GameCanvas.screenHeight - 100 - this.lines.length * 18);
      this.posX = (GameCanvas.screenCenterX - (this.textWidth >> 1));
      break;
    case 1:
      this.posY = (GameCanvas.screenCenterY - 50 - this.lines.length * 9);
      this.posX = (GameCanvas.screenWidth - 30 - this.textWidth);
      if (this.posX < 10) this.posX = (GameCanvas.screenCenterX - (this.textWidth >> 1));
      break;
    case 3:
      this.posY = (GameCanvas.screenCenterY - 50 - this.lines.length * 9);
      this.posX = 30;
      if (this.posX + this.textWidth > GameCanvas.screenWidth) this.posX = (GameCanvas.screenCenterX - (this.textWidth >> 1));
      break;
    case 2:
      this.posY = 20;
      this.posX = (GameCanvas.screenCenterX - (this.textWidth >> 1));
      break;
    default:
      this.posY = (GameCanvas.screenCenterY - 60);
      if (this.posY < 10) this.posY = 10;
      this.posX = (GameCanvas.screenCenterX - (this.textWidth >> 1));
    }

    attach(duration);
  }

  // Appends to an open popup of the same kind, or adds this one as a new layer.
  private void attach(int duration)
  {
    // The duration is also copied to an open popup on merge, so the merged box stays up for the
    // full new time.
    this.timeLeft = duration;

    for (int i = 0; i < GameCanvas.layers.size(); i++) {
      Widget2 layer = (Widget2)GameCanvas.layers.elementAt(i);
      if (!(layer instanceof PopupBox)) continue; PopupBox pb = (PopupBox)layer;
      if (pb.kind != this.kind) continue;
      // The open box keeps its own position and kind; this instance is never added to layers.
      pb.setText(new StringBuffer(
        String.valueOf(pb.text)).append("\n").append(this.text).toString());
      pb.timeLeft = duration;
      return;
    }

    GameCanvas.layers.addElement(this);
  }

  public final void setText(String text) {
    this.text = text;
    this.lines = FontManager.textFont.splitLines(text, GameCanvas.screenWidth - 40);

    // keep only the last three lines and mark the cut
    if (this.lines.length > 3) {
      String[] lastLines = new String[3];
      // With five lines, lastLines gets lines[2] to lines[4], and the first of them gains the ...
      // prefix.
      int source = this.lines.length - 1;
      for (int i = 2; i >= 0; i--) {
        lastLines[i] = this.lines[source--];
        if (i == 0)
          lastLines[0] = new StringBuffer("...").append(lastLines[0]).toString();
      }
      this.lines = lastLines;
    }

    // Trimming comes after the cut, so the ... prefix stays in front.
    for (int i = 0; i < this.lines.length; i++) this.lines[i] = this.lines[i].trim();

    this.textWidth = 0;
    for (int i = 0; i < this.lines.length; i++) {
      // textWidth is the widest line plus 20 px of padding; paint draws the text 5 px in from
      // posX.
      int lineWidth = FontManager.textFont.stringWidth(this.lines[i]) + 20;
      if (this.textWidth < lineWidth)
        this.textWidth = lineWidth;
    }
  }

  public final void update()
  {
    // A duration of 0 or less never expires here, so the box stays until something else removes
    // it.
    if (this.timeLeft > 0) {
      this.timeLeft -= 1;
      if (this.timeLeft == 0)
        GameCanvas.layers.removeElement(this);
    }
  }

  public final void paint(Graphics g)
  {
    // The box is 18 px tall per line. Arrows 0, 1 and 3 hang below it with anchor HCENTER|TOP, and
    // arrow 2 sits above it with HCENTER|BOTTOM.
    BaseScreen.drawPanel(g, this.posY, this.posX, this.textWidth, this.lines.length * 18);
    if (this.arrowType == 0)
      g.drawImage(arrows[0], this.posX + this.textWidth / 2, this.posY + 
        this.lines.length * 18, 17);
    if (this.arrowType == 1)
      g.drawImage(arrows[1], this.posX + this.textWidth / 2, this.posY + 
        this.lines.length * 18, 17);
    if (this.arrowType == 2)
      g.drawImage(arrows[2], this.posX + this.textWidth / 2, this.posY, 33);
    if (this.arrowType == 3) {
      g.drawImage(arrows[3], this.posX + this.textWidth / 2, this.posY + 
        this.lines.length * 18, 17);
    }
    for (int i = 0; i < this.lines.length; i++)
      FontManager.textFont.drawString(g, this.lines[i], this.posX + 5, this.posY + 2 + 
        i * 18, 0);
  }

  static
  {
    // Each image has its own try, so a missing file leaves only that slot null.
    for (int i = 0; i < 4; i++)
      try {
        arrows[i] = Image.createImage(new StringBuffer("/arrow").append(i).append(".png").toString());
      }
      catch (IOException e) {
        e.printStackTrace();
      }
  }
}
