package Main;

/**
 * Callback that calls joinTable on its owning table screen.
 */
final class RefreshAction8
implements Callback
{
private TableSelectScreen owner;

RefreshAction8(TableSelectScreen owner)
{
	this.owner = owner;
}

public final void execute()
{
	this.owner.joinTable();
}
}
