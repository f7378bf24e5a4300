package Main;

/**
 * "Đóng" of the settings screen: shows again the screen it was opened from.
 */
final class CloseSettingsAction implements Callback {
	private SoundSettingsScreen screen;

	CloseSettingsAction(SoundSettingsScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GridMenu.closePurchase();
		screen.parent.onShow();
	}
}
