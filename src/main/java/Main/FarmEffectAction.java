package Main;

/**
 * Callback that sets the farm stage to 0 and creates the kind -2 sprite once, adding it to the map
 * objects. It then places every kind -2 object 10 pixels to the side of the player (right when
 * direction is 0, otherwise left) and 12 pixels above it. Finally it freezes the player (state -1)
 * and closes the dialog.
 */
final class FarmEffectAction implements Callback {
    private FarmScreen screen;

    FarmEffectAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.stage = 0;
        if (this.screen.toolSprite == null) {
            this.screen.toolSprite = new MapSprite(-2, GameMidlet.myPlayer.posX, GameMidlet.myPlayer.posY - 10);
            GameMap.mapObjects.addElement(this.screen.toolSprite);
        }
        for (int i = 0; i < GameMap.mapObjects.size(); i++) {
            MapSprite sprite;
            if (((MapSprite) GameMap.mapObjects.elementAt(i)).kind == -2) {
                sprite = (MapSprite) GameMap.mapObjects.elementAt(i);
                if (GameMidlet.myPlayer.facing == 0) {
                    sprite.posX = GameMidlet.myPlayer.posX + 10;
                } else {
                    sprite.posX = GameMidlet.myPlayer.posX - 10;
                }
                sprite.posY = GameMidlet.myPlayer.posY - 12;
            }
        }
        GameMidlet.myPlayer.setState(-1);
        GameCanvas.closeDialog();
    }
}
