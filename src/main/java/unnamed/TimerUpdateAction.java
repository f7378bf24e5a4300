/*
 * Cancels the timer held by its TimerScreen owner when the action runs.
 */
package unnamed;

final class TimerUpdateAction implements Action {
  private TimerScreen owner;

  TimerUpdateAction(TimerScreen screen) {
    this.owner = screen;
  }

  public final void run() {
    this.owner.timer.cancel();
  }
}
