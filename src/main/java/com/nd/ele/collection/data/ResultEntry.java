/*
 * Mutable holder for the outcome of a collection attempt: a success flag, a message and the new
 * collection's id. The fields keep Java defaults (false, null, 0) until they are set, so an entry
 * that is never filled in reads as a failure with id 0.
 */
package com.nd.ele.collection.data;

/**
 * 收藏结果数据
 * 
 */
public class ResultEntry {
    private boolean isSuccess;
    private String message;
    private long collectionId;

    public long getCollectionId () {
        return collectionId;
    }

    public String getMessage () {
        return message;
    }

    public boolean isSuccess () {
        return isSuccess;
    }

    public void setCollectionId (long collectionId) {
        this.collectionId = collectionId;
    }

    public void setMessage (String message) {
        this.message = message;
    }

    public void setSuccess (boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
