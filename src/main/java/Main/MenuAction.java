package Main;

/*
 * Opens a two-entry menu for a card table. One entry runs MessageAction and the other
 * ExitMenuAction; both reach the table through this object's table field.
 */
import java.util.Vector;
import unnamed.MenuItem;

final class MenuAction
  implements Callback
{
  final CardTable table;

  MenuAction(CardTable table)
  {
    this.table = table; } 
  public final void execute() {
    MenuItem messageItem = new MenuItem("Tin nh\u1eafn", new MessageAction(this));
    MenuItem exitItem = new MenuItem("Tho\u00e1t", new ExitMenuAction(this));
    Vector items = new Vector();
    items.addElement(messageItem);
    items.addElement(exitItem);
    GameCanvas.menu.open(items, 0); }

}
