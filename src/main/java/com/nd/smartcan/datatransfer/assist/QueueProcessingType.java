package com.nd.smartcan.datatransfer.assist;

/** Order in which queued tasks are run. */
public enum QueueProcessingType {
    FIFO, LIFO
}
