package com.nd.android.exception;

/** Severity of a reported business exception; its name is what the report stores. */
public enum ExcLevel {
    WARN, ERROR
}
