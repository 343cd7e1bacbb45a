/*
 * Abstract, serializable base for a media item that can be sent to a conversation and can report
 * its send content. It has a builder base that stores a cache key and sub key for subclasses to
 * use when building.
 */
package com.nd.im.module_tm.sdk.filetransfer;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import rx.Observable;

public abstract class MediaTask implements Serializable{

    public MediaTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an `Observable` that emits the task once it has been sent to the conversation with
     * the given id.
     */
    public abstract Observable<MediaTask> send(String convId);

    public abstract String getSendContent();

    /**
     * Marks the underlying message as a timer (scheduled) message or not.
     */
    protected abstract void setTimer(boolean isTimerMsg);

    public static abstract class MediaTaskBuilder {

        protected String cacheKey;
        protected String cacheSubKey;

        public MediaTaskBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MediaTaskBuilder setCacheSubKey(String cacheSubKey) {
            this.cacheSubKey = cacheSubKey;
            return this;
        }

        public abstract MediaTask build2();

        public MediaTaskBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }
    }
}
