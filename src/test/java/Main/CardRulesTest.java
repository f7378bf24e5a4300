/*
 * Checks CardRules through its static entry points. classify turns a byte array of card values
 * into a play type or -1, and canPlay compares a play with the table's play using both arrays and
 * both types. validate checks a Vector of Card for an instant win, and its flag decides whether
 * four threes count. The helpers build arrays and hands from int literals, so each case names only
 * card values.
 */
package Main;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** The tiến lên rules: cards are rank * 4 + suit, rank 0 the three and 12 the two. */
public class CardRulesTest
{
	/**
	 * Every value used here lies in 0..51, so the (byte) cast never wraps.
	 */
	private static byte[] c(int... values)
	{
		byte[] cards = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			cards[i] = (byte) values[i];
		return cards;
	}

	/**
	 * Classifies both sides itself, so a case names only cards; a side that fits no class passes
	 * -1 as its type to canPlay.
	 */
	private static boolean beats(byte[] play, byte[] table)
	{
		return CardRules.canPlay(play, CardRules.classify(play), table, CardRules.classify(table));
	}

	@Test
	public void playsAreClassedAndMixedCardsAreNone()
	{
		assertEquals(CardRules.SINGLE, CardRules.classify(c(51)));
		assertEquals(CardRules.PAIR, CardRules.classify(c(9, 8)));
		// 8, 9 and 11 are rank 2, the fives, with suits 0, 1 and 3: a triple needs one rank, not
		// consecutive suits.
		assertEquals(CardRules.TRIPLE, CardRules.classify(c(8, 9, 11)));
		assertEquals(CardRules.FOUR, CardRules.classify(c(48, 49, 50, 51)));
		// 5, 3, 4 in any order of the hand; pairs of 3, 4, 5.
		assertEquals(CardRules.STRAIGHT, CardRules.classify(c(8, 0, 7)));
		assertEquals(CardRules.THREE_PAIRS, CardRules.classify(c(0, 1, 4, 5, 8, 9)));
		// 0 and 4 are ranks 0 and 1, so they make no pair.
		assertEquals(-1, CardRules.classify(c(0, 4)));
		// Ranks 0, 1 and 3 leave a gap, so they make no straight.
		assertEquals(-1, CardRules.classify(c(0, 4, 12)));
		// K, A, 2: a two ends no straight.
		assertEquals(-1, CardRules.classify(c(40, 44, 48)));
		// Pairs of ranks 0, 1 and 3 are not consecutive.
		assertEquals(-1, CardRules.classify(c(0, 1, 4, 5, 12, 13)));
	}

	@Test
	public void aPlayBeatsTheSameTypeAndLengthWithAStrongerTopCard()
	{
		// Both cards are rank 0, so the higher suit decides.
		assertTrue(beats(c(1), c(0)));
		assertFalse(beats(c(0), c(1)));
		// Two pairs of fives: the one with the heart wins.
		assertTrue(beats(c(8, 11), c(9, 10)));
		// The top cards decide: 12 (rank 3) beats 9 (rank 2).
		assertTrue(beats(c(4, 8, 12), c(0, 5, 9)));
		// A straight of four cards cannot answer a straight of three.
		assertFalse(beats(c(0, 4, 8, 12), c(16, 20, 24)));
		assertFalse(beats(c(16, 17), c(20)));
		assertFalse(beats(c(8, 9, 10), c(48, 49)));
	}

	@Test
	public void twosAreChoppedByFoursAndConsecutivePairs()
	{
		// Three consecutive pairs chop a single two, 51.
		assertTrue(beats(c(0, 1, 4, 5, 8, 9), c(51)));
		assertFalse(beats(c(0, 1, 4, 5, 8, 9), c(50, 51)));
		assertTrue(beats(c(0, 1, 2, 3), c(50, 51)));
		assertTrue(beats(c(0, 1, 2, 3), c(0, 1, 4, 5, 8, 9)));
		// Four consecutive pairs, ranks 0 to 3, beat the four aces 44..47.
		assertTrue(beats(c(0, 1, 4, 5, 8, 9, 12, 13), c(44, 45, 46, 47)));
		// A four chops twos, but not the single ace 44.
		assertFalse(beats(c(0, 1, 2, 3), c(44)));
	}

	private static Vector hand(int... values)
	{
		Vector cards = new Vector();
		for (int value : values)
			cards.addElement(new Card(value));
		return cards;
	}

	@Test
	public void instantWinsAreTheDragonFourTwosSixPairsFiveRunningPairsAndFourThreesFirst()
	{
		assertTrue(CardRules.validate(hand(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 51), false));
		assertTrue(CardRules.validate(hand(48, 49, 50, 51, 0, 5, 10, 15, 20, 25, 30, 35, 40), false));
		assertTrue(CardRules.validate(hand(0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 51), false));
		assertTrue(CardRules.validate(hand(0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 28, 36, 51), false));
		assertFalse(CardRules.validate(hand(0, 1, 2, 3, 8, 12, 16, 24, 28, 32, 40, 44, 51), false));
		assertTrue(CardRules.validate(hand(0, 1, 2, 3, 8, 12, 16, 24, 28, 32, 40, 44, 51), true));
		// Ranks 0 to 10 once, a second 10 and a two: no dragon, a single pair and no four threes,
		// so the flag does not help.
		assertFalse(CardRules.validate(hand(0, 5, 10, 15, 17, 22, 27, 29, 34, 39, 41, 42, 51), true));
	}
}
