package Main;

/**
 * Emotion button n of the park screen's emotion menu. Button 0 sends emotion 0 and button n the
 * emotion n + 4, so buttons 0..8 send the same values as the chat shortcuts "*a".."*i".
 */
final class ValueSender implements Callback {
	private ParkScreen screen;
	private int number;

	ValueSender(ParkScreen screen, int number) {
		this.screen = screen;
		this.number = number;
	}

	public final void execute() {
		if (number == 0) {
			screen.showEmotion(0);
			return;
		}
		screen.showEmotion(number + 4);
	}
}
