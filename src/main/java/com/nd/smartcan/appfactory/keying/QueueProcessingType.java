package com.nd.smartcan.appfactory.keying;

/**
 * Order in which the framework's queued tasks are run.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
