package Main;

import java.util.Vector;

/**
 * The tiến lên rules the card table checks on the client. Cards are Card values (rank * 4 + suit,
 * rank 0 the three and 12 the two, suit spades, clubs, diamonds, hearts), so of two cards the
 * higher value is the stronger. A play is classed as one of the types below (-1 for none); a play
 * beats the one on the table when it is of the same type and length with a stronger top card, or
 * when it "chops" twos: three consecutive pairs beat a single two; four of a kind beats a single
 * two, a pair of twos and three consecutive pairs; four consecutive pairs beat all of these.
 */
public final class CardRules {
	public static final byte SINGLE = 0, PAIR = 1, TRIPLE = 2, STRAIGHT = 3, FOUR = 4, THREE_PAIRS = 5,
			FOUR_PAIRS = 6;
	public static final String[] typeNames = { "Bài lẻ", "Đôi", "Sám cô", "Sảnh", "Tứ quý", "Ba đôi thông",
			"Bốn đôi thông" };
	private static final int TWO = 12;

	/** The type of the play, or -1 when the cards form none. */
	public static byte classify(byte[] cards) {
		byte[] c = sorted(cards);
		int n = c.length;
		if (n == 0) {
			return -1;
		}
		if (sameRank(c, 0, n)) {
			return n == 1 ? SINGLE : n == 2 ? PAIR : n == 3 ? TRIPLE : FOUR;
		}
		// Straights and consecutive pairs run through the aces at most: a two never joins them.
		if (rank(c[n - 1]) == TWO) {
			return -1;
		}
		boolean straight = n >= 3;
		for (int i = 1; i < n; i++) {
			straight &= rank(c[i]) == rank(c[i - 1]) + 1;
		}
		if (straight) {
			return STRAIGHT;
		}
		boolean pairs = n == 6 || n == 8;
		for (int i = 0; pairs && i < n; i += 2) {
			pairs = sameRank(c, i, 2) && (i == 0 || rank(c[i]) == rank(c[i - 2]) + 1);
		}
		return pairs ? (n == 6 ? THREE_PAIRS : FOUR_PAIRS) : -1;
	}

	/** Whether the play (cards of type pattern) beats the last play on the table. */
	public static boolean canPlay(byte[] cards, byte pattern, byte[] last, byte lastPattern) {
		if (pattern == -1) {
			return false;
		}
		if (pattern == lastPattern && cards.length == last.length) {
			return top(cards) > top(last);
		}
		boolean twos = rank(top(last)) == TWO;
		switch (pattern) {
		case THREE_PAIRS:
			return lastPattern == SINGLE && twos;
		case FOUR:
			return twos && (lastPattern == SINGLE || lastPattern == PAIR) || lastPattern == THREE_PAIRS;
		case FOUR_PAIRS:
			return twos && (lastPattern == SINGLE || lastPattern == PAIR) || lastPattern == FOUR
					|| lastPattern == THREE_PAIRS;
		}
		return false;
	}

	/**
	 * Whether a dealt hand of Card wins at once ("tới trắng"): a dragon straight (every rank from
	 * three to ace), four twos, six pairs or five consecutive pairs; in the first game at a table
	 * (first), four threes too.
	 */
	public static boolean validate(Vector hand, boolean first) {
		int[] count = new int[13];
		for (int i = 0; i < hand.size(); i++) {
			count[rank(((Card) hand.elementAt(i)).value)]++;
		}
		int ranks = 0, pairs = 0, run = 0, longestRun = 0;
		for (int r = 0; r < 13; r++) {
			ranks += r < TWO && count[r] > 0 ? 1 : 0;
			pairs += count[r] / 2;
			run = r < TWO && count[r] >= 2 ? run + 1 : 0;
			longestRun = Math.max(longestRun, run);
		}
		return ranks == 12 || count[TWO] == 4 || pairs >= 6 || longestRun >= 5 || first && count[0] == 4;
	}

	/** Sorts the cards from the weakest to the strongest, in place. */
	public static void arrange(byte[] cards) {
		for (int i = 1; i < cards.length; i++) {
			for (int j = i; j > 0 && cards[j - 1] > cards[j]; j--) {
				byte t = cards[j];
				cards[j] = cards[j - 1];
				cards[j - 1] = t;
			}
		}
	}

	private static byte[] sorted(byte[] cards) {
		byte[] c = new byte[cards.length];
		System.arraycopy(cards, 0, c, 0, c.length);
		arrange(c);
		return c;
	}

	private static boolean sameRank(byte[] c, int from, int n) {
		for (int i = from + 1; i < from + n; i++) {
			if (rank(c[i]) != rank(c[from])) {
				return false;
			}
		}
		return true;
	}

	private static int rank(int value) {
		return value >> 2;
	}

	private static byte top(byte[] cards) {
		return sorted(cards)[cards.length - 1];
	}
}
