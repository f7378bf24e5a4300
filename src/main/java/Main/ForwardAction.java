package Main;

/**
 * Callback whose execute passes its stored GomokuScreen2 to the static GomokuScreen2.forward.
 */
final class ForwardAction implements Callback {

	private GomokuScreen2 target;

	ForwardAction(GomokuScreen2 target) {
		this.target = target;
	}

	public final void execute() {
		GomokuScreen2.forward(target);
	}
}
