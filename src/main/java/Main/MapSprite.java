package Main;

/*
 * Draws one map object: scenery images, a land tile, a directional strip, or a crop plot whose
 * state comes from a save record. The constructor fixes the draw anchor kept in frame and shifts
 * the position by kind. paint first culls against the camera, then picks a branch by kind. Kinds
 * of 100 and above index farmScreen.plots. A plot draws its crop stage and, when the farm cursor
 * is on its tile, a popup with a progress bar, a countdown or harvest percentage, and status
 * icons.
 */
import javax.microedition.lcdui.Graphics;

public class MapSprite extends Widget
{
    /**
     * Values of 100 and up are plot indices offset by 100; -3 and -2 are special tiles; other
     * values index GameMap.objectImages.
     */
    public int kind;
    /**
     * Anchor flags handed to drawImage and drawRegion, set once in the constructor.
     */
    public int frame;

    public void paint(Graphics graphics)
    {
        // Culls horizontally only: skipped when more than 95 px left of the camera or more than 24
        // px past its right edge.
        if(posX < CameraController.offsetX - 95 || posX > CameraController.offsetX + GameCanvas.screenWidth + 24)
            return;
        if(kind >= 100)
        {
            Graphics g = graphics;
            MapSprite sprite = this;
            SaveRecord record;
            // Kind 103 reads plots element 3; a record id of -1 marks an empty plot, and then
            // nothing is drawn.
            if((record = (SaveRecord)GameCanvas.farmScreen.plots.elementAt(sprite.kind - 100)).id != -1)
            {
                // record.stage indexes the plant's indexes array, and that entry indexes the sprite
                // regions, so the image follows the growth stage.
                short regionIndex = GameCanvas.farmData.crops[record.id].indexes[record.stage];
                SpriteRegion region = GameCanvas.farmData.regions[regionIndex];
                // Anchor 33 is HCENTER|BOTTOM, so the crop stands on the sprite position.
                g.drawRegion(GameCanvas.farmData.images[region.sheet], region.sxOffset, region.syOffset, region.width, region.height, 0, sprite.posX, sprite.posY, 33);
                int total = GameCanvas.farmData.crops[record.id].hours * 60 + GameCanvas.farmData.crops[record.id].stayHours * 60;
                // The crop stays drawn, but the icons and popup are skipped when level is outside
                // 0..total or kind equals 100.
                if(record.minutesGrown > total || record.harvestPercent == 100 || record.minutesGrown < 0)
                    return;
                if(record.hasWeeds)
                    GameCanvas.farmScreen.drawGrass(g, sprite.posX + 5, sprite.posY - 2);
                if(record.hasPests)
                    GameCanvas.farmScreen.drawPest(g, sprite.posX - 7, sprite.posY);
                // The popup is shown only for the plot under the farm cursor, compared in tile
                // units.
                if(sprite.posX / GameMap.tileSize == GameCanvas.farmScreen.cursorPoint.col && sprite.posY / GameMap.tileSize == GameCanvas.farmScreen.cursorPoint.row)
                {
                    // Entry 7 of the plant's indexes supplies the popup icon.
                    short iconIndex = GameCanvas.farmData.crops[record.id].indexes[7];
                    SpriteRegion iconRegion = GameCanvas.farmData.regions[iconIndex];
                    g.drawRegion(GameCanvas.farmData.images[iconRegion.sheet], iconRegion.sxOffset, iconRegion.syOffset, iconRegion.width, iconRegion.height, 0, GameCanvas.farmScreen.cursorPoint.col * 24 - 3,  GameCanvas.farmScreen.cursorPoint.row * 24 - 40, 33);
                    FontManager.smallFont.drawString(g, GameCanvas.farmData.crops[record.id].name, GameCanvas.farmScreen.cursorPoint.col * 24 + 5,  GameCanvas.farmScreen.cursorPoint.row * 24 - 49, 0);
                    g.setColor(1);
                    // A dark 32x6 backing, one pixel larger on every side than the green bar drawn
                    // next.
                    g.fillRect(GameCanvas.farmScreen.cursorPoint.col * 24 - 4,  GameCanvas.farmScreen.cursorPoint.row * 24 - 39, 32, 6);
                    g.setColor(65280);
                    // Bar width is growthPercent percent of 30 px: growthPercent 50 gives 15 px, growthPercent 100 gives the
                    // full 30.
                    g.fillRect(GameCanvas.farmScreen.cursorPoint.col * 24 - 3,  GameCanvas.farmScreen.cursorPoint.row * 24 - 38, record.growthPercent * 30 / 100, 4);
                    // Seconds left are hours*3600 minus timestamp, clamped at zero: hours 2 and
                    // timestamp 3475 leave 3725.
                    long remaining = GameCanvas.farmData.crops[record.id].hours * 60 * 60 - record.secondsGrown;
                    long remainingMinutes = GameCanvas.farmData.crops[record.id].hours * 60 - record.minutesGrown;
                    String prefix = "";
                    if(remaining < 0L)
                        remaining = 0L;
                    long hoursLeft = remaining / 60L / 60L;
                    long minutesLeft = remaining / 60L % 60L;
                    // No zero padding, so 3725 seconds prints as 1:2:5.
                    String timeText = (new StringBuffer(String.valueOf(prefix))).append(hoursLeft).append(":").append(minutesLeft).append(":").append(remaining - hoursLeft * 60L * 60L - minutesLeft * 60L).toString();
                    // Once minutesGrown reaches hours*60, the countdown is replaced by the harvested
                    // percentage taken from record.harvestPercent.
                    if(remainingMinutes <= 0L)
                    {
                        String harvestText = (new StringBuffer("Đã thu hoạch: ")).append(record.harvestPercent).append("%").toString();
                        FontManager.boldFont.drawString(g, harvestText, GameCanvas.farmScreen.cursorPoint.col * 24 + 10,  GameCanvas.farmScreen.cursorPoint.row * 24 - 35, 2);
                    } else
                    {
                        FontManager.smallFont.drawString(g, timeText, GameCanvas.farmScreen.cursorPoint.col * 24 + 10,  GameCanvas.farmScreen.cursorPoint.row * 24 - 32, 2);
                    }
                    // With both icons shown, the grass icon moves 6 px right and the pest icon 6
                    // px left, so they sit side by side.
                    int offset = 0;
                    if(record.hasWeeds)
                    {
                        offset = 1;
                        FarmScreen.soilSprite.drawFrame(1, GameCanvas.farmScreen.cursorPoint.col * 24 + 5 + (record.hasPests ? 6 : 0), GameCanvas.farmScreen.cursorPoint.row * 24 - 22, 0, g);
                    }
                    if(record.hasPests)
                        FarmScreen.soilSprite.drawFrame(0, GameCanvas.farmScreen.cursorPoint.col * 24 + 4 - offset * 6, GameCanvas.farmScreen.cursorPoint.row * 24 - 22, 0, g);
                }
            }
        } else
        {
            switch(kind)
            {
				case -3:
					GameCanvas.farmScreen.drawLand(graphics, posX, posY);
					break;
				case -2:
                {
                    Graphics g = graphics;
                    MapSprite sprite = this;
                    // Drawn only while stage is set; the strip row is frame*toolSize, and
                    // transform 2 (TRANS_MIRROR) flips it when the table faces right.
                    if(GameCanvas.farmScreen.stage != -1)
                    {
                        g.drawRegion(GameCanvas.farmScreen.landImages[0], 0, GameCanvas.farmScreen.frame * FarmScreen.toolSize, FarmScreen.toolSize, FarmScreen.toolSize, GameMidlet.myPlayer.facing == Player2.DIR_RIGHT ? 2 : 0, sprite.posX, sprite.posY, sprite.frame);
                    }
                    break;
                }
                default:
                {
                    Graphics g = graphics;
                    MapSprite sprite = this;
                    // Scenery is drawn 2 px below its position, using the anchor chosen in the
                    // constructor.
                    g.drawImage(GameMap.objectImages[sprite.kind], sprite.posX, sprite.posY + 2, sprite.frame);
                    break;
                }
            }
        }
    }

    /**
     * Nothing advances per tick; paint reads all state as it draws.
     */
    public void update()
    {
    }

    public MapSprite(int kind, int x, int y)
    {
        this.kind = kind;
        posX = x;
        posY = y;
        // Anchors: 3 is HCENTER|VCENTER, 33 is HCENTER|BOTTOM, 36 is LEFT|BOTTOM. Kinds 0 to 2
        // also move 11 or 12 px right, and kinds 1 and 2 move 10 px up.
        switch(kind)
        {
			case -2:
				frame = 3;
				break;
            case 0:
                posX += 12;
                frame = 33;
                break;

            case 1:
                posX += 11;
                posY -= 10;
                frame = 33;
                break;

            case 2:
                posY -= 10;
                posX += 11;
                frame = 33;
                break;

            default:
                frame = 36;
                break;
        }
    }

    /**
     * Leaves kind and frame at 0, so paint draws scenery image 0 with anchor 0, which MIDP treats
     * as TOP|LEFT.
     */
    public MapSprite()
    {
    }
}
