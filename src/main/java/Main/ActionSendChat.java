/*
 * Sends the chat box text to the panel's target at most once per 2000 ms, then empties the box and
 * hides the panel. Without a target nothing is sent, and lastTime stays unchanged.
 */
package Main;

final class ActionSendChat implements Callback {
  private ChatPanel panel;

  ActionSendChat(ChatPanel panel) {
    this.panel = panel;
  }

  public void execute() {
    long now = System.currentTimeMillis();
    if (now - this.panel.lastTime < 2000) {
      return;
    }
    if (this.panel.target != null) {
      this.panel.target.onText(this.panel.chatBox.getText());
      this.panel.chatBox.setText("");
      this.panel.visible = false;
      this.panel.lastTime = now;
    }
  }
}
