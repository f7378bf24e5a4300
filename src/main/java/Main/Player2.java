package Main;

/*
 * Moves, animates and draws one character on the map. The character is either the local player,
 * the instance equal to GameMidlet.myPlayer, which is driven by keys, or a remote one that walks
 * towards lastX/lastY. Each frame, update runs the target and destination logic and then tick.
 * tick advances the animation, applies the velocities set earlier in that frame and clears them,
 * so any velocity lasts a single tick. Tile codes read from GameCanvas.gameMap.tileTypes start
 * state changes, screen changes and network requests. paint stacks the worn item sprites, taken
 * from GameCanvas.dataStore, using the frameIndex chosen in tick.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;
import unnamed.RequestSender;

/**
 * Player/character sprite used inside maps and world scenes.
 *
 * Controlled by the local user or moved towards positions set from outside.
 * It manages movement state, animation rows, tile events and worn items.
 */
public final class Player2 extends Widget {

	/**
	 * Compared with GameMidlet.myPlayer.id to tell the local player from others, and with the
	 * actors' id to check whether the target is still present.
	 */
	public int id;
	public String label;
	public int money;
	public int gender;
	public int facing;
	/**
	 * Holds ItemSlot objects, each drawn as one sprite layer in Vector order, so sortItems decides
	 * which layer ends up on top.
	 */
	public Vector items;

	// state
	public int state;
	/**
	 * Event code that runs when the destination is reached; while it is nonzero, handleInput and
	 * handleTileStep do nothing.
	 */
	public int pendingEvent;
	public boolean active;
	/**
	 * col is compared with posX and row with posY.
	 */
	public Point3 destination; // target position
	public Player2 target; // target player

	// animation
	private int[][] frameTable;
	/**
	 * Value taken from frameTable, then used as an index into each SeatInfo's frameIds, frameDx and
	 * frameDy.
	 */
	private int frameIndex;

	// movement of remote players towards lastX/lastY
	public int lastX;
	public int lastY;
	private int velX;
	private int velY;

	/**
	 * When nonzero, replaces the itemId of items whose info type is 40; tick makes the values 7, 9
	 * and 11 blink.
	 */
	public int emotion;
	private int speed;
	private int animTick;
	private int jumpLimit;
	/**
	 * Goes from -jumpLimit up to jumpLimit during a jump and is added to jumpOffset every tick.
	 */
	private int jumpTimer;
	private int jumpOffset;
	public int bounceOffset;
	public int receivedActionId;
	private int dashDistance;

	/**
	 * Counts ticks a horizontal key has been held; walking starts only once it exceeds 2.
	 */
	private int dirHoldTicks;
	private int blinkTimer;
	private int savedEmotion;
	/**
	 * A state requested while walking; -1 means none.
	 */
	private int queuedState;

	// static data
	public static int idCounter;
	/**
	 * Also passed to drawRegion as the transform, where 2 is the MIDP mirror transform and 0 is
	 * none, so facing flips the sprites.
	 */
	public static int DIR_RIGHT = 2;

