/*
 * Action that shows a success message and then sends a registration SMS to the stored recipient.
 */
package unnamed;

import Main.GameCanvas;

final class RegisterSubmitTask
  implements Action
{
  private final String prefix;
  private final String keyword;
  private final String recipient;

  RegisterSubmitTask(ServerHelper helper, String prefix, String keyword, String recipient)
  {
    this.prefix = prefix;
    this.keyword = keyword;
    this.recipient = recipient;
  }

  public final void perform()
  {
    GameCanvas.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");

    // The body is prefix and keyword joined directly, then a space, then the login screen's
    // username text: prefix "A", keyword "B" and user "x" give "AB x".
    MessageSender.getInstance().sendSms(new StringBuffer().append(prefix).append(keyword).append(" ").append(GameCanvas.loginScreen.usernameField.getText()).toString(), recipient);
  }
}
