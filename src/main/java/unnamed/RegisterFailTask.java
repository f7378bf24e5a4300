/*
 * Action that shows a fixed failure message about the registration SMS; its constructor stores
 * nothing.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;

final class RegisterFailTask
  implements Callback
{
  RegisterFailTask(ServerHelper helper)
  {
  }

  public final void execute()
  {
    GameCanvas.showMessage(
      "Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
  }
}
