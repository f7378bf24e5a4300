/*
 * Callback that deletes the chat box's last character and hides the panel once its text is empty.
 */
package Main;

final class ActionClearChat implements Callback {
  private ChatPanel panel;

  ActionClearChat(ChatPanel panel) {
    this.panel = panel;
  }

  public void execute() {
    this.panel.chatBox.deleteLast();
    if (this.panel.chatBox.getText().equals( "")) {
      this.panel.visible = false;
    }
  }
}
