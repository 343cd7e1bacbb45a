package com.nd.ent.error;

/**
 * Error hints of a component, routed by exception class.
 */
public interface IError {

    void addProcessor(IProcessor iProcessor);

    String getErrorHint(Throwable throwable);
}
