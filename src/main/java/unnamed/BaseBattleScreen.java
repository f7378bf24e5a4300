/*
 * The base of BattleScreen, the board behind the "Cờ tướng" door (game type 5), and the handler the
 * lobby router hands that game's packets to. It keeps the table's room and table ids, the seats
 * (GameManager's, read as PlayerInfo), whose turn it is with the turn's deadline, and the soft
 * keys BattleScreen swaps in: "Đánh" sends the move, "Menu" offers a draw or surrenders, and after
 * the game "OK" goes back to the table lobby. The game's packets (20 start, 21 move, 22 win,
 * 23 time out, 24 to 26 draw, 27 surrender, 14 a player gone) drive the screen as GamePacketHandler
 * drives the caro board; the table's other packets go to GamePacketHandler, the table lobby's.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import Main.Callback;
import Main.ConnectAction;
import Main.FontManager;
import Main.ForwardAction;
import Main.GameCanvas;
import Main.GameManager;
import Main.GameMidlet;
import Main.GamePacketHandler;
import Main.GameSender;
import Main.Packet;
import Main.PacketHandler4;
import Main.PlayerInfo;
import Main.ReconnectAction;

public abstract class BaseBattleScreen extends BaseScreen implements PacketHandler4
{
    public byte roomId;
    public byte tableId;
    protected Vector players;
    protected boolean battleStarted;
    /** Id of the player to move, -1 while nobody may move. */
    protected int currentTurn = -1;
    protected int turnSeconds;
    /** Wall-clock end of the turn; 0 hides the countdown. */
    protected long deadline;
    protected long now;
    protected MenuItem menuCommand;
    protected MenuItem moveCommand;
    protected MenuItem backCommand;

    protected BaseBattleScreen()
    {
        moveCommand = new MenuItem("Đánh", new ForwardAction((BattleScreen) this));
        menuCommand = new MenuItem("Menu", new Callback() {
            public void execute()
            {
                Vector items = new Vector();
                items.addElement(new MenuItem("Xin hòa", new Callback() {
                    public void execute()
                    {
                        GameSender.getInstance().sendDrawOffer(roomId, tableId);
                    }
                }));
                items.addElement(new MenuItem("Xin thua", new Callback() {
                    public void execute()
                    {
                        GameSender.getInstance().sendSurrender(roomId, tableId);
                    }
                }));
                GameCanvas.menu.open(items, 0);
            }
        });
        backCommand = new MenuItem("OK", new Callback() {
            public void execute()
            {
                returnToTable();
            }
        });
    }

    protected abstract void returnToTable();

    public abstract void startBattle(int firstPlayer, int seconds);

    public abstract void onRemoteMove(int playerId, byte x, byte y, int turn);

    public abstract String getPlayerName(int id);

    /** Ends the game on this client: the message shows and only the way back to the lobby stays. */
    private void finish(String text)
    {
        battleStarted = false;
        currentTurn = -1;
        deadline = 0L;
        GameCanvas.showMessage(text);
        GameManager.getInstance().clearReady();
    }

    private boolean atTable(Packet packet) throws java.io.IOException
    {
        byte room = packet.getInput().readByte();
        byte table = packet.getInput().readByte();
        return room == roomId && table == tableId;
    }

    public void handlePacket(Packet packet)
    {
        try
        {
            switch (packet.command)
            {
                case 20:
                    byte room = packet.getInput().readByte();
                    byte table = packet.getInput().readByte();
                    byte seconds = packet.getInput().readByte();
                    int first = packet.getInput().readInt();
                    GameCanvas.closeDialog();
                    if (GameManager.getInstance().roomId == room && GameManager.getInstance().tableId == table)
                    {
                        players = GameManager.getInstance().seats;
                        roomId = room;
                        tableId = table;
                        startBattle(first, seconds);
                        onShow();
                    }
                    return;
                case 21:
                    if (atTable(packet))
                    {
                        int playerId = packet.getInput().readInt();
                        byte x = packet.getInput().readByte();
                        byte y = packet.getInput().readByte();
                        onRemoteMove(playerId, x, y, packet.getInput().readInt());
                    }
                    return;
                case 22:
                    if (atTable(packet))
                    {
                        int winner = packet.getInput().readInt();
                        onRemoteMove(winner, packet.getInput().readByte(), packet.getInput().readByte(), -1);
                        finish(getPlayerName(winner) + " đã chiến thắng");
                    }
                    return;
                case 23:
                    if (atTable(packet))
                    {
                        finish(packet.getInput().readInt() == GameMidlet.player.id ? "Bạn thua do hết giờ mà ko đánh" : "Bạn thắng do đối phương hết giờ mà ko đánh.");
                    }
                    return;
                case 24:
                    if (atTable(packet))
                    {
                        Vector options = new Vector();
                        options.addElement(new MenuItem("OK", new ReconnectAction(this)));
                        options.addElement(new MenuItem("Không", new ConnectAction(this)));
                        GameCanvas.showOptions("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", options);
                    }
                    return;
                case 25:
                    if (atTable(packet))
                    {
                        finish("Ván hòa.");
                    }
                    return;
                case 26:
                    if (atTable(packet))
                    {
                        GameManager.showAlert("Đối thủ không đồng ý");
                    }
                    return;
                case 27:
                    if (atTable(packet))
                    {
                        finish(packet.getInput().readInt() == GameMidlet.player.id ? "Bạn thua" : "Bạn thắng");
                    }
                    return;
                case 14:
                    if (battleStarted)
                    {
                        finish("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        GamePacketHandler.instance.handlePacket(packet);
    }

    /**
     * The local player's name, money and countdown along the bottom, the opponent's at the top, as
     * the caro board draws them.
     */
    protected void drawBoard(Graphics graphics)
    {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        for (int i = 0; i < players.size(); ++i)
        {
            PlayerInfo info = (PlayerInfo) players.elementAt(i);
            if (info.id == -1)
            {
                continue;
            }
            String time = info.id == currentTurn && deadline != 0L ? (deadline - now) / 1000 + "" : "";
            int y = info.id == GameMidlet.player.id ? GameCanvas.screenHeight - 44 : 1;
            FontManager.nameFont.drawString(graphics, info.name + "  " + info.money + "$  " + time, GameCanvas.screenCenterX, y, 2);
        }
    }
}
