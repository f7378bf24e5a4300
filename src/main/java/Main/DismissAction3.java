package Main;

/**
 * Closes the active dialog; the results screen argument is ignored.
 */
final class DismissAction3 implements Callback {
   DismissAction3(ResultsScreen screen) {
   }

   public final void execute() {
      GameCanvas.closeDialog();
   }
}
