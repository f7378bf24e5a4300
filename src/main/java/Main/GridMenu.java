package Main;

/*
 * A pop-up grid of square cells that slides up into view, moves a highlighted selection with the
 * keypad, and slides away when closed. Nearly all state is static and is reset by the constructor,
 * so only one grid is active at a time. Each frame, update() advances the slide, reads and clears
 * GameCanvas.keysHeld, and eases the scroll, while paint() draws the tabbed frame, the cells and
 * the selection marker. While a purchase is open, left/right change quantity instead of the
 * selection, and drawPurchasePanel shows the item and its total price. The static helpers build
 * every box and tab from 8x8 corner tiles plus filled bands.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.SpriteStrip;

public class GridMenu {

	/**
	 * Y the board eases toward while opening: the panel is centered vertically. It is set to -200
	 * once the slide settles, which leaves both opening branches unmatched.
	 */
	private static int slideTargetY = 0;
	/**
	 * Current top of the board. The constructor starts it 100 px above the screen bottom, and
	 * update() moves it every frame.
	 */
	private static int boardY = 0;
	private static int initialX = 0;
	public static int boardX = 0;
	/**
	 * Number of groups the left/right keys cycle through at a row's ends; 1 or less keeps the
	 * selection inside the row.
	 */
	private int groupCount = 0;
	public static int panelWidth = 0;
	public static int panelHeight = 0;
	public static int selectedTab = 0;
	private static String title = "";
	/**
	 * Total selectable cells; up/down wrap the selection within 0 to cellCount - 1.
	 */
	private static int cellCount = 0;
	private static int rowCount = 0;
	public static int columnCount = 0;
	private static int cellSize = 0;
	/**
	 * Set by closePurchase; from then on update() only runs the closing fall and never handles
	 * keys.
	 */
	private static boolean closing;
	private static int selectedIndex = 0;
	public static int fillColor = 6201499;
	public static int panelColor = 2378578;
	public static int groupIndex = 0;
	private static int edgeColor = 8705740;
	private static int highlightColor = 2716523;
	private static int selectedColor = 16701696;
	private static int selectedHighlight = 7042560;
	/**
	 * Item id for the purchase panel. Ids at or above the inventory item count are read as shop
	 * tiles, offset by 101.
	 */
	private static int pendingItem;
	private static SpriteStrip cornerTiles = new SpriteStrip(Trigonometry.loadImage("/map/round.png"), 8, 8);
	public static int quantity;
	private static SpriteStrip arrowSprite = new SpriteStrip(Trigonometry.loadImage("/map/ar2.png"), 4, 6);
	/**
	 * Counts 0 to 7 so the quantity arrows spread apart by pulseFrame / 4, that is 0 or 1 px.
	 */
	private static int pulseFrame = 0;
	public static SpriteStrip arrowUpSprite = new SpriteStrip(Trigonometry.loadImage("/map/arrowup.png"), 9, 6);
	public static boolean purchaseOpen;
	public static GridMenu instance;
	/**
	 * Opening stage: 0 rises to 8 px above the target, 1 settles back onto it, 2 is done.
	 */
	private int slidePhase = 0;
	/**
	 * Closing velocity. The constructor's -1 makes the board first lift slightly before it falls.
	 */
	private int slideSpeed = 2;
	private int scrollOffset;
	private int scrollTarget;
	private int scrollVelocity;
	private int scrollDelta;
	/**
	 * Largest scroll offset. The clip shows two rows, so this is the grid height minus two cells;
	 * it is never negative because the constructor keeps rowCount at 2 or more.
	 */
	private int maxScroll;

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	public static int getColumnCount() {
		return columnCount;
	}

	public static int getBoardX() {
		return boardX;
	}

	public static int getBoardY() {
		return boardY;
	}

	public static void setTab(int tab, String text) {
		selectedTab = tab;
		title = text;
	}

	/**
	 * Counts below 10 are raised to 10 with 2 rows; larger counts leave rowCount unchanged.
	 */
	public static void setCellCount(int count) {
		cellCount = count;
		if (cellCount < 10) {
			cellCount = 10;
			rowCount = 2;
		}

	}


	public static void openPurchase(int itemId) {
		pendingItem = itemId;
		purchaseOpen = true;
	}

	public static void closePurchase() {
		purchaseOpen = false;
		closing = true;
	}

	/**
	 * The panel width must be at least size, or columnCount is 0 and the next division fails.
	 * Example: width 120, size 20, 13 cells gives 6 columns, 13/6+1 = 3 rows and maxScroll 3*20 -
	 * 40 = 20.
	 */
	public GridMenu(int cells, int size, int groups, int width, int height) {
		groupCount = groups;
		cellSize = size;
		cellCount = cells;
		panelWidth = width;
		panelHeight = height;
		columnCount = panelWidth / size;
		rowCount = cellCount / columnCount + 1;

		// Fewer cells than one row are padded to 10 cells over 2 rows so the two visible rows are
		// filled.
		if (rowCount == 1) {
            cellCount = 10;
            rowCount = 2;
        }
		
		slideTargetY = GameCanvas.screenCenterY - height / 2;
		boardY = GameCanvas.screenHeight - 100;

		boardX = initialX = GameCanvas.screenCenterX - width / 2;
		selectedIndex = 0;
		slidePhase = 0;
		closing = false;
		slideSpeed = -1;
		quantity = 0;
		purchaseOpen = false;
		scrollTarget = 0;
		scrollOffset = 0;
		maxScroll = rowCount * cellSize - cellSize * 2;
		groupIndex = 0;
	}

	public void paint(Graphics g) {

		
		g.translate(0, 0);

		// The selected tab is drawn as the title, with that many tabs left of it; groupCount is the
		// number of tabs.
		drawPanel(g, title, selectedTab, groupCount, initialX, boardY, panelWidth, panelHeight, 60, 20);

		// Moves the origin to the grid area, inside the frame and below the tab strip. This
		// translation is left in place after paint returns; applyBoardClip resets it.
		g.translate(boardX + 5, boardY + 22);
		// Clips to exactly two rows; the extra pixel keeps the bottom cell outline, which drawRect
		// draws one pixel past size.
		g.setClip(0, 0, cellSize * columnCount, (cellSize << 1) + 1);
		g.translate(0, -scrollOffset);
		if (columnCount >= 2) {
			for (int row = 0; row < rowCount; row++) {
				for (int col = 0; col < columnCount; col++) {
					drawCell(g, col * cellSize, row * cellSize, cellSize);
				}
			}

			g.setColor(2293623);
			// Marker inset 3 px inside the selected cell. Example: index 7 with 6 columns and
			// cellSize 20 is column 1, row 1, filled at (23, 23).
			g.fillRect(3 + selectedIndex % columnCount * cellSize, selectedIndex / columnCount * cellSize + 3, cellSize - 5, cellSize - 5);
			
		}

	}

	/**
	 * Undoes paint's grid translation, including the scroll shift, and restores a full-screen clip
	 * before other drawing.
	 */
	public final void applyBoardClip(Graphics g) {
		g.translate(-(boardX + 5), -(boardY + 22) + scrollOffset);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	/**
	 * Draws a filled square with three nested outlines, each inset 1 px further.
	 */
	public static void drawCell(Graphics g, int x, int y, int size) {
		g.setColor(fillColor);
		g.fillRect(x, y, size, size);
		g.setColor(edgeColor);
		g.drawRect(x, y, size, size);
		g.setColor(12450472);
		g.drawRect(x + 1, y + 1, size - 2, size - 2);
		g.setColor(5738823);
		g.drawRect(x + 2, y + 2, size - 4, size - 4);
	}

	public static void drawPanel(Graphics g, String title, int selectedTab, int tabCount, int x, int y, int width, int height,
			int tabWidth, int tabHeight) {

		drawRoundedBox(g, x, y, width, height, fillColor, panelColor, 0);

		// Left tabs sit 10 px apart and are wider than that, so each later tab covers the right
		// part of the one before.
		for (int i = 0; i < selectedTab; i++) {
			cornerTiles.drawFrame(4, x + 3 + i * 10, y + 3, 0, g);
			cornerTiles.drawFrame(5, x + 3 + (tabWidth - 8) + i * 10, y + 3, 0, g);
			g.setColor(edgeColor);
			g.fillRect(x + 3 + 8 + i * 10, y + 3, tabWidth - 16, 8);
			g.fillRect(x + 3 + i * 10, y + 3 + 8, tabWidth - 1, tabWidth + 10);
			g.setColor(highlightColor);
			g.fillRect(x + 3 + 8 + i * 10, y + 3, tabWidth - 16, 1);
			g.fillRect(x + 3 + i * 10, y + 3 + 8, 1, y + 11);
			g.fillRect(x + 3 + tabWidth - 1 + i * 10, y + 3 + 8, 1, y + 11);
		}

		// Right tabs are painted from the far end back toward index selectedTab. Both sides therefore
		// put the tab nearest the title on top.
		for (int i = tabCount - 1; i >= selectedTab; i--) {
			cornerTiles.drawFrame(4, x + 3 + i * 10, y + 3, 0, g);
			cornerTiles.drawFrame(5, x + 3 + (tabWidth - 8) + i * 10, y + 3, 0, g);
			g.setColor(edgeColor);
			g.fillRect(x + 3 + 8 + i * 10, y + 3, tabWidth - 16, 8);
			g.fillRect(x + 3 + i * 10, y + 3 + 8, tabWidth - 1, tabWidth + 10);
			g.setColor(highlightColor);
			g.fillRect(x + 3 + 8 + i * 10, y + 3, tabWidth - 16, 1);
			g.fillRect(x + 3 + i * 10, y + 3 + 8, 1, y + 11);
			g.fillRect(x + 3 + tabWidth - 1 + i * 10, y + 3 + 8, 1, y + 11);
		}

		drawRoundedBox(g, x + 3, y + 18, width - 6, height - 21, edgeColor, highlightColor, 1);
		g.setColor(edgeColor);
		// A bridge painted after the inner box joins the title tab to it so they read as one
		// shape.
		g.fillRect(x + 3 + 1 + selectedTab * 10, y + 18 - 4, tabWidth - 2, 10);
		FontManager.regular.drawString(g, title, x + 3 + tabWidth / 2 + selectedTab * 10, y + 3 + 10 - 7, 2);
	}

	/**
	 * A variant of drawPanel that scrolls the tab strip horizontally when it is wider than the
	 * panel and uses flags to highlight tabs. flags must be indexable up to at least tabCount - 1.
	 */
	public static void drawScrollPanel(Graphics g, String title, int selectedTab, int tabCount, int x, int y, int width,
			int height, int tabWidth, int tabHeight, boolean[] flags) {

		drawRoundedBox(g, x, y, width, height, fillColor, panelColor, 0);

		int scrollRange = 0;

		// Number of 10 px steps hidden on the left. Example: selectedTab 8, tabWidth 60, width 100
		// gives 140 > 90, so 14 - 9 = 5. The tabs shift 50 px left, then 5 px right to make room
		// for the arrow.
		if (selectedTab * 10 + tabWidth > width - 10) {
			scrollRange = (selectedTab * 10 + tabWidth) / 10 - (width - 10) / 10;
		}

		int leftArrowFrame = 0;
		int rightArrowFrame = 0;

		// a highlighted tab hidden on the left lights up the left arrow
		for (int i = 0; i < 0 + scrollRange; i++) {
			if (flags[i]) {
				leftArrowFrame = 1;
				break;
			}
		}

		for (int i = 0 + scrollRange; i < selectedTab; i++) {
			// Highlighted tabs use corner frames 8/9 and the selected colors; other tabs use
			// frames 4/5.
			int currentFrame = flags[i] ? 8 : 4;
			int outerColor = flags[i] ? selectedColor : edgeColor;
			int innerColor = flags[i] ? selectedHighlight : highlightColor;
			drawTab(g, 0, currentFrame, x + 3 + i * 10 - (0 + scrollRange) * 10 + (scrollRange != 0 ? 5 : 0), y + 3, tabWidth, outerColor,
					innerColor);
		}

		int lastTab = tabCount - 1;

		// Caps the right-hand tabs when they overflow. Example: width 100, tabWidth 60, tabCount 10
		// gives 16 > 10, so lastTab = 40/10 - 1 = 3.
		if ((tabCount * 10 + tabWidth) / 10 > width / 10) {
			lastTab = (width - tabWidth) / 10 - 1;
		}

		// a highlighted tab hidden on the right lights up the right arrow
		for (int i = lastTab + 0 + scrollRange + 1; i < tabCount; i++) {
			if (flags[i]) {
				rightArrowFrame = 1;
				break;
			}
		}

		for (int i = lastTab + 0 + scrollRange; i >= selectedTab; i--) {
			int currentFrame = flags[i] ? 8 : 4;
			int outerColor = flags[i] ? selectedColor : edgeColor;
			int innerColor = flags[i] ? selectedHighlight : highlightColor;
			// The title tab draws both corners. Other right-side tabs draw only their right
			// corner, because their left side is covered by the next tab painted.
			int placement = i == selectedTab ? 2 : 1;
			drawTab(g, placement, currentFrame, x + 3 + i * 10 - (0 + scrollRange) * 10 + (scrollRange != 0 ? 5 : 0), y + 3, tabWidth, outerColor,
					innerColor);
		}

		drawRoundedBox(g, x + 3, y + 18, width - 6, height - 21, edgeColor, highlightColor, 1);
		g.setColor(edgeColor);
		g.fillRect(x + 3 + 1 + selectedTab * 10 - scrollRange * 10 + (scrollRange != 0 ? 5 : 0), y + 14, tabWidth - 2, 10);
		FontManager.regular.drawString(g, title, x + 3 + tabWidth / 2 + selectedTab * 10 - scrollRange * 10 + (scrollRange != 0 ? 5 : 0), y + 3 + 10 - 7, 2);
		// The right arrow appears only on overflow and when the title tab is not the last one. Its
		// frame is 1 if a highlighted tab is hidden there.
		if ((tabCount * 10 + tabWidth) / 10 > width / 10 && selectedTab != tabCount - 1) {
			arrowSprite.drawFrame(rightArrowFrame, x + width - 8, y + 8, 3, g);
		}

		if (scrollRange != 0) {
			arrowSprite.drawFrame(leftArrowFrame, x + 3, y + 8, 0, g);
		}

	}

	public static void drawColumnBar(Graphics g, int x, int y, int width, int height) {
		g.setColor(fillColor);
		g.fillRect(x, height + 44, 4, width);
	}

	/**
	 * start selects the corner tile set: 0 uses frames 0-3 and 1 uses frames 4-7. The lineColor
	 * parameter is used only for the 1 px edge lines.
	 */
	public static void drawRoundedBox(Graphics g, int x, int y, int width, int height, int bodyColor, int lineColor,
			int start) {

		cornerTiles.drawFrame(0 + (start << 2), x, y, 0, g);
		cornerTiles.drawFrame(1 + (start << 2), x + width - 8, y, 0, g);
		cornerTiles.drawFrame(2 + (start << 2), x, y + height - 8, 0, g);
		cornerTiles.drawFrame(3 + (start << 2), x + width - 8, y + height - 8, 0, g);
		g.setColor(bodyColor);
		g.fillRect(x + 8, y, width - 16, 8);
		g.fillRect(x + 8, y + height - 8, width - 16, 7);
		g.fillRect(x, y + 8, width, height - 16);
		g.setColor(lineColor);
		g.fillRect(x + 8, y, width - 16, 1);
		g.fillRect(x + 8, y + height - 1, width - 16, 1);
		g.fillRect(x, y + 8, 1, height - 16);
		g.fillRect(x + width - 1, y + 8, 1, height - 16);

	}

	/**
	 * position 0 draws only the left corner, 1 only the right, and 2 both. The right corner uses
	 * cornerFrame + 1.
	 */
	private static void drawTab(Graphics g, int position, int cornerFrame, int x, int y, int tabWidth, int outerColor,
			int innerColor) {

		if (position != 1) {
			cornerTiles.drawFrame(cornerFrame, x, y, 0, g);
		}

		if (position != 0) {
			cornerTiles.drawFrame(cornerFrame + 1, x + tabWidth - 8, y, 0, g);
		}

		g.setColor(outerColor);
		g.fillRect(x + 8, y, tabWidth - 16, 8);
		g.fillRect(x, y + 8, tabWidth - 1, tabWidth + 10);
		g.setColor(innerColor);
		g.fillRect(x + 8, y, tabWidth - 16, 1);
		g.fillRect(x, y + 8, 1, y + 8);
		g.fillRect(x + tabWidth - 1, y + 8, 1, y + 8);

	}

	/**
	 * An outer box in the panel colors with an inner box inset 3 px in the edge colors.
	 */
	public static void drawBox(Graphics g, int x, int y, int width, int height) {
		drawRoundedBox(g, x, y, width, height, fillColor, panelColor, 0);
		drawRoundedBox(g, x + 3, y + 3, width - 6, height - 6, edgeColor, highlightColor, 1);
	}

	public static void drawPurchasePanel(Graphics g) {
		if (!purchaseOpen) {
			return;
		}

		// An 86x50 box is placed just below the selected cell and centered on it.
		int width = 86;
		int height = 50;
		int left = boardX + 9 + selectedIndex % columnCount * cellSize - width / 2 + cellSize / 2;
		int top = boardY + selectedIndex / columnCount * cellSize + 30 + cellSize;

		drawBox(g, left, top, width, height);
		FontManager.regular.drawString(g, "S\u1ed1 l\u01b0\u1ee3ng", boardX + selectedIndex % columnCount * cellSize + 8 + cellSize / 2,
				boardY + selectedIndex / columnCount * cellSize + 32 + cellSize, 2);
		FontManager.boldFont.drawString(g, quantity + "", boardX + selectedIndex % columnCount * cellSize + 18 + cellSize / 2,
				boardY + selectedIndex / columnCount * cellSize + 47 + cellSize, 2);

		// Supplies: pendingItem - 101 picks both a 16 px row of the supply icons and the
		// supplies entry. Example: 103 gives supply 2 and source y 32.
		if (pendingItem >= GameCanvas.farmData.crops.length) {
			int supplyIndex = pendingItem - 100 - 1;
			g.drawRegion(GameCanvas.farmScreen.itemImage, 0, supplyIndex << 4, 16, 16, 0,
					boardX + selectedIndex % columnCount * cellSize - 17 + cellSize / 2,
					boardY + selectedIndex / columnCount * cellSize + 54 + cellSize, 3);
			int totalPrice = GameCanvas.farmData.supplies[supplyIndex].price * quantity;
			FontManager.regular.drawString(g, "Gi\u00E1: " + totalPrice + " xu",
					boardX + selectedIndex % columnCount * cellSize + 6 + cellSize / 2,
					boardY + selectedIndex / columnCount * cellSize + 62 + cellSize, 2);
		} else {

			// Inventory items draw the sprite region named by the item's indexes[7].
			SpriteRegion spriteRegion = GameCanvas.farmData.regions[GameCanvas.farmData.crops[pendingItem].indexes[7]];
			g.drawRegion(GameCanvas.farmData.images[spriteRegion.sheet], spriteRegion.sxOffset,
					spriteRegion.syOffset, spriteRegion.width, spriteRegion.height, 0,
					boardX + selectedIndex % columnCount * cellSize - 17 + cellSize / 2,
					boardY + selectedIndex / columnCount * cellSize + 54 + cellSize, 3);
			// The total is unit price times quantity, so a quantity of 0 shows 0.
			int totalPrice = GameCanvas.farmData.crops[pendingItem].price * quantity;
			FontManager.regular.drawString(g, totalPrice + " xu",
					boardX + selectedIndex % columnCount * cellSize + 6 + cellSize / 2,
					boardY + selectedIndex / columnCount * cellSize + 62 + cellSize, 2);
		}

		if (pulseFrame >= 8) {
			pulseFrame = 0;
		}

		arrowUpSprite.drawFrame(0,
				boardX + selectedIndex % columnCount * cellSize + 1 + cellSize / 2 - pulseFrame / 4,
				boardY + selectedIndex / columnCount * cellSize + 50 + cellSize, 6, g);
		arrowUpSprite.drawFrame(0,
				boardX + selectedIndex % columnCount * cellSize + 30 + cellSize / 2 + pulseFrame / 4,
				boardY + selectedIndex / columnCount * cellSize + 50 + cellSize, 5, g);
		// The pulse advances once per paint call, so the arrow motion follows the paint rate.
		pulseFrame++;
	}

	public void update() {
		if (!closing) {

			// Each frame closes half the gap to 8 px above the target. Example: target 100 moves
			// boardY 220 to 156, 124, 108, 100, 96, 94, 93; it is then within 1 of 92 and the
			// phase becomes 1.
			if (boardY > slideTargetY - 8 && slidePhase == 0) {
				boardY += (slideTargetY - 8 - boardY) / 2;
				if (Math.abs(slideTargetY - 8 - boardY) <= 1) {
					slidePhase = 1;
				}
			} else if (boardY < slideTargetY && slidePhase == 1) {
				boardY += (slideTargetY - boardY) / 2;
				if (Math.abs(slideTargetY - boardY) <= 1) {
					slidePhase = 2;
					slideTargetY = -200;
				}
			}

		} else {
			// Speed doubles each frame: -1, -2, -4, -8, then -16 flips to 16. The board rises 15
			// px, then falls faster and faster.
			boardY += slideSpeed;
			slideSpeed <<= 1;
			if (slideSpeed < -10) {
				slideSpeed = Math.abs(slideSpeed);
			}
			if (boardY > GameCanvas.screenHeight + 100) {
				// Clearing the static instance ends the menu once it is 100 px below the screen.
				instance = null;
				System.gc();
			}
			return;
		}

		// Keys 4/6 are left/right and 2/8 are up/down. Each flag is cleared after use, so one
		// press moves one step.
		if (!purchaseOpen) {
			if (rowCount > 0) {
				boolean rowChanged = false;

				if (GameCanvas.keysHeld[4] == true) {
					// At column 0, left jumps to the first cell of the previous group, wrapping to
					// the last group.
					if (selectedIndex % columnCount > 0) {
						--selectedIndex;
					} else if (groupCount > 1) {
						selectedIndex = 0;
						if (groupIndex > 0) {
							--groupIndex;
						} else {
							groupIndex = groupCount - 1;
						}
					}

					GameCanvas.keysHeld[4] = false;
				} else if (GameCanvas.keysHeld[2] == true) {
					selectedIndex -= columnCount;
					if (selectedIndex < 0) {
						// Moving above the top row wraps to the last cell, not to the same column.
						selectedIndex = cellCount - 1;
					}

					rowChanged = true;

					GameCanvas.keysHeld[2] = false;
				} else if (GameCanvas.keysHeld[8] == true) {
					selectedIndex += columnCount;
					if (selectedIndex >= cellCount) {
						selectedIndex = 0;
					}

					rowChanged = true;
					
					GameCanvas.keysHeld[8] = false;
				} else if (GameCanvas.keysHeld[6] == true) {
					if (selectedIndex % columnCount < columnCount - 1) {
						++selectedIndex;
					} else if (groupCount > 1) {
						selectedIndex = 0;
						if (groupIndex < groupCount - 1) {
							++groupIndex;
						} else {
							groupIndex = 0;
						}
					}
					
					GameCanvas.keysHeld[6] = false;
				}

				if (rowChanged) {
					// Scrolls so the selected row is at the top of the two-row view, clamped to 0
					// to maxScroll. Example: cellSize 20 with 3 rows; row 2 gives 40, clamped to
					// 20, which shows rows 1-2.
					scrollTarget = selectedIndex / columnCount * cellSize;
					if (scrollTarget > maxScroll) {
						scrollTarget = maxScroll;
					}

					if (scrollTarget < 0) {
						scrollTarget = 0;
					}
				}
			}

		} else if (GameCanvas.keysHeld[4] == true) {
			// While purchasing, left decreases quantity and wraps 0 to 99; right increases it and
			// wraps 99 to 0.
			if (GridMenu.quantity > 0) {
				GridMenu.quantity--;
			} else {
				GridMenu.quantity = 99;
			}
			GameCanvas.keysHeld[4] = false;
		} else if (GameCanvas.keysHeld[6] == true) {

			if (GridMenu.quantity < 99) {
				GridMenu.quantity++;
			} else {
				GridMenu.quantity = 0;
			}

			GameCanvas.keysHeld[6] = false;
		}
		
		// eases the scroll offset toward the target in 1/16 steps
		if( scrollOffset != scrollTarget ) {
			// The gap times 4 is added to velocity, and its sixteenths move the offset, so each
			// step covers about a quarter of the gap. The low 4 bits carry over. Example: 0 toward
			// 20 moves by 5, then 3.
			scrollDelta = ( scrollTarget - scrollOffset ) << 2;
			scrollVelocity += scrollDelta;
			scrollOffset += scrollVelocity >> 4;
			scrollVelocity &= 0xf;
		}

	}


	/**
	 * The bar under a list's selected row, white as the lists' backgroundColor.
	 */
	public static void drawRow(Graphics g, int x, int y, int width, int height) {
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, width, height);
	}
}
