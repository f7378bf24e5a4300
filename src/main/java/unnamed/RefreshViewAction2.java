package unnamed;

/**
 * Refreshes the room list view.
 */
final class RefreshViewAction2 implements Action {
  private RoomListView owner;

  RefreshViewAction2(RoomListView screen) {
    this.owner = screen;
  }

  public final void run() {
    this.owner.refresh();
  }
}
