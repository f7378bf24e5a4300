/*
 * Flushes the owning Session's buffer when the action runs.
 */
package unnamed;

final class FlushAction implements Action {
  private Session owner;

  FlushAction(Session owner) {
    this.owner = owner;
  }

  public final void run() {
    this.owner.buffer.flush();
  }
}
