package Main;

/**
 * One card of the hand as GameSender2.sendLayDown lays it down: the card's value and the
 * meld it belongs to (0 for none).
 */
final class SlotEntry {
	int value;
	int groupId;
}
