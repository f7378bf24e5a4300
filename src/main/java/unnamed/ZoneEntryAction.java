/*
 * Indexes 0 and 2 branch on farmData.lastOwner. When it is -1, they call requestHandler (9 for
 * index 0, 10 for index 2); otherwise index 0 sends sendJoin(0, -1) and index 2 reloads the farm
 * screen. Index 1 always calls requestHandler(9). Any index outside 0–2 does nothing beyond the
 * position printout, not even the wait message.
 */
package unnamed;

import Main.Callback;
import Main.CityScreen;
import Main.GameCanvas;
import Main.ServerRequests;
import Main.GameMidlet;

/**
 * Action that shows a loading message and enters the zone picked by the city's selectedIndex.
 */
final class ZoneEntryAction implements Callback
{
    private CityScreen screen;

    ZoneEntryAction(CityScreen screen) {
        super();
        this.screen = screen;
    }

    public final void execute()
    {
        System.out.println(new StringBuffer("x: ").append(GameMidlet.myPlayer.posX).append("   y: ").append(
                GameMidlet.myPlayer.posY
        ).toString());
        // The wait message is shown before the request, so it stays up until a later response
        // replaces it.
        switch (screen.selectedIndex)
        {
            case 0:
                GameCanvas.showWaitMessage("Đang vào khu giải trí...");

                if (GameCanvas.farmData.lastOwner == -1)
                {
                    ServerRequests.getInstance().requestHandler(9);
                }
                else
                {
                    RequestSender.getInstance().sendJoin(0, -1);
                }
                break;

            case 1:
                GameCanvas.showWaitMessage("Đang vào công viên...");
                ServerRequests.getInstance().requestHandler(9);
                break;
            case 2:
                GameCanvas.showWaitMessage("Đang vào nông trại...");

                if (GameCanvas.farmData.lastOwner == -1)
                {
                    ServerRequests.getInstance().requestHandler(10);
                }
                else
                {
                    GameCanvas.farmScreen.reload();
                }
                break;
        }
    }
}
