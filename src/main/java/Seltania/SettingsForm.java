/*
 * Shows the capture settings in an editable form, stores them in record 1 of the record store, and
 * reads them back at startup. loadSettings reads that record, or on any failure takes values from
 * the application properties. commandAction saves on OK and toggles full screen on HELP. On every
 * command it returns the display to the canvas. The values live in static fields of CaptureCanvas
 * and PngSaver, so edits apply to the next key press.
 */
package Seltania;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

final class SettingsForm extends Form implements CommandListener
{
  private TextField saveDirField;
  private TextField captureKeyField;
  private TextField settingsKeyField;
  private TextField compressionLevelField;
  private TextField intervalField;
  private CaptureCanvas canvas;
  private static boolean fullScreen = true;
  SettingsForm(CaptureCanvas canvas)
  {
	// Each field starts from the current static values, and the form makes itself current in place
	// of the canvas.
	super("Cai dat");
	append(saveDirField
		   = new TextField("Luu vao thu muc:"
						   , PngSaver.saveDir,
						   4096,
						   TextField.ANY)
		   );
	append(captureKeyField
		   = new TextField("Phim dung de chup:"
						   , "" + CaptureCanvas.captureKey,
						   20,
						   TextField.NUMERIC)
		   );
	append(settingsKeyField
		   = new TextField("Phim de cai dat:"
						   , "" + CaptureCanvas.settingsKey,
						   20,
						   TextField.NUMERIC)
		   );
	append(intervalField
		   = new TextField("Interval:"
						   , "" + CaptureCanvas.interval,
						   10,
						   TextField.NUMERIC)
		   );
	// A one-character numeric field limits the level to a single digit.
	append(compressionLevelField
		   = new TextField("Muc do nen anh:"
						   , "" + PngSaver.compressionLevel,
						   1,
						   TextField.NUMERIC)
		   );
	addCommand(new Command("Luu"
						   , Command.OK, 1));
	addCommand(new Command("Huy"
						   , Command.CANCEL, 1));
	addCommand(new Command("Toan man hinh",
						   Command.HELP, 1));
	setCommandListener(this);
	this.canvas = canvas;
	ScreenshotMidlet.display.setCurrent(this);
  }
  /**
   * Record layout, big-endian: bytes 0-3 capture key, 4-7 settings key, 8-11 interval, byte 12
   * compression level, and the save folder in UTF-8 from byte 13 to the end. A missing or short
   * record falls through to the app properties "a", "b", "d" and "c".
   */
  public static void loadSettings()
  {
	try
	  {
		// Opening with false fails when the store does not yet exist, which sends a first run to
		// the property values.
		RecordStore rms = RecordStore.openRecordStore("ScrShot", false);
		byte[] buffer = rms.getRecord(1);
		CaptureCanvas.captureKey = readInt(buffer, 0);
		CaptureCanvas.settingsKey = readInt(buffer, 4);
		CaptureCanvas.interval = readInt(buffer, 8);
		// Read as a signed byte, matching the cast used when saving.
		PngSaver.compressionLevel = buffer[12];
		PngSaver.saveDir = new String(buffer, 13, buffer.length - 13, "utf-8");
		rms.closeRecordStore();
	  }
	catch (Throwable error)
	  {
		try
		  {
			// Set first, so the level is defined even if a property below is missing and parsing
			// stops.
			PngSaver.compressionLevel = 1;
			CaptureCanvas.captureKey
			  = Integer.parseInt(ScreenshotMidlet.instance.getAppProperty("a"));
			CaptureCanvas.settingsKey
			  = Integer.parseInt(ScreenshotMidlet.instance.getAppProperty("b"));
			CaptureCanvas.interval
			  = Integer.parseInt(ScreenshotMidlet.instance.getAppProperty("d"));
			String midletName
			  = ScreenshotMidlet.instance.getAppProperty("MIDlet-1");
			// Adds the text before the first comma of MIDlet-1; for example, "Game, /g.png, Main"
			// makes saveDir the c property plus "Game_".
			PngSaver.saveDir
			  = ScreenshotMidlet.instance.getAppProperty("c")
			  + midletName.substring(0, midletName.indexOf(',')) + "_";
		  }
		catch (Throwable error1)
		  {}
	  }
	System.out.println(CaptureCanvas.captureKey + "  " + CaptureCanvas.settingsKey + "  " + PngSaver.saveDir);
  }

  /**
   * Big-endian: 0x01020304 becomes the bytes 1, 2, 3, 4 from offset onward.
   */
  private static void writeInt (int intValue, byte[] buffer, int offset)
  {
	buffer[offset++] = (byte)(intValue >> 24);
	buffer[offset++] = (byte)(intValue >> 16);
	buffer[offset++] = (byte)(intValue >> 8);
	buffer[offset] = (byte)intValue;
  }

  /**
   * Masking with 0xff stops sign extension, so a byte of -1 adds 255, not -1.
   */
  private static int readInt(byte[] buffer, int offset)
  {
	return ((buffer[offset++]&0xff) << 24) | (buffer[offset++]&0xff) << 16
	  | (buffer[offset++]&0xff) << 8 | (buffer[offset]&0xff);
  }
  public final void commandAction(Command com, Displayable dis)
  {
	int type = com.getCommandType();
	if (type == Command.OK)
	  {
		try
		  {
			// Every number is read before anything is set or the store opened, so a cleared field
			// leaves the settings and the store as they were, and the form is still left.
			int captureKey = Integer.parseInt(captureKeyField.getString());
			int settingsKey = Integer.parseInt(settingsKeyField.getString());
			int interval = Integer.parseInt(intervalField.getString());
			int compressionLevel = Integer.parseInt(compressionLevelField.getString());
			CaptureCanvas.captureKey
			  = captureKey;
			CaptureCanvas.settingsKey
			  = settingsKey;
			PngSaver.saveDir = saveDirField.getString();
			RecordStore rms = RecordStore.openRecordStore("ScrShot", true);
			// The folder text follows the 13 fixed bytes, so its length is the record length minus
			// 13.
			byte[] buffer = saveDirField.getString().getBytes("utf-8");
			byte[] rmsBuffer = new byte[buffer.length + 13];
			System.arraycopy(buffer, 0, rmsBuffer, 13, buffer.length);
			writeInt(CaptureCanvas.captureKey, rmsBuffer, 0);
			writeInt(CaptureCanvas.settingsKey, rmsBuffer, 4);
			CaptureCanvas.interval
			  = interval;
			// The long interval is stored cut to an int.
			writeInt((int)CaptureCanvas.interval, rmsBuffer, 8);
			rmsBuffer[12] = (byte)(PngSaver.compressionLevel
								   = compressionLevel);
			// Overwrites record 1 once any record exists; otherwise the first add creates it.
			if (rms.getNumRecords() > 0)
			  {
				rms.setRecord(1, rmsBuffer, 0, rmsBuffer.length);
			  }
			else
			  {
				rms.addRecord(rmsBuffer, 0, rmsBuffer.length);
			  }
			rms.closeRecordStore();
		  }
		catch (Throwable error)
		  {}
	  }
	else if (type == Command.HELP)
	  {
		// Flips a flag shared by all forms and applies it to the canvas.
		canvas.setFullScreenMode(fullScreen = !fullScreen);
	  }
	// The form is not reused after this; the settings key builds a new one each time.
	saveDirField = captureKeyField = settingsKeyField = compressionLevelField = null;
	ScreenshotMidlet.display.setCurrent(canvas);
  }
}
