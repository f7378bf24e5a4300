/*
 * Action that shows a success message and then sends a registration SMS to the stored recipient.
 * Once that SMS is sent the message closes; if it cannot be sent, RegisterFailTask says so.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameMidlet;

final class RegisterSubmitTask
  implements Callback
{
  private final ServerHelper helper;
  private final String prefix;
  private final String keyword;
  private final String recipient;

  RegisterSubmitTask(ServerHelper helper, String prefix, String keyword, String recipient)
  {
    this.helper = helper;
    this.prefix = prefix;
    this.keyword = keyword;
    this.recipient = recipient;
  }

  public final void execute()
  {
    GameCanvas.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");

    // The body is prefix and keyword joined directly, then a space, then the login screen's
    // username text: prefix "A", keyword "B" and user "x" give "AB x".
    GameMidlet.startThread(new StringBuffer().append(prefix).append(keyword).append(" ").append(GameCanvas.loginScreen.userIdField.getText()).toString(), "sms://" + recipient, new CloseMenuTask(helper), new RegisterFailTask(helper));
  }
}
