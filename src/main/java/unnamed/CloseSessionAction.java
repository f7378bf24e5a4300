package unnamed;

/**
 * Closes the park session and hides the owner's left button.
 */
final class CloseSessionAction implements Action {
  private RoomListView owner;

  CloseSessionAction(RoomListView owner) {
    this.owner = owner;
  }

  public final void run() {
    ParkManager.getInstance().closeSession();
    this.owner.leftButton = null;
  }
}
