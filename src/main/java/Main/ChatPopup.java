package Main;

/*
 * Speech bubble over a park player. show wraps the text, joins GameCanvas.layers and stays for the
 * given number of frames; each update places the box again over the player as the camera moves,
 * kept inside the screen, with its pointer at the player. The pointer is moved off screen once
 * the player is within 20 pixels of the left or 10 of the right edge. It is not painted while the
 * chat window is on screen.
 */
import javax.microedition.lcdui.Graphics;

public final class ChatPopup extends Widget2 {
	public boolean visible;
	private Player2 target;
	private String[] lines;
	private int timeLeft;
	private int x;
	private int y;
	private int boxX;
	private int boxY;
	private int boxHeight;

	public final void show(int duration, String text, Player2 player) {
		target = player;
		lines = FontManager.chatFont.splitLines(text, 80);
		boxHeight = 4 + FontManager.chatFont.getHeight() * lines.length + 4;
		layout();
		timeLeft = duration;
		GameCanvas.layers.addElement(this);
		visible = true;
	}

	private void layout() {
		x = target.posX - CameraController.offsetX - 6;
		y = target.posY - 40 - CameraController.offsetY;
		boxX = x - 30;
		boxY = y - boxHeight;
		if (x < 20)
			x = -10;
		if (x > GameCanvas.screenWidth - 10)
			x = GameCanvas.screenWidth + 10;
		if (boxX < 2)
			boxX = 2;
		if (boxX + 100 > GameCanvas.screenWidth - 2)
			boxX = GameCanvas.screenWidth - 100 - 2;
	}

	public final void update() {
		if (timeLeft > 0) {
			timeLeft--;
			layout();
			if (timeLeft == 0) {
				GameCanvas.layers.removeElement(this);
				visible = false;
			}
		}
	}

	public final void paint(Graphics g) {
		if (GameCanvas.currentScene == GameCanvas.chatPanel || !visible)
			return;
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// A white 90-pixel box with a dark border; the pointer hangs from its bottom edge.
		g.setColor(0xFFFFFF);
		g.fillRoundRect(boxX - 2, boxY - 4, 90, boxHeight, 8, 8);
		g.fillTriangle(x, y - 5, x + 8, y - 5, x + 2, y + 1);
		g.setColor(0x000001);
		g.drawRoundRect(boxX - 2, boxY - 4, 89, boxHeight - 1, 8, 8);
		g.drawLine(x, y - 4, x + 2, y + 1);
		g.drawLine(x + 8, y - 4, x + 2, y + 1);
		for (int i = 0; i < lines.length; i++) {
			FontManager.chatFont.drawString(g, lines[i], boxX + 43, boxY + i * FontManager.chatFont.getHeight(), 2);
		}
	}
}
