package Main;

/*
 * Paints a GridMenu panel with three pages selected by GridMenu.selectedTab: a stats page, the item
 * bag and a profile page. All of its data comes from the owning MapScreen: filteredPlayer supplies
 * the item list, name and money, and stats supplies the stat values. When update sees that the menu
 * group has changed, it rebuilds the map screen's menu, and it offers the drop command only for an
 * item that can be dropped.
 */
import javax.microedition.lcdui.Graphics;

final class ItemListPanel extends GridMenu {
	

	 ItemListPanel(MapScreen mapScreen, int cellCount, int size, int groups, int width, int height) {
		    super(0, 24, 3, 131, 144);
		    screen = mapScreen;
		  }

	        private MapScreen screen;
	

	public final void paint(Graphics g) {
		super.paint(g);
		if (GridMenu.selectedTab == 1) {
			g.setColor(0x6fa62);
			// Each icon sits in a 24-pixel cell inset by 5, so with 5 columns item 7 falls in
			// column 2, row 1, which gives x = 53 and y = 29.
			for (int i = 0; i < screen.filteredPlayer.items.size(); i++) {
				ItemSlot slot = (ItemSlot) screen.filteredPlayer.items.elementAt(i);
				// The count field of the item info picks the sprite region, and the region's sheet
				// field picks the image the icon is cut from.
				SeatInfo info = GameCanvas.dataStore.avatars[slot.itemId];
				SpriteRegion region = GameCanvas.dataStore.regions[info.iconRegion];
				g.drawRegion(GameCanvas.dataStore.images[region.sheet],
						region.sxOffset, region.syOffset,
						region.width, region.height, 0, 5 + 24
								* (i % GridMenu.getColumnCount()), 5 + 24
								* (i / GridMenu.getColumnCount()), 0);
			}
			// The clip to the board area is set after the icons are drawn, so the detail text that
			// follows stays inside the board.
			super.applyBoardClip(g);
			// Details are drawn only while the cursor is on an occupied cell; cells past the last
			// item show no text.
			if (GridMenu.getSelectedIndex() < screen.filteredPlayer.items.size()) {
				ItemSlot slot = (ItemSlot) screen.filteredPlayer.items.elementAt(GridMenu.getSelectedIndex());
				SeatInfo info = GameCanvas.dataStore.avatars[slot.itemId];
				FontManager.textFont.drawString(g,
						new StringBuffer("Tên: ").append(info.name).toString(),
						GridMenu.getBoardX() + 8, 75 + GridMenu.getBoardY(), 0);
				FontManager.textFont.drawString(g,
						new StringBuffer("Cấp độ: ").append(info.requiredLevel).toString(),
						GridMenu.getBoardX() + 8, 90 + GridMenu.getBoardY(), 0);
			}
		} else if (GridMenu.selectedTab == 0) {
			// The stats and profile pages reset the clip to the full screen before drawing.
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			// Six bar backgrounds are stacked 17 pixels apart, matching the progress bars drawn
			// from y 10 to y 95.
			for (int i = 0; i < 6; i++)
				g.drawImage(MapScreen.barImage, 40, 12 + i * 17, 0);

			MapScreen.drawProgressBar(g, new StringBuffer("C.Độ: ").append(screen.stats.level)
					.toString(), 2, 10, screen.stats.levelProgress);
			g.setColor(15400419);
			g.setColor(16385542);
			MapScreen.drawProgressBar(g, "T.Thiện", 2, 27, screen.stats.friendliness);
			MapScreen.drawProgressBar(g, "G.Rối", 2, 44, screen.stats.troublemaking);
			MapScreen.drawProgressBar(g, "S.Điệu", 2, 61, screen.stats.style);
			MapScreen.drawProgressBar(g, "V.Vẽ", 2, 78, screen.stats.cheer);
			MapScreen.drawProgressBar(g, "S.Khỏe", 2, 95, screen.stats.health);
		} else {
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			// The profile page draws the screen's player next to the name and the
			// thousands-formatted money from filteredPlayer.
			screen.player.drawAt(g, 95, 50);
			FontManager.textFont.drawString(g, new StringBuffer("Tên: ")
					.append(screen.filteredPlayer.label).toString(), 3, 15, 0);
			FontManager.textFont.drawString(g, new StringBuffer("Tiền: ")
					.append(Player2.formatThousands(screen.filteredPlayer.money))
					.append("$").toString(), 3, 30, 0);
		}
	}

	public final void update() {
		// The group index is saved before super.update so that any change it makes can be detected
		// and the matching MapScreen menu rebuilt.
		int previousGroup = GridMenu.groupIndex;
		super.update();
		if (previousGroup != GridMenu.groupIndex)
			if (GridMenu.groupIndex == 0)
				MapScreen.showStatsTab(screen);
			else if (GridMenu.groupIndex == 1)
				MapScreen.showItemsTab(screen);
			else
				MapScreen.showProfileTab(screen);
		// This is cleared on every show, so the drop command appears only while the checks below
		// pass.
		screen.middleCommand = null;
		// items of type 10 and 20 cannot be dropped, nor can another player's items
		if (GridMenu.groupIndex == 1
				&& GridMenu.getSelectedIndex() < screen.filteredPlayer.items
						.size()) {
			ItemSlot slot = (ItemSlot) screen.filteredPlayer.items
					.elementAt(GridMenu.getSelectedIndex());
			SeatInfo info = GameCanvas.dataStore.avatars[slot.itemId];
			if (info.category != 10 && info.category != 20
					&& screen.filteredPlayer.id == GameMidlet.myPlayer.id)
				screen.middleCommand = screen.dropCommand;
		}
	}
}
