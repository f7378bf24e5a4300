package Main;

import unnamed.BattleScreen;

/**
 * "Đánh" of the cờ tướng board: sends the move its player picked (BattleScreen.sendMove).
 */
public final class ForwardAction implements Callback {

	private BattleScreen target;

	public ForwardAction(BattleScreen target) {
		this.target = target;
	}

	public final void execute() {
		target.sendMove();
	}
}
