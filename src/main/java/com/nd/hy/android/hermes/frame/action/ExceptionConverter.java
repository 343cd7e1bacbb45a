package com.nd.hy.android.hermes.frame.action;

/** Turns an Action's exception into the app's own handling; true when it was handled. */
public interface ExceptionConverter {

    boolean convert(Exception e);
}
