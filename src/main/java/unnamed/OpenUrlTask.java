/*
 * Action that asks the MIDlet platform to open the stored URL and then ends the MIDlet. If
 * platformRequest throws ConnectionNotFoundException, notifyDestroyed is skipped and the MIDlet
 * keeps running.
 */
package unnamed;

import Main.Callback;
import Main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlTask
  implements Callback
{
  private final String url;

  OpenUrlTask(ServerHelper helper, String url)
  {
    this.url = url;
  }

  public final void execute()
  {
    try {
      GameMidlet.instance.platformRequest(url);
      GameMidlet.instance.notifyDestroyed();
    } catch (ConnectionNotFoundException e) {
    }
  }
}
