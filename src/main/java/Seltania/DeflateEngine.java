package Seltania;

import java.util.zip.Deflater;

/**
 * Produces the zlib stream (RFC 1950) for a DeflateStream: the two header bytes, the raw deflate
 * data made by java.util.zip.Deflater, and the Adler-32 of the input as trailer. Output goes
 * through the pending buffer, which DeflateStream.flushPending copies into the caller's window.
 */
final class DeflateEngine
{
  byte[] pendingBuffer;
  int pendingOffset;
  int pendingAvail;
  private Deflater deflater;
  private boolean finished;

  void init(DeflateStream stream, int level, int bits)
  {
	deflater = new Deflater(level, true);
	pendingBuffer = new byte[1024 << 2];
	stream.checksum = DeflateStream.adler32(0, null, 0, 0);
	stream.totalIn = stream.totalOut = 0;
	// CMF: method 8 with a window of 2^bits; FLG: the level class, then the check bits.
	int header = (8 | (bits - 8) << 4) << 8;
	header |= (level < 2 ? 0 : level < 6 ? 1 : level == 6 ? 2 : 3) << 6;
	if (header % 31 != 0)
	  header += 31 - header % 31;
	pendingBuffer[0] = (byte)(header >> 8);
	pendingBuffer[1] = (byte)header;
	pendingOffset = 0;
	pendingAvail = 2;
  }

  /**
   * Flush 4 finishes the stream, any other value only compresses. Returns 1 once the whole stream
   * is out, else 0, when the input is used up or the output window is full.
   */
  int deflate(DeflateStream stream, int flush)
  {
	do
	  {
		stream.flushPending();
		if (stream.outputAvail == 0)
		  return 0;
		if (finished)
		  return 1;
		if (stream.inputAvail > 0 && deflater.needsInput())
		  {
			deflater.setInput(stream.inputBuffer, stream.inputOffset, stream.inputAvail);
			stream.checksum = DeflateStream.adler32(stream.checksum, stream.inputBuffer,
													stream.inputOffset, stream.inputAvail);
		  }
		if (flush == 4)
		  deflater.finish();
		long before = deflater.getBytesRead();
		// Four bytes stay free for the trailer.
		pendingAvail = deflater.deflate(pendingBuffer, 0, pendingBuffer.length - 4);
		int used = (int)(deflater.getBytesRead() - before);
		stream.inputOffset += used;
		stream.inputAvail -= used;
		stream.totalIn += used;
		if (deflater.finished())
		  {
			finished = true;
			for (int shift = 24; shift >= 0; shift -= 8)
			  pendingBuffer[pendingAvail++] = (byte)(stream.checksum >> shift);
		  }
	  }
	while (pendingAvail > 0 || stream.inputAvail > 0);
	return 0;
  }

  void release()
  {
	deflater.end();
	deflater = null;
	pendingBuffer = null;
  }
}
