package com.nd.module_cloudalbum.sdk.sync.task;

public interface SyncProgressEvent {
}
