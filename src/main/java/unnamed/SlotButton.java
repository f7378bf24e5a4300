/*
 * Menu item that draws an avatar preview instead of text. It paints base part 0 and then the part
 * at slotIndex + 4 on top, each shifted by that part's first offsets. For example, slot 2 draws
 * part 6.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SlotButton extends MenuItem
{

	private final int slotIndex;
	
	SlotButton(final World park, final String name, final Action action, final int slotIndex) {
		super(name, action);
		this.slotIndex = slotIndex;
	}
	
	@Override
	public final void draw(final Graphics g, final int x, final int y) {
		PartAvatar part = Main.MainCanvas.avatarData.parts[0];
		part.paint(g, x + 2 + part.offsetX[0], y + 21 + part.offsetY[0], 0);
		part = Main.MainCanvas.avatarData.parts[this.slotIndex + 4];
		// Only the overlay part waits for avatar data and its images to be present; the base part
		// above is drawn without this check.
		if (Main.MainCanvas.avatarData != null && Main.MainCanvas.avatarData.images != null) {
			part.paint(g, x + 2 + part.offsetX[0], y + 21 + part.offsetY[0], 0);
		}
	}
}
