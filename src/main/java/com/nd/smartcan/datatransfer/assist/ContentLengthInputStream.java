/*
 * Wraps another InputStream and forwards every read, skip, mark, reset and close to it.
 * available() reports a fixed length given at construction instead of the bytes actually ready.
 */
package com.nd.smartcan.datatransfer.assist;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper for {@link InputStream} which reports the given content length as available bytes.
 */
public class ContentLengthInputStream extends InputStream {

    private final InputStream stream;
    private final long length;

    public ContentLengthInputStream(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int available() {
        // The narrowing cast keeps only the low 32 bits, so lengths above Integer.MAX_VALUE do not
        // fit; availableLong() returns the full value. The result stays the same as bytes are
        // read.
        return (int) length;
    }

    public long availableLong() {
        return length;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return stream.read(buffer, byteOffset, byteCount);
    }

    @Override
    public void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return stream.skip(byteCount);
    }
}
