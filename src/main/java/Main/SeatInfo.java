package Main;

/**
 * Plain record of one seat's data; the bets, scores and ranks arrays each hold fifteen entries,
 * allocated up front.
 */
public final class SeatInfo {
    public int seatNo;
    public int chips;
    public String name;
    public byte status;
    public int level;
    public byte team;
    public int count;
    public int position;
    public int[] bets = new int[15];
    public int[] scores = new int[15];
    public int[] ranks = new int[15];
}
