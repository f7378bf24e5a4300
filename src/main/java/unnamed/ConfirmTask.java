/*
 * Action that sends confirm with false for the GomokuScreen singleton's room and table, then closes
 * the dialog.
 */
package unnamed;

import Main.Callback;
import Main.GomokuScreen;
import Main.ItemPacketSender;
import Main.TradeUtil;

import Main.GameCanvas;

final class ConfirmTask
  implements Callback
{
  ConfirmTask(TradeUtil state)
  {
  }

  public final void execute()
  {
    ItemPacketSender.getInstance().sendDrawAnswer(GomokuScreen.getInstance().roomId, GomokuScreen.getInstance().tableId, false);

    GameCanvas.closeDialog();
  }
}
