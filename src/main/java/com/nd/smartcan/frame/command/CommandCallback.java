package com.nd.smartcan.frame.command;

/**
 * Result of a command run as a task, delivered on the main thread.
 */
public interface CommandCallback<T> {

    void onFail(Exception e);

    void onSuccess(T result);
}
