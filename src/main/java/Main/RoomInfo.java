package Main;

public final class RoomInfo
{
    public short gridX;
    public short gridY;
    public byte kind;
    public int price;
    public String name;
    public String smsNumber;
}
