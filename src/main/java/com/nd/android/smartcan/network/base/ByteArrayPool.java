package com.nd.android.smartcan.network.base;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * A pool of byte[] buffers, so response reading reuses its buffers instead of allocating new ones.
 * Buffers are kept up to a total size limit; the least recently used are dropped first.
 */
public class ByteArrayPool {

	private final List<byte[]> mBuffersByLastUse = new LinkedList<byte[]>();
	private final List<byte[]> mBuffersBySize = new ArrayList<byte[]>(64);
	private int mCurrentSize = 0;
	private final int mSizeLimit;

	protected static final Comparator<byte[]> BUF_COMPARATOR = new Comparator<byte[]>() {
		@Override
		public int compare(byte[] lhs, byte[] rhs) {
			return lhs.length - rhs.length;
		}
	};

	public ByteArrayPool(int sizeLimit) {
		mSizeLimit = sizeLimit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a buffer of at least the given length, from the pool when one fits.
	 */
	public synchronized byte[] getBuf(int len) {
		for (int i = 0; i < mBuffersBySize.size(); i++) {
			byte[] buf = mBuffersBySize.get(i);
			if (buf.length >= len) {
				mCurrentSize -= buf.length;
				mBuffersBySize.remove(i);
				mBuffersByLastUse.remove(buf);
				return buf;
			}
		}
		return new byte[len];
	}

	/**
	 * Gives a buffer back to the pool; null and oversized buffers are ignored.
	 */
	public synchronized void returnBuf(byte[] buf) {
		if (buf == null || buf.length > mSizeLimit) {
			return;
		}
		mBuffersByLastUse.add(buf);
		int pos = Collections.binarySearch(mBuffersBySize, buf, BUF_COMPARATOR);
		if (pos < 0) {
			pos = -pos - 1;
		}
		mBuffersBySize.add(pos, buf);
		mCurrentSize += buf.length;
		trim();
	}

	private synchronized void trim() {
		while (mCurrentSize > mSizeLimit) {
			byte[] buf = mBuffersByLastUse.remove(0);
			mBuffersBySize.remove(buf);
			mCurrentSize -= buf.length;
		}
	}
}
