package Main;

/*
 * Loads a tile map from a resource stream, turns its marker tiles into map sprites, arrow hints,
 * spawn points and door tile types, then updates and paints the map each frame. Call loadMap after
 * the constructor has loaded the images. It fills the shared grid size, tileIds and tileTypes, and
 * it places the player next to the door whose type matches the previous map id. Each frame, update
 * moves the actors, map objects and background decorations. paintTerrain draws the sky, the
 * parallax background and the tiles, and drawEntities then draws actors and map objects together
 * in order of posY. Most state is static and shared with other screens, so loading a map changes
 * the grid size and object lists for every user.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ArrowTooltip;

public final class GameMap {

    //<editor-fold defaultstate="collapsed" desc="init">
    private static int[][] dayNightFrames;

    static {
        // Rows are indexed by mapId and columns by timeOfDay, giving day and night indices into
        // backgroundImages. A -1 means the map has no background, and paintTerrain then fills the
        // screen with a flat colour. Map ids past the last row, such as 14 to 17, take the same
        // flat-colour path.
        dayNightFrames = new int[][]{
            {2, 3}, {2, 3}, {2, 3}, {2, 3}, {2, 3}, {2, 3}, {2, 3},
            {2, 3}, {2, 3}, {0, 1}, {-1, -1}, {4, 5}, {-1, -1},
            {4, 5}
        };
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="variable">
    public int mapId = -1;
    public static int areaWidth = 360;
    public static int areaHeight = 170;
    /**
     * Vertical strip of 24x24 tiles: tile id n is the region starting at y = 24 * n.
     */
    private static Image tileSheet;
    /**
     * Vertical strip of eight 32x32 animation frames, stepped through by drawLoadingIcon.
     */
    private static Image loadingIcon;
    /*map object*/
    public static Image[] objectImages;
    /**
     * Day and night pairs, chosen through dayNightFrames: 0/1, 2/3 and 4/5.
     */
    private static Image[] backgroundImages;
    /**
     * Row-major grid of mapRows * mapCols visible tile ids, read at index row * mapCols + col. A
     * value of -1 is never drawn.
     */
    public short[] tileIds;
    /**
     * Static, so it must match the tileIds and tileTypes of the map most recently loaded.
     */
    public static int mapCols;
    public static int mapRows;
    /**
     * loadMap always sets this to 24, and paintTerrain uses a literal 24 for tile size and
     * position, so the two have to agree.
     */
    public static int tileSize;
    /**
     * Divided by 120 in paintTerrain, so the background is placed at offsetX * 30 / 120, a quarter
     * of the camera offset.
     */
    private static int scrollSpeed = 30;
    /**
     * Parallel to tileIds. Each cell holds a collision or door code; values 0 to 8 and the
     * building codes below are matched against mapId to find the arrival door.
     */
    public int[] tileTypes;
    /**
     * Set from the device clock in loadMap: 0 between 06:00 and 17:59, otherwise 1. It is also the
     * column index into dayNightFrames.
     */
    private int timeOfDay = 0; //0=day | 1=night
    /**
     * Filled by loadMap and then sorted once by posY. drawEntities relies on that ascending order
     * to interleave objects with actors. loadMap only appends, and clearObjects is what empties
     * it.
     */
    public static Vector mapObjects = new Vector();
    /**
     * Cast to Player2 in update and drawEntities, so only those objects may be added. clearObjects
     * always puts GameMidlet.myPlayer back.
     */
    public static Vector actors = new Vector();
    private int animFrame;
    public static int spawnCount = 0;
    public Random random = new Random();
    /**
     * Four positions drawn with CityScreen.clouds[0]. The field is null at night, and then update
     * and paintTerrain skip it.
     */
    private Point3[] leaves;
    /**
     * Created in loadMap only for night on some maps. It is null otherwise and then skipped.
     */
    private ParticleEffect weather;
    /**
     * Pixel positions, at the bottom centre of each tile 118, collected fresh on every loadMap
     * call.
     */
    public static Vector spawnPoints = new Vector();
    /**
     * The four screen corners. Every constructor call appends another four, because the Vector is
     * static.
     */
    public static Vector cornerPoints = new Vector();
    //</editor-fold>

    public GameMap() {
        // Any IOException leaves the rest of the array entries null, since loading stops at the
        // first image that fails.
        try {

            tileSheet = Image.createImage("/map/tileMap.png");

            objectImages = new Image[17];
            objectImages[0] = Image.createImage("/map/tree.png");
            objectImages[1] = Image.createImage("/map/fire.png");
            objectImages[2] = Image.createImage("/map/light.png");
            objectImages[3] = Image.createImage("/map/home/bank.png");
            objectImages[4] = Image.createImage("/map/home/shop.png");
            objectImages[5] = Image.createImage("/map/home/shop.png");
            objectImages[6] = Image.createImage("/map/home/shop.png");
            objectImages[7] = Image.createImage("/map/home/hoiquandanhco.png");
            objectImages[8] = Image.createImage("/map/home/congFarm.png");
            objectImages[9] = Image.createImage("/map/home/shopFarm.png");
            objectImages[10] = Image.createImage("/map/home/myvien.png");
            objectImages[11] = Image.createImage("/map/home/shopquatang.png");
            objectImages[12] = Image.createImage("/map/home/nongtraihangxom.png");
            objectImages[13] = Image.createImage("/map/home/nha_kho.png");
            objectImages[14] = Trigonometry.loadImage("/map/bangchiduong.png");
            objectImages[15] = Trigonometry.loadImage("/map/quaybankem.png");
            objectImages[16] = Trigonometry.loadImage("/map/quaybanbanhmi.png");

            backgroundImages = new Image[6];
            backgroundImages[0] = Image.createImage("/bg/bg0_d.png");
            backgroundImages[1] = Image.createImage("/bg/bg0_n.png");
            backgroundImages[2] = Image.createImage("/bg/bg1_d.png");
            backgroundImages[3] = Image.createImage("/bg/bg1_n.png");
            backgroundImages[4] = Trigonometry.loadImage("/bg/bg_farm.png");
            backgroundImages[5] = Trigonometry.loadImage("/bg/bg_farm_n.png");

            loadingIcon = Trigonometry.loadImage("/map/loading.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        cornerPoints.addElement(new Point3(0, 0));
        cornerPoints.addElement(new Point3(GameCanvas.screenWidth, 0));
        cornerPoints.addElement(new Point3(0, GameCanvas.screenHeight));
        cornerPoints.addElement(new Point3(GameCanvas.screenWidth, GameCanvas.screenHeight));
    }

    /**
     * Runs once per frame: the camera follows first, then actors and map objects update, then the
     * decorations move.
     */
    public final void update() {

        CameraController.getInstance().followPlayer();

        if (actors.size() > 0) {
            for (int u = 0; u < actors.size(); u++) {
                ((Player2) actors.elementAt(u)).update();
            }
            // Actors move each frame, so they are sorted again here. drawEntities needs ascending
            // posY to decide what is drawn first.
            actors = sortByY(actors);
        }

        if (mapObjects.size() > 0) {
            for (int u = 0; u < mapObjects.size(); u++) {
                ((MapSprite) mapObjects.elementAt(u)).update();
            }
        }

        FlowerEffects.getInstance();
        FlowerEffects.update();

        if (GridMenu.instance != null) {
            GridMenu.instance.update();
        }

        // Each decoration moves one pixel left per frame. Once it is 100 pixels left of the camera
        // it respawns past the right edge. Example: with offsetX = 200, a width of 240 and nextInt
        // values of 3 and 2, it reappears at x = 200 + 240 + 30 + 150 = 620 and y = -110 - 20 =
        // -130.
        if (leaves != null) {
            for (int u = 0; u < leaves.length; u++) {
                leaves[u].col += -1;
                if (leaves[u].col < CameraController.offsetX - 100) {
                    leaves[u].col = CameraController.offsetX + GameCanvas.screenWidth + 30 + (random.nextInt(10)) * 50;
                    leaves[u].row = -110 - random.nextInt(6) * 10;
                }
            }
        }

        if (weather != null) {
            weather.update();
        }

    }

    /**
     * Works in world coordinates by translating by the camera offset, so all later draws use map
     * pixels. It leaves that translation on the Graphics for drawEntities.
     */
    public final synchronized void paintTerrain(Graphics graphics) {

        graphics.translate(-CameraController.offsetX, -CameraController.offsetY);

        graphics.setColor(0x5AD7ED);
        graphics.fillRect(0, -GameCanvas.screenCenterX, tileSize * mapCols, GameCanvas.screenHeight);

        //paint background
        if (mapId < dayNightFrames.length && mapId >= 0 && dayNightFrames[mapId][timeOfDay] != -1) {
            // The flat sky colour behind the background image depends on day or night.
            switch (timeOfDay) {
                case 0:
                    graphics.setColor(0x5DBEF7);
                    break;
                case 1:
                    graphics.setColor(0x15);
                    break;
            }
            graphics.fillRect(CameraController.offsetX, CameraController.offsetY, GameCanvas.screenWidth, GameCanvas.screenHeight);

            // Background tiles are placed at offsetX / 4 + i * w in world space, so on screen they
            // move three quarters as fast as the tiles. Example: with offsetX = 400 and w = 200, i
            // starts at 100 / 200 = 0, and the images go at x = 100, 300, 500 and so on. This
            // continues through i = 0 + screenWidth / 200 + 5.
            int w = backgroundImages[dayNightFrames[mapId][timeOfDay]].getWidth();
            for (int i = CameraController.offsetX * scrollSpeed / 120 / w; i <= CameraController.offsetX * scrollSpeed / 120 / w + (GameCanvas.screenWidth) / w + 5; i++) {
                graphics.drawImage(backgroundImages[dayNightFrames[mapId][timeOfDay]], CameraController.offsetX * scrollSpeed / 120 + (i * backgroundImages[dayNightFrames[mapId][timeOfDay]].getWidth()), -(94 - tileSize + tileSize / 2), Graphics.LEFT | Graphics.TOP);
            }
            if (leaves != null) {
                for (int i = 0; i < leaves.length; i++) {
                    graphics.drawImage(CityScreen.clouds[0], leaves[i].col, leaves[i].row, Graphics.LEFT | Graphics.TOP);
                }
            }
            if (weather != null) {
                weather.render(graphics);
            }
        } else {
            graphics.setColor(0x1);
            graphics.fillRect(CameraController.offsetX, CameraController.offsetY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        // Columns are clipped to the visible range, and endCol is capped at mapCols. Example:
        // offsetX = 130 with a width of 240 gives startCol 5 and endCol 16. Rows always start from
        // 0.
        int endCol = (CameraController.offsetX + GameCanvas.screenWidth) / tileSize + 1;
        if (endCol > mapCols) {
            endCol = mapCols;
        }

        int endRow;
        if ((endRow = (CameraController.offsetY + GameCanvas.screenHeight) / tileSize + 1) > mapRows) {
            endRow = mapRows;
        }
        int startCol;
        if ((startCol = CameraController.offsetX / tileSize) < 0) {
            startCol = 0;
        }

        // Cells with tile -1 are left empty, so the sky and background show through.
        for (int row = 0; row < endRow; row++) {
            for (int col = startCol; col < endCol; col++) {
                if (tileIds[row * mapCols + col] != -1) {
                    graphics.drawRegion(tileSheet, 0, 24 * (tileIds[row * mapCols + col]), 24, 24, Sprite.TRANS_NONE, col * 24, row * 24, Graphics.LEFT | Graphics.TOP);
                }
            }
        }
    }

    /**
     * Resets any translation left by paintTerrain and clips to the whole screen before drawing
     * overlays in screen coordinates.
     */
    public final void drawLoadingIcon(Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (GridMenu.instance != null) {
            GridMenu.instance.paint(graphics);
            GridMenu.drawPurchasePanel(graphics);
        }
        // Once GameMidlet.myPlayer reports it is active, the animation goes back to frame 0 and no
        // icon is drawn.
        if (GameMidlet.myPlayer.isActive()) {
            animFrame = 0;
            return;
        }

        // Cycles frames 0 to 7, moving one step per call.
        if (++animFrame >= 8) {
            animFrame = 0;
        }
        graphics.drawRegion(loadingIcon, 0, 32 * animFrame, 32, 32, Sprite.TRANS_NONE, GameCanvas.screenCenterX, 15, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Merges actors and mapObjects, both sorted by posY, so lower items are painted later and
     * appear in front. Nothing is drawn until a map has been loaded.
     */
    public final void drawEntities(Graphics graphics) {
        if (mapId == -1) {
            return;
        }
        // l indexes actors and r indexes mapObjects. The loop runs until both lists are used up,
        // so with both empty nothing is drawn.
        int l = 0;
        int r = 0;
        // A list that is already used up supplies a fresh placeholder object each pass instead of
        // an element.
        while (l < actors.size() || r < mapObjects.size()) {
            Player2 actor = new Player2();
            MapSprite sprite = new MapSprite(-1, 0, 0);
            if (l < actors.size()) {
                actor = (Player2) actors.elementAt(l);
            }
            if (r < mapObjects.size()) {
                sprite = (MapSprite) mapObjects.elementAt(r);
            }
            // A map sprite of kind -1, which is the placeholder used once mapObjects runs out, is
            // given posY 10000. That makes every remaining actor sort ahead of it.
            if (sprite.kind == -1) {
                sprite.posY = 10000;
            }
            // On equal posY the map object is painted first, so the actor is drawn over it.
            if (l >= actors.size() || actor.posY >= sprite.posY) {
                sprite.paint(graphics);
                r++;
                continue;
            }
            // Actors are only painted within 12 pixels of the visible width. They still advance
            // the merge when they are skipped.
            if (actor.posX > CameraController.offsetX - 12 && actor.posX < CameraController.offsetX + GameCanvas.screenWidth + 12) {
                actor.paint(graphics);
            }
            l++;
        }
        FlowerEffects.getInstance();
        FlowerEffects.paint(graphics);
    }

    /**
     * mapNum is one more than the map id. mapId still holds the previous id until near the end,
     * which is what lets the door search find the arrival point.
     * It runs on the network thread (the join reply) while the frame loop paints, so it holds the
     * map as paintTerrain does: a paint between the new size and the new arrays indexed past them.
     */
    public final synchronized void loadMap(int mapNum) {
        System.out.println("load map: " + mapNum);
        // mapObjects is not cleared here. clearObjects has to run first, or the old sprites and
        // hints stay.
        spawnPoints.removeAllElements();

        // Day or night comes from the device clock at load time and does not change until the next
        // load.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 18 && hour >= 6) {
            timeOfDay = 0;
        } else {
            timeOfDay = 1;
        }

        // Every map has 24-pixel tiles. The rows default to 8 unless a case below changes them.
        tileSize = 24;
        mapRows = 8;
        // Cases are keyed by mapId (mapNum - 1). Example: mapNum 3 is case 2, a 16x8 grid. A
        // mapNum outside 0 to 18 keeps the previous mapCols with 8 rows.
        switch (mapNum - 1) {
            case -1:
                mapCols = 40;
                break;
            case 0:
                mapCols = 30;
                break;
            case 1:
                mapCols = 18;
                mapRows = 10;
                break;
            case 2:
                mapCols = 16;
                break;
            case 3:
                mapCols = 19;
                break;
            case 4:
                mapCols = 26;
                break;
            case 5:
                mapCols = 20;
                break;
            case 6:
                mapCols = 21;
                break;
            case 7:
                mapCols = 20;
                break;
            case 8:
                mapCols = 26;
                mapRows = 12;
                break;
            case 9:
                mapCols = 44;
                break;
            case 10:
                mapCols = 17;
                mapRows = 10;
                break;
            case 11:
                mapCols = 32;
                mapRows = 10;
                break;
            case 12:
                mapCols = 12;
                mapRows = 11;
                break;
            case 13:
                mapCols = 20;
                break;
            case 14:
                mapCols = 12;
                mapRows = 11;
                break;
            case 15:
                mapCols = 12;
                mapRows = 11;
                break;
            case 16:
                mapCols = 9;
                mapRows = 8;
                break;
            case 17:
                mapCols = 9;
                mapRows = 8;
                break;
        }

        // Both arrays are allocated again for the new size. They are filled row by row from one
        // byte per cell.
        tileIds = new short[mapRows * mapCols];
        tileTypes = new int[mapRows * mapCols];

        // indexSpawnPoint fills GameCanvas.farmScreen.plotTiles from 0 on every load, so that
        // array must hold one entry per 142 tile. doorIndex counts 81 tiles in row-major order.
        int indexSpawnPoint = 0;
        int doorIndex = 0;
        boolean addSign = false;
        boolean addExitTown = false;
        boolean addExitFarm = false;
        boolean addSecondExit = false;
        int exitIsleCount = 0;
        // each door counter reaches 1 only on the first tile of that door, where its entrance arrow goes
        int vaoCount0 = 0;
        // These counters are never reset between rows, so "first" means first in the whole map,
        // not per row.
        int vaoCount1 = 0;
        int vaoCount2 = 0;
        int vaoCount3 = 0;
        int vaoCount4 = 0;
        int vaoCount5 = 0;
        int vaoCount6 = 0;
        int vaoCount7 = 0;
        int vaoCount8 = 0;

        try {
            // If the resource is missing, getResourceAsStream returns null. The first read then
            // throws, and the catch below ends loading with empty grids.
            InputStream stream = GameMap.class.getResourceAsStream("/map/map/map" + mapNum);

            for (int row = 0; row < mapRows; row++) {
                for (int col = 0; col < mapCols; col++) {
                    // read() returns 0 to 255, or -1 at the end of the stream. A short map file
                    // therefore fills its tail with -1, which is an empty tile of type 18.
                    tileIds[row * mapCols + col] = (short) stream.read();
                    // Default type from the tile id: three ids give 35, 25 to 28 give 38, ids
                    // below 8 give 39, and everything else gives 18. The checks and the switch
                    // below override this.
                    if (tileIds[row * mapCols + col] == 79 || tileIds[row * mapCols + col] == 100 || tileIds[row * mapCols + col] == 101) {
                        tileTypes[row * mapCols + col] = 35;
                    } else if (tileIds[row * mapCols + col] > 24 && tileIds[row * mapCols + col] < 29) {
                        tileTypes[row * mapCols + col] = 38;
                    } else if (tileIds[row * mapCols + col] < 8) {
                        tileTypes[row * mapCols + col] = 39;
                    } else {
                        tileTypes[row * mapCols + col] = 18;
                    }

                    // Ids 53 to 64 take type 39, even though the range test above gave them 18.
                    if (tileIds[row * mapCols + col] >= 53 && tileIds[row * mapCols + col] <= 64) {
                        tileTypes[row * mapCols + col] = 39;
                    }
                    if (tileIds[row * mapCols + col] >= 74 && tileIds[row * mapCols + col] <= 77) {
                        tileTypes[row * mapCols + col] = 26;
                    }

                    // Ids from 127 up are markers. Each is given a door or building type and then
                    // replaced by a visible tile id, such as 7, 51, 112, 62/63, 0 or -1, so the
                    // marker id is never drawn.
                    switch (tileIds[row * mapCols + col]) {
                        case -1:
                            tileTypes[row * mapCols + col] = 18;
                            break;

                        case 9:
                            tileTypes[row * mapCols + col] = 25;
                            break;

                        case 29:
                        case 30:
                        case 31:
                            // Objects are placed at the tile's pixel position plus a small y
                            // offset. Sorting by posY later puts them in front of or behind
                            // actors.
                            MapSprite light = new MapSprite(2, col * tileSize, row * tileSize + 10);
                            mapObjects.addElement(light);
                            break;
                        case 32:
                            MapSprite fire = new MapSprite(1, col * tileSize, row * tileSize + 11);
                            mapObjects.addElement(fire);
                            break;
                        case 33:
                            MapSprite tree = new MapSprite(0, col * tileSize, (row + 1) * tileSize);
                            mapObjects.addElement(tree);
                            break;

                        // Outside map 10, tiles 75 and 77 become type 27. Only the first one in
                        // the map gets a "vao" hint, and its position depends on which of the two
                        // ids it was.
                        case 75:
                        case 77:
                            if (mapNum - 1 != 10) {
                                tileTypes[row * mapCols + col] = 27;
                                if (!addSign) {
                                    if (tileIds[row * mapCols + col] == 75) {
                                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize - 12, row * tileSize + 12));
                                    } else {
                                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + 12, row * tileSize + tileSize + 12));
                                    }
                                }
                                addSign = true;
                            }
                            break;
                        case 81:
                            // On map 10 the first four 81 tiles, in reading order, get types 30,
                            // 31, 33 and 34. A fifth or later one keeps its default type.
                            if (mapNum - 1 == 10) {
                                switch (doorIndex) {
                                    case 0:
                                        tileTypes[row * mapCols + col] = 30;
                                        break;
                                    case 1:
                                        tileTypes[row * mapCols + col] = 31;
                                        break;
                                    case 2:
                                        tileTypes[row * mapCols + col] = 33;
                                        break;
                                    case 3:
                                        tileTypes[row * mapCols + col] = 34;
                                        break;
                                }
                                doorIndex++;
                            }
                            break;
                        // The label sits 5 pixels above the bottom of the tile. On map 10 the tile
                        // is also drawn as id 56.
                        case 114:
                            tileTypes[row * mapCols + col] = 29;
                            GoldLabel goldLabel = new GoldLabel(14, col * tileSize, row * tileSize + tileSize - 5);
                            mapObjects.addElement(goldLabel);

                            if (mapNum - 1 == 10) {
                                tileIds[row * mapCols + col] = 56;
                            }
                            break;

                        // The stored point is the bottom centre of the tile in pixels. Example:
                        // col 3, row 5 gives (84, 144).
                        case 118:
                            tileTypes[row * mapCols + col] = 35;
                            Point3 point = new Point3(col * tileSize + 12, row * tileSize + tileSize);
                            spawnPoints.addElement(point);
                            break;
                        // These three markers share visible tile 112. The types 10, 24 and 12 are
                        // what the row pass below turns into building sprites.
                        case 127:
                            tileTypes[row * mapCols + col] = 10;
                            tileIds[row * mapCols + col] = 112;
                            break;
                        case 128:
                            tileTypes[row * mapCols + col] = 24;
                            tileIds[row * mapCols + col] = 112;
                            break;
                        case 129:
                            tileTypes[row * mapCols + col] = 12;
                            tileIds[row * mapCols + col] = 112;
                            break;
                        // Types 0 to 8 mark doors. The player appears next to the door whose type
                        // equals the previous mapId.
                        case 130:
                            tileTypes[row * mapCols + col] = 0;
                            tileIds[row * mapCols + col] = 7;
                            vaoCount0++;
                            break;
                        case 131:
                            tileTypes[row * mapCols + col] = 1;
                            tileIds[row * mapCols + col] = 7;
                            vaoCount1++;
                            break;
                        case 132:
                            tileTypes[row * mapCols + col] = 2;
                            // A door in the top row is drawn as tile 51 instead of 7.
                            if (row != 0) {
                                tileIds[row * mapCols + col] = 7;
                            } else {
                                tileIds[row * mapCols + col] = 51;
                            }
                            vaoCount2++;
                            break;
                        case 133:
                            tileTypes[row * mapCols + col] = 3;
                            if (row != 0) {
                                tileIds[row * mapCols + col] = 7;
                            } else {
                                tileIds[row * mapCols + col] = 51;
                            }
                            vaoCount3++;
                            break;
                        case 134:
                            tileTypes[row * mapCols + col] = 4;
                            if (row != 0) {
                                tileIds[row * mapCols + col] = 7;
                            } else {
                                tileIds[row * mapCols + col] = 51;
                            }
                            vaoCount4++;
                            break;
                        case 135:
                            tileTypes[row * mapCols + col] = 5;
                            if (row != 0) {
                                tileIds[row * mapCols + col] = 7;
                            } else {
                                tileIds[row * mapCols + col] = 51;
                            }
                            vaoCount5++;
                            break;
                        case 136:
                            tileTypes[row * mapCols + col] = 6;
                            tileIds[row * mapCols + col] = 7;
                            vaoCount6++;
                            break;
                        case 137:
                            tileTypes[row * mapCols + col] = 7;
                            if (row != 0) {
                                tileIds[row * mapCols + col] = 7;
                            } else {
                                tileIds[row * mapCols + col] = 51;
                            }
                            vaoCount7++;
                            break;
                        case 138:
                            tileTypes[row * mapCols + col] = 8;
                            tileIds[row * mapCols + col] = 7;
                            vaoCount8++;
                            break;

                        // Type -1 can never equal a loaded mapId, so these tiles are never chosen
                        // as the arrival door.
                        case 139:
                            tileTypes[row * mapCols + col] = -1;
                            // On map 9 only the second and third 139 tiles get a "thoat" hint, 48
                            // pixels below the tile's top.
                            if (mapNum - 1 == 9) {
                                tileIds[row * mapCols + col] = 0;
                                if (exitIsleCount < 3 && exitIsleCount > 0) {
                                    mapObjects.addElement(new ArrowTooltip("thoat", col * tileSize + 12, row * tileSize + (tileSize << 1)));
                                }
                                exitIsleCount++;

                            } else if (mapNum - 1 == 13) {
                                // The visible tile alternates 62 and 63 with column parity. Tile
                                // 140 uses the opposite phase.
                                if (col % 2 == 1) {
                                    tileIds[row * mapCols + col] = 62;
                                } else {
                                    tileIds[row * mapCols + col] = 63;
                                }

                                if (!addExitTown) {
                                    mapObjects.addElement(new ArrowTooltip("thoat", col * tileSize + tileSize, row * tileSize + 12));
                                }
                                addExitTown = true;
                            } else {
                                tileIds[row * mapCols + col] = 7;
                                if (!addExitTown) {
                                    mapObjects.addElement(new ArrowTooltip("thoat", col * tileSize + tileSize, row * tileSize + 12));
                                }
                                addExitTown = true;
                            }
                            break;

                        case 140:
                            tileTypes[row * mapCols + col] = 13;
                            if (col % 2 == 1) {
                                tileIds[row * mapCols + col] = 63;
                            } else {
                                tileIds[row * mapCols + col] = 62;
                            }
                            if (!addExitFarm) {
                                mapObjects.addElement(new ArrowTooltip("thoat", col * tileSize + tileSize, row * tileSize + 12));
                            }
                            addExitFarm = true;
                            break;

                        case 141:
                            tileTypes[row * mapCols + col] = 11;
                            tileIds[row * mapCols + col] = -1;
                            break;

                        // The spawn tile is stored in tile units, not pixels, and is drawn as tile
                        // 7 with type 39.
                        case 142:
                            tileTypes[row * mapCols + col] = 39;
                            tileIds[row * mapCols + col] = 7;
                            GameCanvas.farmScreen.plotTiles[indexSpawnPoint] = new Point3(col, row, 0);
                            indexSpawnPoint++;
                            break;

                        case 143:
                            tileTypes[row * mapCols + col] = 21;
                            tileIds[row * mapCols + col] = 51;
                            break;

                        case 144:
                            tileTypes[row * mapCols + col] = 22;
                            tileIds[row * mapCols + col] = -1;
                            break;

                        // The "thoat" hint goes two tiles to the right of the first 145 tile.
                        case 145:
                            tileTypes[row * mapCols + col] = 9;
                            tileIds[row * mapCols + col] = -1;
                            if (!addSecondExit) {
                                mapObjects.addElement(new ArrowTooltip("thoat", col * tileSize + (tileSize << 1), row * tileSize + 12));
                            }
                            addSecondExit = true;
                            break;
                        case 147:
                            tileTypes[row * mapCols + col] = 15;
                            tileIds[row * mapCols + col] = 112;
                            break;
                        case 148:
                            tileTypes[row * mapCols + col] = 14;
                            tileIds[row * mapCols + col] = 112;
                            break;
                        case 149:
                            tileTypes[row * mapCols + col] = 28;
                            tileIds[row * mapCols + col] = 6;
                            break;
                        // The sprite with image 15 is drawn 10 pixels left of the tile and rests
                        // on its bottom edge. The tile becomes id 0 with type 36.
                        case 150:
                            tileTypes[row * mapCols + col] = 36;
                            tileIds[row * mapCols + col] = 0;
                            MapSprite iceCreamStall = new MapSprite(15, col * tileSize - 10, (row + 1) * tileSize);
                            mapObjects.addElement(iceCreamStall);
                            break;
                        case 151:
                            tileTypes[row * mapCols + col] = 37;
                            tileIds[row * mapCols + col] = 0;
                            break;
                    }

                    // Door hints are added only when the current scene is not
                    // GameCanvas.loginScreen, and only at the first tile of each door type 0 to 8.
                    // Doors in the top or bottom row get a hint one tile to the right at half a
                    // tile down. Other doors get it at the tile centre.
                    if (GameCanvas.loginScreen != GameCanvas.currentScene) {
                        if ((tileTypes[row * mapCols + col] == 0 && vaoCount0 == 1)
                                || (tileTypes[row * mapCols + col] == 1 && vaoCount1 == 1)
                                || (tileTypes[row * mapCols + col] == 2 && vaoCount2 == 1)
                                || (tileTypes[row * mapCols + col] == 3 && vaoCount3 == 1)
                                || (tileTypes[row * mapCols + col] == 4 && vaoCount4 == 1)
                                || (tileTypes[row * mapCols + col] == 5 && vaoCount5 == 1)
                                || (tileTypes[row * mapCols + col] == 6 && vaoCount6 == 1)
                                || (tileTypes[row * mapCols + col] == 7 && vaoCount7 == 1)
                                || (tileTypes[row * mapCols + col] == 8 && vaoCount8 == 1)) {
                            if (row == mapRows - 1 || row == 0) {
                                mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + tileSize, row * tileSize + tileSize / 2));
                            } else {
                                mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + 12, row * tileSize + tileSize / 2 + 12));
                            }
                        }
                    }
                }
                // These flags reset for each row. A building whose marker tiles run across several
                // rows would get one sprite per row.
                boolean casinoAdded = false;
                boolean bankAdded = false;
                boolean shopAdded = false;
                boolean farmGateAdded = false;
                boolean neighbourFarmAdded = false;
                boolean salonAdded = false;
                boolean giftShopAdded = false;
                boolean warehouseAdded = false;
                boolean breadStallAdded = false;
                boolean farmShopAdded = false;
                // The second pass over the finished row adds one building sprite and hint at the
                // first tile of each building type, resting on the bottom of that row. The if-else
                // order means a column matches at most one building.
                for (int col = 0; col < mapCols; col++) {
                    if (tileTypes[row * mapCols + col] == 10 && !casinoAdded) {
                        casinoAdded = true;
                        MapSprite obj = new MapSprite(7, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + tileSize, (row + 1) * tileSize + 1));
                    } else if (tileTypes[row * mapCols + col] == 24 && !bankAdded) {
                        MapSprite obj = new MapSprite(3, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + tileSize + 12, (row + 1) * tileSize + 1));
                        bankAdded = true;
                    } else if (tileTypes[row * mapCols + col] == 12 && !shopAdded) {
                        MapSprite obj = new MapSprite(5, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + (tileSize << 1), (row + 1) * tileSize + 1));
                        shopAdded = true;
                    } else if (tileTypes[row * mapCols + col] == 21 && !farmShopAdded) {
                        MapSprite obj = new MapSprite(9, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + (tileSize << 1), (row + 1) * tileSize + 1));
                        farmShopAdded = true;
                    } else if (tileTypes[row * mapCols + col] == 11 && !farmGateAdded) {
                        MapSprite obj = new MapSprite(8, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + (tileSize << 1), (row + 1) * tileSize + 1));
                        farmGateAdded = true;
                    } else if (tileTypes[row * mapCols + col] == 22 && !neighbourFarmAdded) {
                        MapSprite obj = new MapSprite(12, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + (tileSize << 1), (row + 1) * tileSize + 1));
                        neighbourFarmAdded = true;
                    } else if (tileTypes[row * mapCols + col] == 15 && !salonAdded) {
                        MapSprite obj = new MapSprite(10, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + (tileSize << 1), (row + 1) * tileSize + 1));
                        salonAdded = true;
                    } else if (tileTypes[row * mapCols + col] == 14 && !giftShopAdded) {
                        MapSprite obj = new MapSprite(11, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + tileSize, (row + 1) * tileSize + 1));
                        giftShopAdded = true;
                    } else if (tileTypes[row * mapCols + col] == 28 && !warehouseAdded) {
                        MapSprite obj = new MapSprite(13, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                        mapObjects.addElement(new ArrowTooltip("vao", col * tileSize + (tileSize << 1) - 3, (row + 1) * tileSize + 1));
                        warehouseAdded = true;
                        // This building also records the farm screen's entrance point: two tiles
                        // right of the marker and 10 pixels above the row's bottom.
                        GameCanvas.farmScreen.entrancePoint.col = col * tileSize + (tileSize << 1);
                        GameCanvas.farmScreen.entrancePoint.row = (row + 1) * tileSize - 10;
                    } else if (tileTypes[row * mapCols + col] == 37 && !breadStallAdded) {
                        breadStallAdded = true;
                        MapSprite obj = new MapSprite(16, col * tileSize, (row + 1) * tileSize);
                        mapObjects.addElement(obj);
                    }
                }

            }
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sorted once here because map objects do not move. drawEntities needs this ascending posY
        // order.
        mapObjects = sortByY(mapObjects);

        // For map id 11, a visitor who does not own it searches for door type 22 instead of 11.
        if (mapId == 11 && GameCanvas.farmScreen.ownerId != GameMidlet.myPlayer.id) {
            mapId = 22;
        }

        // The player is placed beside the door whose type equals the previous mapId. break only
        // leaves the column loop, so the last row that contains a match wins. If nothing matches,
        // the position is unchanged.
        for (int row = 0; row < mapRows; row++) {
            for (int col = 0; col < mapCols; col++) {
                if (tileTypes[row * mapCols + col] == mapId) {
                    // The x position is kept at least 1.5 tiles from either edge. Example with
                    // 24-pixel tiles and 20 columns: col 0 gives 36, col 19 gives 18 * 24 + 12 =
                    // 444, and col 7 gives 192.
                    if (col < 2) {
                        GameMidlet.myPlayer.posX = (tileSize << 1) - tileSize / 2;
                    } else if (col + 2 >= mapCols) {
                        GameMidlet.myPlayer.posX = (mapCols - 2) * tileSize + tileSize / 2;
                    } else {
                        GameMidlet.myPlayer.posX = col * tileSize + tileSize;
                    }

                    // The same clamp applies on y. Example with 8 rows: row 7 gives 6 * 24 + 12 =
                    // 156.
                    if (row < 2) {
                        GameMidlet.myPlayer.posY = (tileSize << 1) - tileSize / 2;
                    } else if (row + 2 >= mapRows) {
                        GameMidlet.myPlayer.posY = (mapRows - 2) * tileSize + tileSize / 2;
                    } else {
                        GameMidlet.myPlayer.posY = row * tileSize + tileSize;
                    }
                    break;
                }
            }
        }
        CameraController.updateCamera(mapNum);
        // mapId is set only after the door search above, which needed the old value.
        mapId = mapNum - 1;
        initLeaves();

        // Weather is created only at night, and never on maps 9, 10, 12, 14 or 15. During the day
        // the decorations from initLeaves are used instead.
        weather = null;
        if (timeOfDay != 0 && mapId != 10 && mapId != 14 && mapId != 12 && mapId != 15 && mapId != 9) {
            weather = new ParticleEffect();
        }
    }

    /**
     * At night there are no decorations and leaves stays null. During the day four are scattered
     * across and beyond the current view, high above the map.
     */
    private void initLeaves() {
        leaves = null;
        if (timeOfDay == 1) {
            return;
        }
        leaves = new Point3[4];
        for (int i = 0; i < leaves.length; i++) {
            // x steps by 20 pixels. Example: with a width of 240 the multiplier is 0 to 16, giving
            // offsetX + 0 to offsetX + 320. y is -110, -120 or -130.
            int x = CameraController.offsetX + (random.nextInt(GameCanvas.screenWidth / 20 + 5)) * 20;
            int y = -110 - random.nextInt(3) * 10;
            leaves[i] = new Point3(x, y);
        }
    }

    /**
     * Sorts the Vector in place, ascending by posY, and returns the same Vector. Every element
     * must be a Widget. The order of equal posY values is not kept, and the cost is quadratic in
     * the number of elements.
     */
    public static Vector sortByY(Vector vector) {
        // Exchange sort: a holds the smallest posY found so far for position i. After a swap the
        // scan goes on against the new smaller value, so position i ends up with the minimum.
        for (int i = 0; i < vector.size() - 1; i++) {
            Widget a = ((Widget) vector.elementAt(i));
            for (int p = i + 1; p < vector.size(); p++) {
                Widget b = ((Widget) vector.elementAt(p));
                if (a.posY > b.posY) {
                    vector.setElementAt(a, p);
                    vector.setElementAt(b, i);
                    a = b;
                }
            }
        }
        return vector;
    }

    /**
     * Empties both shared lists before a new map is loaded, since loadMap only appends to
     * mapObjects.
     */
    public static void clearObjects() {
        mapObjects.removeAllElements();
        actors.removeAllElements();
        // The player object is added back at once, so actors is never left empty for update and
        // drawEntities.
        actors.addElement(GameMidlet.myPlayer);
        System.gc();
    }
}
