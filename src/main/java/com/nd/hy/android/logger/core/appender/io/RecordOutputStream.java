/*
 * Filter stream that counts the bytes passed to the wrapped stream, starting from the count given
 * at construction.
 */
package com.nd.hy.android.logger.core.appender.io;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the bytes written through it, for size-based rolling.
 */
public class RecordOutputStream extends FilterOutputStream {

    /**
     * Counts bytes handed down, including any still sitting in a buffer below, so it can be ahead
     * of the file's length on disk.
     */
    private long count;

    public RecordOutputStream(OutputStream out, long count) {
        super(out);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.count = count;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        count++;
    }

    /**
     * Overridden because FilterOutputStream's version writes byte by byte through write(int); this
     * passes the array in one call and adds len once.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        count += len;
    }

    public long getCount() {
        return count;
    }
}
