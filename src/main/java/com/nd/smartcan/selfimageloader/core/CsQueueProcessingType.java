package com.nd.smartcan.selfimageloader.core;

/** Order in which queued image loads run. */
public enum CsQueueProcessingType {
    FIFO, LIFO
}
