package Main;

/*
 * Sends one SMS text through the Wireless Messaging API and reports the outcome through two
 * callbacks. run opens a message connection to the address, builds a text message for the same
 * address, sends it and then runs onSuccess. Any exception in those steps runs onFailure instead,
 * on whichever thread started the task.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendTask implements Runnable {
	

	SmsSendTask(String message, String destination, Callback success, Callback failure) {
		text = message;
		address = destination;
		onSuccess = success;
		onFailure = failure;
	}
	
	private final String text;
	private final String address;
	private final Callback onSuccess;
	private final Callback onFailure;
	
	public final void run() {
		MessageConnection connection = null;
		try {
			System.out.println(new StringBuffer("SEND SMS: ")
					.append(text).toString());
			TextMessage textmessage;
			(textmessage = (TextMessage) (connection = (MessageConnection) Connector
					.open(address)).newMessage("text")).setAddress(address);
			textmessage.setPayloadText(text);
			connection.send(textmessage);
			// Because this call is inside the try, an exception thrown by onSuccess also causes
			// onFailure to run.
			onSuccess.execute();
		}
		catch (Exception exception) {
			onFailure.execute();
		}
		finally {
			// The connection is closed whether the send went through or not.
			try {
				if (connection != null) {
					connection.close();
				}
			}
			catch (Exception exception) {
			}
		}
	}
}
