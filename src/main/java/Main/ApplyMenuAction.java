package Main;

/**
 * Callback that tells its SoundSettingsScreen to save the current settings.
 */
final class ApplyMenuAction implements Callback {
	private SoundSettingsScreen menu;
	
	ApplyMenuAction(SoundSettingsScreen menu) {
		this.menu = menu;
	}
	
	public final void execute() {
		this.menu.saveSettings();
	}
}
