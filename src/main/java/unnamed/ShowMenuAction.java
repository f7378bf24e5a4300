/*
 * Builds a two-entry menu for its ParkScreen, a settings item running ReconnectAction and the
 * screen's exitCommand, and passes it with 0 to GameCanvas.menu.show.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

final class ShowMenuAction implements Action {
  private ParkScreen owner;

  ShowMenuAction(ParkScreen screen) {
    this.owner = screen;
  }

  public final void run() {
    ParkScreen screen;
    screen = this.owner;
    final Vector v = new Vector();
    v.addElement(new MenuItem("Cài đặt..", new ReconnectAction(screen)));
    v.addElement(screen.exitCommand);
    GameCanvas.menu.show(v, 0);
  }
}
