/*
 * Runs confirmRoom on the RoomListScreen given at construction.
 */
package unnamed;

import Main.Callback;

final class RefreshViewAction2 implements Callback {
  private RoomListScreen owner;

  RefreshViewAction2(RoomListScreen screen) {
    this.owner = screen;
  }

  public final void execute() {
    this.owner.confirmRoom();
  }
}
