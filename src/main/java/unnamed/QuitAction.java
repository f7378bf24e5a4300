/*
 * Callback that shuts the MIDlet down through destroyApp(true). The screen argument is not kept,
 * and any exception is only printed.
 */
package unnamed;

import Main.Callback;
import Main.CityScreen;
import Main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

final class QuitAction implements Callback
{
    QuitAction(CityScreen screen)
    {
        super();
    }

    public final void execute()
    {
        try
        {
            GameMidlet.instance.destroyApp(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
