package unnamed;

import Main.GameMidlet;

/**
 * Action that shows a loading message and enters the zone picked by the screen's mode.
 */
final class ZoneEntryAction implements Action
{
    private LoadingManager screen;

    ZoneEntryAction(LoadingManager screen) {
        super();
        this.screen = screen;
    }

    public final void perform()
    {
        System.out.println(new StringBuffer("x: ").append(GameMidlet.player.x).append("   y: ").append(
                GameMidlet.player.y
        ).toString());
        // Modes other than 0, 1 and 2 do nothing, leaving no loading message shown.
        switch (screen.mode)
        {
            case 0:
                Main.Game.showLoading("Đang vào khu giải trí...");

                // A room id of -1 opens scene 9 directly; otherwise a join request is sent
                // instead.
                if (Main.Game.room.id == -1)
                {
                    SceneManager.getInstance().open(9);
                }
                else
                {
                    RequestSender.getInstance().sendJoin(0, -1);
                }
                break;

            case 1:
                Main.Game.showLoading("Đang vào công viên...");
                SceneManager.getInstance().open(9);
                break;
            case 2:
                Main.Game.showLoading("Đang vào nông trại...");

                // In the farm case, room id -1 opens scene 10; otherwise the play screen is
                // entered.
                if (Main.Game.room.id == -1)
                {
                    SceneManager.getInstance().open(10);
                }
                else
                {
                    PlayScreen.getInstance().enter();
                }
                break;
        }
    }
}
