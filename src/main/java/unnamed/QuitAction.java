package unnamed;

import Main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Action that destroys the midlet unconditionally; the screen argument is not used.
 */
final class QuitAction implements Action
{
    QuitAction(LoadingManager screen)
    {
        super();
    }

    public final void perform()
    {
        try
        {
            GameMidlet.instance.destroyApp(true);
        }
        catch (MIDletStateChangeException e)
        {
            final MIDletStateChangeException error = e;
            e.printStackTrace();
        }
    }
}
