package com.nd.sdp.transport.tcp.session;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

/**
 * A read loop that builds its own future, so that cancelling it also closes its stream.
 */
public interface ReadableTask<T> extends Callable<T> {
    RunnableFuture<T> newReadTask();
}
