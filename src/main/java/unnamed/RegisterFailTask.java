/*
 * Action that shows a fixed failure message about the registration SMS; its constructor stores
 * nothing.
 */
package unnamed;

import Main.GameCanvas;

final class RegisterFailTask
  implements Action
{
  RegisterFailTask(ServerHelper helper)
  {
  }

  public final void perform()
  {
    GameCanvas.showMessage(
      "Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
  }
}
