package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Future of a read loop: cancelling it also closes the loop's stream, which unblocks its read.
 */
public class ReadTask<T> extends FutureTask<T> {

    private final SessionInputReader<T> reader;

    public ReadTask(Callable<T> callable, SessionInputReader<T> reader) {
        super(callable);
        this.reader = reader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        reader.closeStream();
        return super.cancel(mayInterruptIfRunning);
    }
}
