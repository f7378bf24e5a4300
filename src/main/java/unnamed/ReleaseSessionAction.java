package unnamed;

/**
 * Releases the park session and hides the owner's left button.
 */
final class ReleaseSessionAction implements Action {
  private RoomListView owner;

  ReleaseSessionAction(RoomListView owner) {
    this.owner = owner;
  }

  public final void run() {
    ParkManager.getInstance().releaseSession();
    this.owner.leftButton = null;
  }
}
