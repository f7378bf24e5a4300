/*
 * Speech bubble drawn over a player. show splits the text into lines, sizes the box and registers
 * the bubble in GameCanvas.layers. update counts the lifetime down once per call and re-runs
 * layout so the bubble follows the player and the camera. When the count reaches zero the bubble
 * removes itself. paint draws a rounded white box from corner sprites, then the arrow and the text
 * lines in absolute screen coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import Main.FontManager;
import Main.GameCanvas;
import Main.Player2;
import Main.Trigonometry;
import Main.Widget2;

public final class ChatBubble extends Widget2 {
	
	public final void show(int duration, String text, Player2 player)
	{
		target = player;
		lines = FontManager.textFont.splitLines(text, 60);
		// Padding is 4 px above and below, plus 14 px per line; three lines give 4 + 42 + 4 = 50.
		boxHeight = 4 + 14 * lines.length + 4;
		layout();
		timeLeft = duration;
		GameCanvas.layers.addElement(this);
		visible = true;
	}
	
	// Places the arrow above the player and keeps the box inside the screen
	private void layout() {
		// World position minus camera scroll gives screen position; the arrow is anchored 40 px
		// above the player's position.
		int screenX = target.posX - CameraScroller.scrollX;
		int screenY = target.posY - 40 - CameraScroller.scrollY;
		x = screenX - 6;
		y = screenY;
		boxX = x - 30;
		boxY = y - boxHeight;
		// An arrow closer than 20 px to the left edge jumps to -10, and one past screenWidth - 10
		// jumps to screenWidth + 10.
		if(x < 20)
			x = -10;
		if(x > GameCanvas.screenWidth - 10)
			x = GameCanvas.screenWidth+10;
		frame = 1;
		if(boxX < 2)
			boxX = 2;
		// The box is clamped as 100 px wide with a 2 px margin; on a 240 px screen any boxX above
		// 138 becomes 138.
		if(boxX + 50*2 > GameCanvas.screenWidth - 2)
			boxX = GameCanvas.screenWidth - 50*2 - 2;
	}
	public final void update()
	{
		if(timeLeft > 0)
		{
			timeLeft--;
			layout();
			if(timeLeft == 0)
			{
				GameCanvas.layers.removeElement(this);
				visible = false;
				if(GameCanvas.layers.size() > 0)
				{
					timeLeft = 50;
				}
			}
		}
	}

	public final void paint(Graphics g)
	{
		if(GameCanvas.currentScene != GameCanvas.chatPanel && visible)
		{
			// Drops the caller's translation and clip so the bubble always draws relative to the
			// screen origin, over the full screen.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			int bx = boxX - 2;
			int by = boxY - 4;
			int bw = 90;
			int bh = boxHeight;
			
			SpriteStrip border = borderImage;
			// Corner frames go 0 top-left, 1 top-right, 3 bottom-left, 2 bottom-right, each inset
			// 8 px from the far edges.
			border.drawFrame(0, bx, by, 0, g);
			border.drawFrame(1, bx+bw-8, by, 0, g);
			border.drawFrame(3, bx, by + bh - 8, 0, g);
			border.drawFrame(2, bx+bw-8, by + bh - 8, 0, g);

			// White fills cover the gaps between corners, then 1 px near-black lines outline the
			// four straight edges.
			g.setColor(0xffffff);
			g.fillRect(bx+8, by, bw - 8*2, 8);
			g.fillRect(bx+8, by + bh - 8, bw - 8*2, 7);
			g.fillRect(bx, by + 8, bw, bh - 8*2);
			g.setColor(0x000001);
			g.fillRect(bx+8, by, bw - 8*2, 1);
			g.fillRect(bx+8, by+bh-1, bw - 8*2, 1);
			g.fillRect(bx, by+8, 1, bh - 8*2);
			g.fillRect(bx+bw-1, by+8, 1, bh - 8*2);

			g.drawImage(SpeechBubble.arrowImages[frame], x, y - 5, 0);

			// The +4 and -4 cancel, so the first line starts at boxY and each following line sits
			// 14 px lower.
			int lineY = boxY + 4 - 4;
			for(int i = 0; i < lines.length; i++)
			{
				FontManager.textFont.drawString(g, lines[i], boxX + 40, lineY, 2);
				lineY += 14;
			}
		}
	}

	private int timeLeft;
	private int x;
	private int y;
	private int frame;
	private int boxX;
	private int boxY;
	private int boxHeight;
	private String[] lines;
	public boolean visible;
	private Player2 target;
	
	private static SpriteStrip borderImage;
	static
	{
		// Loaded once when the class initializes and shared by every bubble.
		borderImage = new SpriteStrip(Trigonometry.loadImage("/chatPopup1.png"), 8, 8);
	}

}
