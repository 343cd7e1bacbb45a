/*
 * Turns the batch-get result into a favorite list reply or a get failure on CollectionsBridge.
 * Errors are logged under the bridge's log tag.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BatchGetSubscriber extends Subscriber {
    final CollectionsBridge bridge;

    BatchGetSubscriber(CollectionsBridge bridge) {
        this.bridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable throwable) {
        // The error's message is used as the failure text that is published.
        Log.e("CollectionsComponentBridge", "batchGetCollection " + throwable.getMessage());
        this.bridge.replyGetFailure(throwable.getMessage());
    }
    @Override
    public void onNext(Object value) {
        this.onSourcesReceived((ResultPostSources)value);
    }
    /**
     * A null result is reported with a fixed failure message. Any non-null result goes to
     * replyFavoriteList, which serialises its list and total.
     */
    public void onSourcesReceived(ResultPostSources result) {
        if(result != null) {
            this.bridge.replyFavoriteList(result);
        } else {
            this.bridge.replyGetFailure("get collection list fail!");
        }
    }
}
