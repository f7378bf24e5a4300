package Main;

/**
 * One top-up pack of the ATM (-23): the label shown for it, the text its SMS starts with (the
 * player's name follows) and the number the SMS goes to.
 */
public final class StringTriple
{
	public String label;
	public String smsPrefix;
	public String smsNumber;
}
