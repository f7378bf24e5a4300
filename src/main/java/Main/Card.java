package Main;

public class Card
{
	public byte value;
	public boolean selected;

	public Card(int value)
	{
		this.value = (byte) value;
	}
}
