package Main;

/**
 * Callback that refreshes the owner's table list through TableSelectScreen.refreshTables.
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
	TableSelectScreen.refreshTables(this.owner);
}
}
