package Main;

/**
 * Callback that takes the owner back to the room list through TableSelectScreen.backToRooms.
 */
final class ShowAction2
implements Callback
{
private TableSelectScreen owner;

ShowAction2(TableSelectScreen owner)
{
	this.owner = owner;
}

public final void execute()
{
	TableSelectScreen.backToRooms(this.owner);
}
}
