package Main;

/**
 * Plain holder for three public strings, all null until assigned.
 */
public final class StringTriple
{
	public String first;
	public String second;
	public String third;
}
