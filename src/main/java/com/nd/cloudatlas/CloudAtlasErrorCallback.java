package com.nd.cloudatlas;

/**
 * Told about the SDK's own errors, by error code.
 */
public interface CloudAtlasErrorCallback {
    void reportInnerError(String errorCode);
}
