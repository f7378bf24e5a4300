/*
 * Turns one captured frame into a PNG file on a background thread, or opens the settings form,
 * depending on which key started it. run first sleeps for interval milliseconds. If the key is
 * released sooner, the interrupt ends the sleep and the key reaches the canvas as an ordinary
 * press and release. encodePng feeds the pixel rows through deflateData, closes the stream with
 * finishDeflate, then wraps the compressed bytes in chunks and patches in their CRCs.
 */
package Seltania;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

final class PngSaver extends Thread
{
  public static String  saveDir;
  public static int     compressionLevel;
  private Image         sourceImage;
  private CaptureCanvas     canvas;
  private int           keyCode;
  private static byte[] pngSignature =
	{(byte)137, 80, 78, 71, 13 , 10, 26, 10 };
  private static byte[] iendChunk =
	{0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
  private DeflateStream deflater;
  private int           bufferSize;
  private int           remaining;
  private byte[]        outBuffer;
  private OutputStream  output;
  private static int[]  crcTable = new int[256];
  		  /**
  		   * Builds the byte-wise table for the reflected CRC-32 that crc32 uses; each entry is its
  		   * index shifted through eight rounds.
  		   */
  		  static
		  {
			for (int n = 0; n < 256; n++)
			  {
				int c = n;
				int k = 8;
				while (--k >= 0)
				  {
					if ((c & 1) != 0)
					  {
						c = 0xedb88320 ^ (c >>> 1);
					  }
					else
					  {
						c = c >>> 1;
					  }
				  }
				crcTable[n] = c;
			  }
		  }

  PngSaver(Image image, CaptureCanvas canvas, int key)
  {
	sourceImage = image;
	remaining = 0;
	this.keyCode = key;
	this.canvas = canvas;
  }

  private final byte[] encodePng(Image image)
  {
	try
	  {
		int width = image.getWidth(), height = image.getHeight();
		ByteArrayOutputStream  pngData = new ByteArrayOutputStream
		  (1024 << 1);
		int[] pixels = new int[width];
		byte[] rowBuf = new byte[1024 << 5];
		output = pngData;
		deflater.engine = new DeflateEngine();
		deflater.engine.init(deflater, compressionLevel, 15);
		int bufLen = 0;
		for (int k = 0; k < height; k++)
		  {
			// Each scanline starts with a filter-type byte of 0, so rows are stored unfiltered.
			rowBuf[bufLen++] = 0;
			image.getRGB(pixels, 0, width, 0, k, width, 1);
			// Flushes before a row of width*4 bytes could overrun rowBuf; for example, width 240
			// needs 960 free bytes out of 32768.
			if (rowBuf.length - bufLen < (width << 2))
			  {
				deflateData(rowBuf, 0, bufLen);
				bufLen = 0;
			  }
			for (int i = 0; i < width; i++)
			  {
				// Splits the ARGB int into R, G, B, A bytes, matching 8-bit RGBA.
				rowBuf[bufLen++] = (byte)(pixels[i] >> 16);
				rowBuf[bufLen++] = (byte)(pixels[i] >> 8);
				rowBuf[bufLen++] = (byte)pixels[i];
				rowBuf[bufLen++] = (byte)(pixels[i] >> 24);
			  }
		  }
		if (bufLen > 1)
		  deflateData(rowBuf, 0, bufLen);
		finishDeflate();
		pngData.flush();
		if (deflater.engine != null)
		  {
			deflater.engine.release();
			deflater.engine = null;
		  }
		deflater.inputBuffer = deflater.outputBuffer = null;
		deflater = null;
		System.gc();
		byte[] imageData = pngData.toByteArray();
		pngData.reset();
		DataOutputStream dos = new DataOutputStream(pngData);
		dos.write(pngSignature);
		// IHDR: 8 bit RGBA, CRC is filled in below
		dos.writeInt(13); dos.writeInt(0x49484452);
		dos.writeInt(width); dos.writeInt(height); dos.writeByte(8);
		// Colour type 6 (RGBA) followed by zero compression, filter and interlace bytes; the
		// trailing zero is the CRC placeholder.
		dos.writeInt(0x06000000); dos.writeInt(0);
		int dataLength = imageData.length;
		dos.writeInt(dataLength);
		dos.writeInt(0x49444154);
		dos.write(imageData);
		dos.writeInt(0);
		dos.write(iendChunk);
		imageData = pngData.toByteArray();
		int k;
		// The IHDR type sits at 12-15 and its 13 data bytes at 16-28, so the CRC over those 17
		// bytes goes at 29-32.
		int crc = crc32(imageData, 12, 17);
		imageData[k = 29] = (byte)(crc >> 24);
		imageData[++k] = (byte)(crc >> 16);
		imageData[++k] = (byte)(crc >> 8);
		imageData[++k] = (byte)crc;
		// The data chunk's length sits at 33-36 and its type at 37-40, so its CRC covers
		// dataLength+4 bytes from 37 and is written from dataLength+41.
		crc = crc32(imageData, 37, dataLength + 4);
		k = dataLength + 40;
		imageData[++k] = (byte)(crc >> 24);
		imageData[++k] = (byte)(crc >> 16);
		imageData[++k] = (byte)(crc >> 8);
		imageData[++k] = (byte)crc;
		System.gc();
		return imageData;
	  }
	catch (Throwable error)
	  {}
	// Any failure, including running out of memory, yields null, and run then deletes the file.
	return null;
  }
  /**
   * Writes each output chunk and repeats while input is left or the output buffer came back full,
   * since a full buffer may mean more output is waiting.
   */
  private void deflateData(byte[] buffer, int offset, int length)
	throws IOException
  {
	if (length == 0)
	  {
		return;
	  }
	deflater.inputBuffer = buffer;
	deflater.inputOffset = 0;
	deflater.inputAvail = length;
	do
	  {
		deflater.outputBuffer = outBuffer;
		deflater.outputOffset = 0;
		deflater.outputAvail = bufferSize;
		deflater.deflate(0);
		output.write(outBuffer, 0, bufferSize - deflater.outputAvail);
	  }
	while (deflater.inputAvail > 0 || deflater.outputAvail == 0);
  }
  /**
   * Calls deflate in mode 4 until the output no longer fills the buffer; any status other than 0
   * or 1 ends encoding with an IOException.
   */
  private void finishDeflate()
	throws IOException
  {
	do
	  {
		deflater.outputBuffer = outBuffer;
		deflater.outputOffset = 0;
		deflater.outputAvail = bufferSize;
		int state = deflater.deflate(4);
		if (!(state == 1 || state == 0))
		  throw new IOException();
		if (bufferSize - deflater.outputAvail > 0)
		  output.write(outBuffer, 0, bufferSize - deflater.outputAvail);
	  }
	while (deflater.inputAvail > 0 || deflater.outputAvail == 0);
  }
  public final void run()
  {
	byte[] pngBytes;
	try
	  {
		sleep(CaptureCanvas.interval);
		if (keyCode == CaptureCanvas.captureKey)
		  {
			bufferSize = 1024 << 1;
			outBuffer = new byte[bufferSize];
			deflater = new DeflateStream();
			pngBytes = encodePng(sourceImage);
			FileConnection file = null;
			OutputStream output = null;
			try
			  {
				file
				  = (FileConnection)Connector
				  .open(saveDir +
						(System.currentTimeMillis() - 1277000000000l) +
						".png",
						Connector.WRITE);
				// Any existing file is deleted and recreated; errors here are ignored so the write
				// is still attempted.
				try
				  {
					file.setWritable(true);
					file.delete();
				  }
				catch (Throwable error)
				  {}
				try
				  {
					file.create();
				  }
				catch (Throwable error)
				  {}
				output = file.openOutputStream();
				if (pngBytes != null)
				  {
					output.write(pngBytes);
					output.flush();
				  }
				else
				  {
					output.close();
					file.delete();
				  }
			  }
			catch (Throwable error)
			  {
				try
				  {
					output.close();
					file.close();
				  }
				catch (Throwable error1)
				  {}
				return;
			  }
			try
			  {
				output.close();
				file.close();
			  }
			catch (Throwable error)
			  {}
		  }
		else
		  {
			new SettingsForm(canvas);
		  }
	  }
	catch (Throwable error)
	  {
		canvas.kp(keyCode);
		canvas.kr(keyCode);
	  }
  }
  /**
   * Starts from all ones and returns the complement, as CRC-32 requires.
   */
  private static int crc32(byte[] bytes, int offset, int len)
  {
	int c = -1;
	int[] table = crcTable;
	while (--len >= 0)
	  c = table[(c ^ bytes[offset++]) & 0xff] ^ (c >>> 8);
	return ~c;
  }
}
