package com.nd.android.smartcan.network.base;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * In order to bulk read responses we need to write them into a temporary
 * ByteArrayOutputStream as the pooled byte[] chunks become available and then
 * copy them into a single/final byte[]. This allows for the creation of a
 * right-sized (smaller) final byte[] array because PoolingByteArrayOutputStream
 * uses the smaller byte[] chunks from the pool.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
  /**
   * If the <code>bytes</code> given to {@link #PoolingByteArrayOutputStream}
   * have size 0 then this length is the default first chunk size that is used.
   */
  private static final int DEFAULT_SIZE = 256;

  /** Reference to the pool for reusable byte[] arrays. */
  private final ByteArrayPool mPool;

  /**
   * Constructs a new ByteArrayOutputStream with a default size. If more bytes
   * are written to this instance, the buffer will be grown internally.
   * 
   * @param pool
   *          the ByteArrayPool to use to acquire byte arrays
   */
  public PoolingByteArrayOutputStream(ByteArrayPool pool) {
    this(pool, DEFAULT_SIZE);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Constructs a new {@link PoolingByteArrayOutputStream} with an internal
   * buffer whose size is greater than or equal to the given <code>size</code>.
   * If <code>size</code> is less than or equal to 0, then a buffer whose size
   * of {@link PoolingByteArrayOutputStream#DEFAULT_SIZE} is used. If more bytes
   * are written to this instance, the buffer will be grown internally. The
   * buffer is reused by drawing a ByteArrayPool.
   * 
   * @param pool
   *          the ByteArrayPool to use to acquire byte arrays
   * @param size
   *          the initial size of the buffer
   */
  public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
    mPool = pool;
    // Sizes at or below DEFAULT_SIZE all become 256, so a request for 0 or a negative size still
    // gets a usable first buffer from the pool.
    buf = mPool.getBuf(Math.max(size, DEFAULT_SIZE));
  }

  /**
   * Increases the capacity to ensure that it can hold at least the number of
   * elements specified by the additional capacity argument.
   * 
   * @param additionalCapacity
   *          the additional size that is wanted to be held.
   */
  private void expand(int additionalCapacity) {
    // Grows only when the pending write would overflow; the new buffer is twice the needed total,
    // e.g. count 250 plus 10 bytes asks the pool for 520.
    if (count + additionalCapacity > buf.length) {
      // Pull a buffer from the pool
      byte[] copyTo = mPool.getBuf((count + additionalCapacity) * 2);
      // Only the first count bytes are valid, so only they are copied before the old buffer goes
      // back to the pool.
      System.arraycopy(buf, 0, copyTo, 0, count);
      // The old buffer must not be touched after this call, since the pool may hand it to another
      // user.
      mPool.returnBuf(buf);
      buf = copyTo;
    }
  }

  /**
   * Closes this ByteArrayOutputStream and releases any system resources
   * associated with the stream.
   * 
   * @see java.io.ByteArrayOutputStream#close()
   */
  @Override
  public void close() throws IOException {
    // After close the buffer is null, so any later write or toByteArray would fail; the pool owns
    // the array from here on.
    mPool.returnBuf(buf);
    buf = null;
    super.close();
  }

  /**
   * Puts the byte[] of this ByteArrayOutputStream back into the queue to be
   * reused.
   * 
   * @see java.lang.Object#finalize()
   */
  @Override
  public void finalize() {
    // This also runs after close, passing a null buffer to returnBuf.
    mPool.returnBuf(buf);
  }

  /**
   * Writes <code>oneByte</code> to this ByteArrayOutputStream.
   * <p>
   * This can force a new byte[] buffer to be pulled from the pool if the buffer
   * size has been reached.
   * 
   * @param oneByte
   *          the byte to write to the buffer
   * @see java.io.ByteArrayOutputStream#write(int)
   */
  @Override
  public synchronized void write(int oneByte) {
    // Capacity must be ensured before super.write, otherwise the base class would grow buf itself
    // with a plain array the pool never supplied.
    expand(1);
    super.write(oneByte);
  }

  /**
   * Writes the <code>length</code> bytes of byte[] <code>buffer</code> starting
   * at <code>offest</code> to the byte[] in this ByteArrayOutputStream.
   * <p>
   * This can force a new byte[] buffer to be pulled from the pool if the buffer
   * size has been reached.
   * 
   * @param buffer
   *          byte buffer being written
   * @param offset
   *          the offset within this buffer into the buffer of this
   *          ByteArrayOutputStream instance
   * @param len
   *          the length of bytes being added to ths buffer.
   * @see java.io.ByteArrayOutputStream#write(byte[], int, int)
   */
  @Override
  public synchronized void write(byte[] buffer, int offset, int len) {
    // len is trusted here; the base class still checks offset and len against buffer afterwards.
    expand(len);
    super.write(buffer, offset, len);
  }
}
