/*
 * Abstract base for a stream that counts bytes: read() goes through the three-argument read into a
 * one-byte buffer, and addCount adds lengths except the -1 end marker.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that counts the number of bytes read.
 */
public abstract class CountingInputStream extends InputStream {
  public final byte[] singleByte = new byte[1];
  public long count = 0L;

  public void addCount(long count) {
    if (count != -1) {
      this.count += count;
    }
  }

  @Override
  public int read() throws IOException {
    // Masking with 0xff gives 0..255, so a stored byte is never mistaken for the -1 end-of-stream
    // value.
    return read(singleByte, 0, 1) != -1 ? singleByte[0] & 0xff : -1;
  }
}
