// Saves the game server address the client reads at start (ServerHelper.readCachedServerIp: record 1
// of the record store "vtAVIP", text "host:port"), so that a run goes to the stand-in server and not
// to the fixed address. It writes the file the way MicroEmulator's FileRecordStoreManager keeps a
// record store for a MIDlet started by class name (suite name null):
// ~/.microemulator/suite-null/vtAVIP.rs = writeUTF(name), writeInt(version), writeLong(lastModified),
// writeInt(nextRecordID), then per record writeInt(id), writeInt(length), bytes (no record count).
//
// Run: java stubs/server/SaveAddress.java 127.0.0.1:PORT   (-Duser.home=DIR for another home)
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SaveAddress {
	public static void main(String[] args) throws IOException {
		if (args.length != 1 || !args[0].matches("[^:]+:\\d{1,5}")) {
			System.err.println("usage: java stubs/server/SaveAddress.java HOST:PORT");
			System.exit(2);
		}
		byte[] record = args[0].getBytes(StandardCharsets.US_ASCII);
		File dir = new File(System.getProperty("user.home"), ".microemulator/suite-null");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, "vtAVIP.rs");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeUTF("vtAVIP");
			out.writeInt(1); // version: one record added
			out.writeLong(System.currentTimeMillis());
			out.writeInt(2); // next record id
			out.writeInt(1); // record 1: the address
			out.writeInt(record.length);
			out.write(record);
		}
		System.out.println("saved " + args[0] + " in " + file);
	}
}
