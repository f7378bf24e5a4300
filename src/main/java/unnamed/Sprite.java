package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A base for drawables with a position and depth; update and draw do nothing by default.
 */
public abstract class Sprite {

    public int posX;
    public int posY;
    public int depth;


    public void update() {}

    public void draw(Graphics g) {}
}
