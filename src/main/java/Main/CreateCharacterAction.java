package Main;

/*
 * "Xong" of the character creation screen: sends the chosen gender and worn items (op -35) and
 * waits for the server's verdict, which ServerHelper.onCharacterCreated shows.
 */
final class CreateCharacterAction implements Callback {
	CreateCharacterAction(AvatarEditor editor) {
	}

	public final void execute() {
		ServerSender.getInstance().sendInventory();
		GameCanvas.showWaitMessage("Xin chờ..");
	}
}