	/**
	 * frameTable rows are indexed by state and columns by animTick (0 to 9).
	 */
	public Player2() {
		items = new Vector();
		queuedState = -1;
		speed = 4;
		animTick = 0;
		pendingEvent = 0;
		jumpLimit = 7;
		dirHoldTicks = 0;
		state = 0;
		emotion = 0;
		blinkTimer = 0;
		dashDistance = 5;
		facing = DIR_RIGHT;
		active = true;
		// Row 0 shows frame 0 for ticks 0 to 4 and frame 1 for ticks 5 to 9, row 1 alternates
		// frames 0 and 2, and the other rows hold a single frame.
		int[] row0 = new int[10];
		row0[5] = 1;
		row0[6] = 1;
		row0[7] = 1;
		row0[8] = 1;
		row0[9] = 1;
		int[] row1 = new int[10];
		row1[5] = 2;
		row1[6] = 2;
		row1[7] = 2;
		row1[8] = 2;
		row1[9] = 2;
		int[] row2 = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
		int[] row3 = { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
		int[] row4 = { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
		int[] row5 = { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 };
		int[] row6 = { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
		int[] row7 = { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
		int[] row8 = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
		int[] row9 = { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
		int[] row10 = { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 };
		frameTable = new int[][]
		{ row0, row1, row2, row3, row4, row5, row6, row7, row8, row9, row10 };
	}

	// === Paint ===
	public final void paint(Graphics g) {
		// The shadow is shifted 2 pixels towards the side the sprite faces.
		int shadowX = posX + (facing == DIR_RIGHT ? 2 : -2);
		int shadowY = posY - 1;
		g.drawImage(GameCanvas.parkScreen.shadowImage, shadowX, shadowY, Graphics.HCENTER
				| Graphics.VCENTER);
		for (int i = 0; i < items.size(); i++) {
			ItemSlot slot = ((ItemSlot) items.elementAt(i));
			int itemId = slot.itemId;
			// The substitution is made before the SeatInfo lookup, so the override supplies both
			// the regions and the offsets.
			if (GameCanvas.dataStore.avatars[itemId].layer == 40 && emotion != 0)
				itemId = emotion;
			SeatInfo info = GameCanvas.dataStore.avatars[itemId];
			// On map 11, only layers of type 10, 20, 30, 40 or 50 are drawn.
			if (GameCanvas.gameMap.mapId == 11 && info.layer != 10
					&& info.layer != 20 && info.layer != 50 && info.layer != 40
					&& info.layer != 30)
				continue;
			SpriteRegion region = GameCanvas.dataStore.regions[info.frameIds[frameIndex]];
			if (GameCanvas.dataStore != null && GameCanvas.dataStore.images != null) {
				// When mirrored, x becomes posX - xOffset - width, so the offset is reflected
				// around posX; jump and bounce offsets move only y.
				g.drawRegion(GameCanvas.dataStore.images[region.sheet],
						region.sxOffset, region.syOffset, region.width,
						region.height, facing,
						(posX + info.frameDx[frameIndex])
								- ((facing == DIR_RIGHT ? info.frameDx[frameIndex] << 1
										: 0) + (facing == DIR_RIGHT ? region.width
										: 0)), (posY + info.frameDy[frameIndex])
								+ jumpOffset + bounceOffset, 0);
			}
		}
		// The name label is drawn 42 pixels above posY, follows the jump, and is hidden on map
		// 11.
		if (SoundSettingsScreen.getInstance().values[0] == 0) {
			int dy = (posY - 42) + jumpOffset + bounceOffset;
			if (GameCanvas.gameMap.mapId != 11)
				FontManager.font.drawString(g, label, posX, dy, 2);
		}
		super.paint(g);
	}

	/**
	 * Draws the same item layers as paint at a given point, but without the map 11 filter, the
	 * label or super.paint.
	 */
	public final void drawAt(Graphics g, int x, int y) {
		int shadowX = x + (facing == DIR_RIGHT ? 2 : -2);
		int shadowY = y - 1;
		g.drawImage(GameCanvas.parkScreen.shadowImage, shadowX, shadowY, Graphics.HCENTER
				| Graphics.VCENTER);
		for (int i = 0; i < items.size(); i++) {
			ItemSlot slot = ((ItemSlot) items.elementAt(i));
			int itemId = slot.itemId;
			if (GameCanvas.dataStore.avatars[itemId].layer == 40 && emotion != 0)
				itemId = emotion;
			SeatInfo info = GameCanvas.dataStore.avatars[itemId];
			SpriteRegion region = GameCanvas.dataStore.regions[info.frameIds[frameIndex]];
			if (GameCanvas.dataStore != null && GameCanvas.dataStore.images != null) {
				g.drawRegion(GameCanvas.dataStore.images[region.sheet],
						region.sxOffset, region.syOffset, region.width,
						region.height, facing,
						(x + info.frameDx[frameIndex])
								- ((facing == DIR_RIGHT ? info.frameDx[frameIndex] << 1
										: 0) + (facing == DIR_RIGHT ? region.width
										: 0)), (y + info.frameDy[frameIndex])
								+ jumpOffset + bounceOffset, 0);
			}
		}
	}

	public final void setEmotion(int value) {
		emotion = value;
	}

	public final void update() {
		Player2 self = this;

		// A queued state is applied only to non-local players, and only once they are idle.
		if (queuedState != -1 && self.state == 0
				&& self.id != GameMidlet.myPlayer.id) {
			self.state = self.queuedState;
			self.queuedState = -1;
		}

		if (self.target != null) {
			// Set to 1 when any actor shares the target's id; when none does, the target is
			// dropped.
			int found = 0;
			for (int i = 0; i < GameMap.actors.size(); i++) {
				Player2 actor = (Player2) GameMap.actors.elementAt(i);
				if (actor.id == self.target.id) {
					found = 1;
					break;
				}
			}
			if (found == 0) {
				self.target = null;
				self.pendingEvent = 0;
			} else if (self.target.state == 6) {
				if (self.target != self) {
					ParkScreen.sendState(6);
					self.state = 6;
				}
				self.target = null;
				self.pendingEvent = 0;
				GameMap.mapObjects.addElement(new HeartEffect(self, 0,
						self.posX, self.posY));
			} else if (self.target.state == -2) {
				GameMap.mapObjects.addElement(new HitEffect(self, 0, self.posX,
						self.posY));
				self.target = null;
			} else if (self.target.state == 9) {
				if (self.target != self) {
					ParkScreen.sendState(8);
					self.state = 8;
				}
				self.target = null;
				self.pendingEvent = 0;
				GameCanvas.parkScreen.addItemToInventory();
			} else if (self.target.state == -3) {
				FlowerEffects.clear();
				FlowerEffects.start(2, 100);
				self.target = null;
				self.pendingEvent = 0;
			}
		}

		// Destination walking applies only to the local player and sets velocities that tick then
		// applies.
		if (self.destination != null && self.id == GameMidlet.myPlayer.id) {
			if (self.posX != self.destination.col
					|| self.posY != self.destination.row) {
				self.state = 1;
				if (self.posX != self.destination.col) {
					if (self.posX > self.destination.col) {
						self.velX = -self.speed;
						// Moving towards smaller x sets facing to DIR_RIGHT, which mirrors the
						// sprite.
						self.facing = DIR_RIGHT;
					} else {
						self.velX = self.speed;
						self.facing = 0;
					}
				}
				if (self.posY != self.destination.row) {
					if (self.posY > self.destination.row)
						self.velY = -self.speed;
					else
						self.velY = self.speed;
				}
			}

			// x stops as soon as it is within speed pixels, so it can end up to speed-1 pixels
			// short of col.
			if (Math.abs(self.posX - self.destination.col) < self.speed)
				self.velX = 0;
			// y instead takes the exact remainder: with posY 10, row 12 and speed 4, velY changes
			// from 4 to 2*(4/4)=2, which lands on 12.
			if (Math.abs(self.posY - self.destination.row) < self.speed)
				if (Math.abs(self.posY - self.destination.row) > 0)
					self.velY = Math.abs(self.posY - self.destination.row)
							* (self.velY / Math.abs(self.velY));
				else
					self.velY = 0;

			// With both velocities at zero, the character has arrived, so any pendingEvent fires
			// and the destination is cleared.
			if (self.velX == 0 && self.velY == 0) {

				if (self.pendingEvent != 0) {
					GameCanvas.parkScreen.sendPosition(self.posX, self.posY, self.facing);

					if (self.pendingEvent == 11) {
						ParkScreen.sendState(6);
						self.state = 6;
						self.pendingEvent = 0;
						GameMap.mapObjects.addElement(new HeartEffect(self, 0,
								self.posX, self.posY));
					} else if (self.pendingEvent == -2) {
						ParkScreen.sendState(-2);
						GameMap.mapObjects.addElement(new HitEffect(self, 0,
								self.posX, self.posY));
					} else if (self.pendingEvent == 9) {
						ParkScreen.sendState(9);
						self.state = 9;
						self.pendingEvent = 0;
						GameCanvas.parkScreen.addItemToInventory();
					} else if (self.pendingEvent == -3) {
						FlowerEffects.clear();
						FlowerEffects.start(2, 100);
						ParkScreen.sendState(-3);
						self.state = -3;
						self.pendingEvent = 0;
					}
				}

				self.destination = null;

			}

		}

		// tick applies the velocities set above before super.update runs.
		tick();
		super.update();
	}

	// === Animation Rows ===
	public final void setAnimRow(int row) {
		// Negative rows fall back to row 0, just as negative states do in tick.
		if (row < 0) {
			frameIndex = frameTable[0][animTick];
		} else {
			frameIndex = frameTable[row][animTick];
		}
	}

	// === Tick: animation, remote movement and jump ===
	public final void tick() {
		// animTick cycles 0 to 9, matching the 10 columns of frameTable.
		animTick++;
		if (animTick == 10) {
			animTick = 0;
		}

		// States below zero have no row of their own and use the idle row.
		if (state < 0) {
			frameIndex = frameTable[0][animTick];
			return;
		}

		frameIndex = frameTable[state][animTick];

		// Blink: the emotion is cleared while blinkTimer % 10 is 6 to 9 and restored otherwise;
		// at blinkTimer 36 the timer resets with the emotion left at 0, which ends the cycle.
		if (blinkTimer != 0 || emotion == 7 || emotion == 9
				|| emotion == 11) {
			if (blinkTimer == 0) {
				savedEmotion = emotion;
			}
			blinkTimer++;
			if (blinkTimer % 10 > 5) {
				if (blinkTimer > 30) {
					blinkTimer = 0;
				}
				emotion = 0;
			} else {
				emotion = savedEmotion;
			}
		}

		// Only remote players follow lastX/lastY here; the local player's velocities come from
		// handleInput and tryMove.
		if (this != GameMidlet.myPlayer) {
			// When it gets within speed pixels, the target snaps to the current position, so the
			// leftover distance is dropped.
			if (Math.abs(posX - lastX) < speed) {
				lastX = posX;
				velX = 0;
			}
			if (Math.abs(posY - lastY) < speed) {
				lastY = posY;
				velY = 0;
			}
			if (lastX != posX || lastY != posY) {
				if (posX != lastX) {
					if (posX > lastX) {
						velX = -speed;
						facing = DIR_RIGHT;
					} else {
						velX = speed;
						facing = 0;
					}
					updateTileCrack();
				}
				if (posY != lastY) {
					if (posY > lastY) {
						velY = -speed;
					} else {
						velY = speed;
					}
					updateTileCrack();
				}
				state = 1;
			} else {
				// When standing still, a tile of 38 or 19 under the character is set to 19;
				// otherwise a walking state falls back to idle.
				int tx = posX / GameMap.tileSize;
				int ty = posY / GameMap.tileSize;
				if (ty * GameMap.mapCols + tx < GameCanvas.gameMap.tileTypes.length) {
					int tile = GameCanvas.gameMap.tileTypes[ty * GameMap.mapCols + tx];
					if (tile == 38 || tile == 19) {
						GameCanvas.gameMap.tileTypes[ty * GameMap.mapCols + tx] = 19;
					} else if (state == 1) {
						state = 0;
					}
				}
			}
		}

		// apply movement and jump offset
		posX += velX;
		posY += velY;

		// Jump trace with jumpLimit 7: the timer starts at -7, so the offsets go -7, -13, -18,
		// -22, -25, -27, -28, -28, -27, … -7, and reach 0 at timer 7, which is a 14-tick arc.
		jumpOffset += jumpTimer;

		if (state == 10) {
			jumpTimer++;
		} else {
			// A jump cut short by another state (the editor's jump when the park is entered)
			// ends here, so its offset does not keep growing.
			jumpTimer = 0;
			jumpOffset = 0;
		}
		if (jumpTimer >= jumpLimit) {
			state = 0;
			jumpTimer = 0;
			jumpOffset = 0;
		}

		if (state == 0) {
			bounceOffset = 0;
		}

		// Velocities are cleared every tick, so movement needs a new request each frame.
		velX = 0;
		velY = 0;
	}

	// === Handle Inputs ===
	public final void handleInput() {
		// Only the local player reads keys, and not while a GridMenu is open.
		if (this != GameMidlet.myPlayer || GridMenu.instance != null)
			return;

		// Input is ignored while state is -1, while an event is pending or while walking to a
		// destination.
		if (state == -1 || pendingEvent != 0 || destination != null)
			return;

		velX = 0;
		velY = 0;

		// Index 2 moves towards smaller y and index 8 towards larger y, with a 3-pixel step when
		// speed is 4.
		if (GameCanvas.keysPressed[2]) {
			this.handleTileStep(0, -(speed - 1), true);
			tryMove(0, -(speed - 1));
			handleTileEvent(0, -(speed - 1));
		}

		if (GameCanvas.keysPressed[8]) {
			this.handleTileStep(0, -(speed - 1), false);
			tryMove(velX, speed - 1);
			handleTileEvent(0, speed - 1);
		}

		if (GameCanvas.keysPressed[4]) {
			// Pressing again in the direction already faced starts the counter at 3, so the
			// character moves at once; after turning, it only turns for three ticks and moves on
			// the fourth.
			if (dirHoldTicks == 0 && facing == DIR_RIGHT) {
				dirHoldTicks = 3;
			}
			facing = DIR_RIGHT;
			if (dirHoldTicks > 2) {
				tryMove(-speed, velY);
				// The tile event is probed dashDistance pixels beyond the step, which is 9 pixels
				// ahead with the defaults.
				handleTileEvent(-(speed + dashDistance), 0);
			}
			dirHoldTicks++;
		} else if (GameCanvas.keysPressed[6]) {
			if (dirHoldTicks == 0 && facing == 0) {
				dirHoldTicks = 3;
			}
			facing = 0;
			if (dirHoldTicks > 2) {
				tryMove(speed, velY);
				handleTileEvent(speed + dashDistance, 0);
			}
			dirHoldTicks++;
		} else {
			dirHoldTicks = 0;
		}

		// On release of any direction key, the position is sent if the park screen is the current
		// scene, and the release flags are consumed.
		if (GameCanvas.keysReleased[2] || GameCanvas.keysReleased[4] || GameCanvas.keysReleased[6]
				|| GameCanvas.keysReleased[8]) {
			if (GameCanvas.currentScene == GameCanvas.parkScreen) {
				GameCanvas.parkScreen.sendPosition(posX, posY, facing);
			}
			GameCanvas.keysReleased[2] = false;
			GameCanvas.keysReleased[4] = false;
			GameCanvas.keysReleased[6] = false;
			GameCanvas.keysReleased[8] = false;
		}

		// Walking with no velocity produced falls back to idle.
		if (velX == 0 && velY == 0 && state == 1) {
			state = 0;
		}

		GameCanvas.keysHeld[4] = false;
		GameCanvas.keysHeld[6] = false;
		GameCanvas.keysHeld[2] = false;
		GameCanvas.keysHeld[8] = false;
	}

	// === Set Character State === controls movement
	public final void requestState(int targetState) {

		// While walking, the request is deferred to queuedState; states 10 and 2 ignore requests
		// entirely.
		if (state == 1) {
			queuedState = targetState;
		} else {
			if (state != 10 && state != 2) {
				state = 0;

				// State 10 goes through jump(), which works because state was just set to 0.
				if (targetState == 10) {
					jump();
					return;
				}

				state = targetState;
			}
		}

	}

	/**
	 * While in state 2, the tile under the character is switched from 19 to 38; this is the
	 * reverse of the 38 to 19 change that tick makes at rest.
	 */
	private void updateTileCrack() {
		if (state == 2) {
			int tx = posX / GameMap.tileSize;
			int ty = posY / GameMap.tileSize;
			if (ty * GameMap.mapCols + tx >= GameCanvas.gameMap.tileTypes.length) {
				return;
			}
			int tile = GameCanvas.gameMap.tileTypes[ty * GameMap.mapCols + tx];
			if (tile == 19) {
				GameCanvas.gameMap.tileTypes[ty * GameMap.mapCols + tx] = 38;
			}
		}
	}

	/**
	 * Reads the tile in row-major order at ty*mapCols+tx for the probe point; callers must keep
	 * that point inside the map.
	 */
	private int tileAt(int dx, int dy) {
		int tx = (posX + dx) / GameMap.tileSize;
		int ty = (posY + dy) / GameMap.tileSize;
		return GameCanvas.gameMap.tileTypes[ty * GameMap.mapCols + tx];
	}

	/**
	 * Acts on the tile at the probe offset; most cases reset state, show loading and return, so
	 * only one action fires per probe.
	 */
	private void handleTileEvent(int dx, int dy) {
		if (!active || state == -1)
			return;
		if (GameCanvas.activeOverlay != null)
			return;

		int tile = tileAt(dx, dy);

		switch (tile) {
		// Tile 0 acts only when a map is loaded (mapId is not -1); otherwise it does nothing.
		case 0:
			if (GameCanvas.gameMap.mapId != -1) {
				state = 0;
				GameCanvas.showLoading();
				RequestSender.getInstance().sendJoin(0, -1);
				return;
			}
			break;
		case 1:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(1, -1);
			return;
		case 2:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(2, -1);
			return;
		case 3:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(3, -1);
			return;
		case 4:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(4, -1);
			return;
		case 5:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(5, -1);
			return;
		case 6:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(6, -1);
			return;
		case 7:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(7, -1);
			return;
		case 8:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendJoin(8, -1);
			return;
		case -1:
			state = 0;
			GameCanvas.showLoading();
			ServerRequests.getInstance().requestHandler(8);
			return;
		case 10:
			state = 0;
			GameCanvas.showLoading();
			ParkScreen.joinCasino();
			return;
		case 11:
			state = 0;
			GameCanvas.showLoading();
			FarmScreen.requestFarmInfo(GameMidlet.myPlayer.id);
			return;
		case 12:
			state = 0;
			GameCanvas.showLoading();
			GameCanvas.parkScreen.joinShop();
			return;
		// On map 10, a two-option prompt is shown instead of calling onExitConfirm directly.
		case 9:
			if (GameCanvas.gameMap.mapId == 10) {
				Vector cmds = new Vector();
				cmds.addElement(new MenuItem("C\u00F3", new RoomResetHandler(
						this)));
				cmds.addElement(new MenuItem("Kh\u00F4ng", new RefreshHandler(
						this)));
				GameCanvas.showOptions("B\u1EA1n c\u00F3 mu\u1ED1n tho\u00E1t kh\u00F4ng ?",
						cmds);
				return;
			}
			ShopScreen2.getInstance().onExitConfirm();
			state = 0;
			return;
		case 13:
			if (GameCanvas.gameMap.mapId == 11) {
				state = 0;
				GameCanvas.showLoading();
				GameCanvas.farmScreen.leaveFarm();
				return;
			}
			break;
		case 14:
			state = 0;
			GameCanvas.showLoading();
			GameCanvas.parkScreen.requestShopCart();
			return;
		case 15:
			state = 0;
			GameCanvas.showLoading();
			GameCanvas.parkScreen.requestShop();
			return;
		case 21:
			state = 0;
			GameCanvas.farmScreen.openShop();
			return;
		case 22:
			state = 0;
			FarmScreen.openNeighbours();
			return;
		case 24:
			state = 0;
			GameCanvas.showLoading();
			ParkScreen.joinBank();
			return;
		case 26:
		case 27:
			state = 0;
			ShopScreen2.getInstance().openBuyMenu();
			return;
		case 28:
			// Tile 28 acts only when the probe goes straight towards smaller y.
			if (dx == 0 && dy < 0) {
				state = 0;
				GameCanvas.farmScreen.closeMenu();
				return;
			}
			break;
		case 29:
			state = 0;
			GameCanvas.showLoading();
			RequestSender.getInstance().sendParkListRequest(
					GameCanvas.parkScreen.parkId);
			return;
		case 30:
			GameCanvas.showLoading();
			state = 0;
			ServerRequests.getInstance().requestHandler(3);
			GameCanvas.parkScreen.chosenGame = 0;
			return;
		case 31:
			GameCanvas.showLoading();
			state = 0;
			ServerRequests.getInstance().requestHandler(3);
			GameCanvas.parkScreen.chosenGame = 1;
			return;
		case 33:
			GameCanvas.showLoading();
			state = 0;
			ServerRequests.getInstance().requestHandler(3);
			GameCanvas.parkScreen.chosenGame = 2;
			return;
		case 34:
			GameCanvas.showLoading();
			state = 0;
			ServerRequests.getInstance().requestHandler(3);
			GameCanvas.parkScreen.chosenGame = 3;
			return;
		case 36:
			ShopScreen.getInstance().showIceCream();
			ShopScreen.getInstance().open(GameCanvas.currentScene);
			break;
		case 37:
			ShopScreen.getInstance().showBread();
			ShopScreen.getInstance().open(GameCanvas.currentScene);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns false when the step is taken and true when it is blocked or frozen; only tiles 39
	 * and 20 can be walked onto.
	 */
	private boolean tryMove(int dx, int dy) {
		if (state == -1) {
			velX = 0;
			velY = 0;
			return true;
		}
		// Jumping (10) and state 2 keep their state and cannot walk; every other state becomes 1.
		if (state != 10 && state != 2) {
			state = 0;
		}
		if (state == 0 || state == 1) {
			state = 1;
		} else {
			velX = 0;
			velY = 0;
			return true;
		}
		int tile = tileAt(dx, dy);
		if (tile == 39 || tile == 20) {
			velX = dx;
			velY = dy;
			return false;
		}
		velX = 0;
		velY = 0;
		int dy1 = dy;
		int dx1 = dx;
		Player2 self = this;

		// blocked: slide around the obstacle if the tiles beside it are free
		if (dx1 != 0) {
			int aheadUp = self.tileAt(dx1, -24);
			int hereUp = self.tileAt(0, -24);

			if (aheadUp == 39 && hereUp == 39) {
				self.velY = -self.speed;
			} else {
				int aheadDown = self.tileAt(dx1, 24);
				int hereDown = self.tileAt(0, 24);

				if (aheadDown == 39 && hereDown == 39) {
					self.velY = self.speed;
				}
			}

		} else if (dy1 != 0) {
			int aheadLeft = self.tileAt(-24, dy1);
			int hereLeft = self.tileAt(-24, 0);

			if (aheadLeft == 39 && hereLeft == 39) {
				self.velX = -self.speed;
			} else {
				int aheadRight = self.tileAt(24, dy1);
				int hereRight = self.tileAt(24, 0);

				if (aheadRight == 39 && hereRight == 39) {
					self.velX = self.speed;
				}
			}
		}
		return true;
	}

	/**
	 * A release (press false) leaves state 2 and clears the bounce; a press on tile 38 or 35
	 * enters state 2 with a lift of 4 or 10 pixels.
	 */
	private void handleTileStep(int dx, int dy, boolean press) {
		if (!press) {
			if (state == 2) {
				state = 0;
			}
			bounceOffset = 0;
			return;
		}
		if (pendingEvent != 0)
			return;
		if (state == 0 || state == 1) {
			int tx = (posX + dx) / GameMap.tileSize;
			int ty = (posY + dy) / GameMap.tileSize;
			int tile = GameCanvas.gameMap.tileTypes[ty * GameMap.mapCols + tx];
			if (tile == 38) {
				state = 2;
				bounceOffset = -4;
				// The y sent is snapped to 18 pixels into the tile row.
				GameCanvas.parkScreen.sendPosition(posX, ty * GameMap.tileSize + 18, facing);
				ParkScreen.sendState(2);
			}
			if (tile == 35) {
				state = 2;
				bounceOffset = -10;
			}
		}
	}

	/**
	 * Allowed only from idle or walking; starting the timer at -jumpLimit produces the arc traced
	 * in tick.
	 */
	public final void jump() {
		if (state != 0 && state != 1)
			return;
		state = 10;
		jumpTimer = -jumpLimit;
	}

	/**
	 * Sorts by info type in ascending order by swapping only the itemId values, so the slot
	 * objects keep their places in the Vector and lower types are drawn first.
	 */
	public final void sortItems() {
		for (int i = 0; i < items.size() - 1; i++) {
			ItemSlot slot = ((ItemSlot) items.elementAt(i));
			for (int j = i + 1; j < items.size(); j++) {
				ItemSlot other = ((ItemSlot) items.elementAt(j));
				if (GameCanvas.dataStore.avatars[slot.itemId].layer > GameCanvas.dataStore.avatars[other.itemId].layer) {
					int temp = slot.itemId;
					slot.itemId = other.itemId;
					other.itemId = temp;
				}
			}
		}
	}

	public final boolean isActive() {
		return active;
	}

	public final void resetState() {
		state = 0;
	}

	public final void setState(int newState) {
		state = newState;
	}

	public final void setPendingEvent(int event) {
		pendingEvent = event;
	}

	/**
	 * Returns the first slot whose item type matches, or null when none does or the Vector is
	 * empty.
	 */
	public static ItemSlot findItemByType(int type, Vector items) {
		for (int i = 0; i < items.size(); i++) {
			ItemSlot slot = ((ItemSlot) items.elementAt(i));
			SeatInfo info = GameCanvas.dataStore.avatars[slot.itemId];
			if (info.category == type) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * Groups digits with dots: 1234567 gives ".567", then ".234.567", then "1.234.567", and 1005
	 * gives "1.005" because remainders are zero-padded to three digits.
	 */
	public static String formatThousands(int value) {
		int iteration = 0;
		String result = "";
		// The loop always ends at the break when value drops below 1000; values below 1000,
		// including negatives, come out unchanged.
		int groups = Math.abs(value) / 1000 + 1;
		while (iteration < groups) {
			if (value < 1000) {
				result = String.valueOf(value) + result;
				break;
			} else {
				int remainder = value % 1000;
				if (remainder == 0) {
					result = ".000" + result;
				} else if (remainder < 10) {
					result = ".00" + remainder + result;
				} else if (remainder < 100) {
					result = ".0" + remainder + result;
				} else {
					result = "." + remainder + result;
				}
			}
			value /= 1000;
			iteration++;
		}
		return result;
	}

	/**
	 * Index of the player with this id in the list, or 0 when none has it (as ParkScreen's own
	 * next-target search starts).
	 */
	public static int indexOf(Vector players, int id) {
		for (int i = 0; i < players.size(); i++)
			if (((Player2) players.elementAt(i)).id == id)
				return i;
		return 0;
	}
}
