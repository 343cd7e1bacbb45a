package com.nd.ent.error;

/**
 * Turns one kind of Throwable into a hint for the user.
 */
public interface IProcessor<T extends Throwable> {

    Class<T> getClazz();

    String getErrorHint(T throwable);
}
