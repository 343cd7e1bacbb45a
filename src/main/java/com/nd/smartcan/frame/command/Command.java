package com.nd.smartcan.frame.command;

import java.util.concurrent.Executor;

/**
 * A unit of work that CommandHandler runs, on a task or on the caller's thread.
 */
public interface Command<T> {

    void cancel();

    T execute() throws Exception;

    /** The executor to run on, or null for the default. */
    Executor getExecutor();

    /** Whether the command runs as an asynchronous task. */
    boolean needTask();
}
