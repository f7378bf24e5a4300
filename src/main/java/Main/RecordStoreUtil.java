package Main;

/*
 * Keeps one value per named record store, always in record 1. Writes create the store if needed
 * and then replace or add that record; reads return null when the store or record cannot be
 * opened. The string helpers convert with UTF-8.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreUtil {

	public static byte[] readRecord(String name)
	{
		try {
			RecordStore recordStore = RecordStore.openRecordStore(name, false);
			try {
				byte[] b = recordStore.getRecord(1);
				recordStore.closeRecordStore();
				return b;
			} catch (RecordStoreException e) {
				// A store without a readable record 1 is still closed.
				recordStore.closeRecordStore();
				throw e;
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeString(String name, String str)
	{
		try {
			writeRecord(name, str.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public static void writeRecord(String name, byte[] buff) throws RecordStoreException
	{
		RecordStore recordStore = RecordStore.openRecordStore(name, true);

		try {
			// A store that already holds a record has its record 1 overwritten; an empty one gets it
			// through addRecord.
			if (recordStore.getNumRecords() > 0) {
				recordStore.setRecord(1, buff, 0, buff.length);
			} else {
				recordStore.addRecord(buff, 0, buff.length);
			}
		} finally {
			// Closed also when the write fails.
			recordStore.closeRecordStore();
		}
	}


	public static String readString(String name)
	{
		byte[] bs = readRecord(name);
		if (bs == null){
			return null;
		}
		try {
			return new String(bs,"UTF-8");
		} catch (Exception e) {
			// If UTF-8 decoding fails, the platform's default encoding is used instead.
			return new String(bs);
		}
	}

	public static void writeByte(String name, int b)
	{
		try {
			writeRecord(name, new byte[]{(byte)b});
		} catch (Exception e) {
		}
	}
}
