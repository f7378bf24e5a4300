package unnamed;

final class ReturnCommand implements Action {

	ReturnCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		Main.instance.chatScreen.open(Main.instance.currentScreen);
	}
	
	private ParkScreen screen;

}
