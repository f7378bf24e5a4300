package Main;

/**
 * Receives the line typed into the chat box when it is sent (ChatPanel.open names the receiver).
 */
public interface TextListener
{
	public void onText(String text);
}
