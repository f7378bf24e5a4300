package Main;

/*
 * Opens a two-entry menu for a card table. One entry runs MessageAction and the other
 * ExitMenuAction; both reach the table through this object's table field.
 */
import java.util.Vector;

final class MenuAction
  implements Callback
{
  final CardTable table;

  MenuAction(CardTable table)
  {
    this.table = table; } 
  public final void run() {
    MenuCommand messageItem = new MenuCommand("Tin nh\u1eafn", new MessageAction(this));
    MenuCommand exitItem = new MenuCommand("Tho\u00e1t", new ExitMenuAction(this));
    Vector items = new Vector();
    items.addElement(messageItem);
    items.addElement(exitItem);
    ChatTabs.viewClickHandler.show(items, 0); }

}
