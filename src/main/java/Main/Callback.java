package Main;

/**
 * What a menu item, soft key, dialog button or finished task runs.
 */
public interface Callback
{
	public void execute();
}
