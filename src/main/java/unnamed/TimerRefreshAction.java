/*
 * Runs refresh on the TimerScreen it was created with.
 */
package unnamed;

final class TimerRefreshAction implements Action {
  private TimerScreen owner;

  TimerRefreshAction(TimerScreen screen) {
    this.owner = screen;
  }

  public final void run() {
    this.owner.refresh();
  }
}
