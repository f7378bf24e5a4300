package Main;

/**
 * When performed, sends the stored player's id as a command-11 value packet for the button's room
 * and table.
 */
final class TradeAction implements Callback {
    private ButtonContext target;
    
    private final PlayerInfo player;

    
    
    TradeAction(ButtonContext button, PlayerInfo player)
    {
        this.target = button;
        this.player = player;
    }

    public final void execute() {
        ServerSender.getInstance().sendKick(this.target.roomId, this.target.tableId, this.player.id);
    }
}
