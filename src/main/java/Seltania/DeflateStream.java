package Seltania;

/**
 * Byte-array compression stream: callers set the input and output windows, and the engine advances
 * the offsets, counts and totals.
 */
final class DeflateStream
{
  /**
   * input data
   */
  public byte[] inputBuffer;
  /**
   * position of the next input byte
   */
  public int inputOffset;
  /**
   * number of input bytes still available
   */
  public int inputAvail;
  /**
   * total nb of input bytes read so far
   */
  public long totalIn;
  /**
   * buffer receiving the output
   */
  public byte[] outputBuffer;
  /**
   * position where the next output byte goes
   */
  public int outputOffset;
  /**
   * remaining free space in outputBuffer
   */
  public int outputAvail;
  /**
   * total nb of bytes output so far
   */
  public long totalOut;

  DeflateEngine engine;
  public long checksum;

  DeflateStream()
  {
  }

  /**
   * Updates an Adler-32 checksum with len bytes of buf starting at index.
   */
  final static long adler32 (long adler, byte[] buf, int index, int len)
  {

	if (buf == null)
	  {
		return 1L;
	  }

	long s1 = adler&0xffff;
	long s2 = (adler >> 16) & 0xffff;
	int k;

	while (len > 0)
	  {
		// Blocks of at most 5552 bytes keep s1 and s2 small between the modulo steps. Reducing
		// only once per block gives the same result as reducing after every byte.
		k = len < 5552 ? len : 5552;
		len -= k;
		while (k >= 16)
		  {
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			s1 += (buf[index++]&0xff); s2 += s1;
			k -= 16;
		  }
		if (k != 0)
		  {
			do
			  {
				s1 += (buf[index++]&0xff); s2 += s1;
			  }
			while (--k != 0);
		  }
		// 65521 is the Adler-32 modulus, so both halves stay below 65536 and fit in 16 bits.
		s1 %= 65521L;
		s2 %= 65521L;
	  }
	return (s2 << 16) | s1;
  }

  public final int deflate(int flush)
  {
	// Returns -2 when no engine has been attached.
	if (engine == null)
	  return -2;
	return engine.deflate(this, flush);
  }

  /**
   * Copies as much pending output of the engine as fits into the output buffer.
   */
  final void flushPending()
  {
	int len = engine.pendingAvail;

	if (len > outputAvail)
	  len = outputAvail;
	if (len == 0)
	  return;

	System.arraycopy(engine.pendingBuffer,
					 engine.pendingOffset, this.outputBuffer, outputOffset,
					 len);

	outputOffset += len;
	engine.pendingOffset += len;
	totalOut += len;
	outputAvail -= len;
	engine.pendingAvail -= len;
	// Once the pending data is drained, the next pending bytes start again at the front of the
	// buffer.
	if (engine.pendingAvail == 0)
	  {
		engine.pendingOffset = 0;
	  }
  }
}
