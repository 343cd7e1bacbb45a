package com.nd.cloudatlas.upload;

import com.nd.cloudatlas.collect.CollectedData;

/**
 * Sends one batch of collected data; true when the server took it.
 */
public interface Uploader {
    boolean upload(CollectedData data);
}
