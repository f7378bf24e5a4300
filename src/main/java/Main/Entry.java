package Main;

/**
 * One incoming private message: the sender's id and name and the text (note), as
 * ChatPanel2.receiveChat files it under the sender's tab.
 */
public final class Entry {
	public int id;
	public String name;
	public String note;
}
