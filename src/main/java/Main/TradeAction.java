package Main;

/**
 * When performed, sends the stored player's id as a command-11 value packet for the button's room
 * and table.
 */
final class TradeAction implements Callback {
    private ButtonContext screen;
    
    private final PlayerInfo item;

    
    
    TradeAction(ButtonContext button, PlayerInfo info)
    {
        this.screen = button;
        this.item = info;
    }

    public final void execute() {
        ServerSender.getInstance().sendKick(this.screen.roomId, this.screen.tableId, this.item.id);
    }
}
