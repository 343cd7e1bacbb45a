package com.nd.module_cloudalbum.sdk.sync.task;

/**
 * A running sync as the sync manager and its listeners see it.
 */
public interface SyncProgressEvent {

    void start();

    void cancel(boolean alert);

    boolean isCancelled();

    String getTaskId();

    String getUserId();

    String getTaskKey();

    /**
     * The synced object's id, e.g. the album id.
     */
    String getId();

    /**
     * The id of the object's parent, e.g. the catalog of the album.
     */
    String getParentId();

    /**
     * 0 to 1.
     */
    float getProgress();
}
