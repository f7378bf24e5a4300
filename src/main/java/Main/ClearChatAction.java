package Main;

/**
 * Callback that empties the chat box text and hides its chat panel.
 */
final class ClearChatAction
implements Callback
{
private ChatPanel chat;

ClearChatAction(ChatPanel chatPanel)
{
	this.chat = chatPanel;
}

public final void execute()
{
	this.chat.chatBox.setText("");
	this.chat.visible = false;
}
}
