/*
 * An Rx Subscriber for a praise result. On a true result it posts "action_ispraise_photolist" on
 * EventBus: true when userId is non-empty and equals authorId, false otherwise. False results,
 * errors and completion are ignored.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PraiseResultSubscriber extends Subscriber {
    final String authorId;
    final String userId;
    final StaggeredWorksAdapter.StaggeredViewHolder holder;

    PraiseResultSubscriber(StaggeredWorksAdapter.StaggeredViewHolder holder, String userId, String authorId) {
        this.holder = holder;
        this.userId = userId;
        this.authorId = authorId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object arg1) {
        handlePraiseResult((Boolean)arg1);
    }

    public void handlePraiseResult(Boolean praiseResult) {
        // Unboxes the result, so a null emission throws NullPointerException.
        if (praiseResult) {
            // With userId "42" and authorId "42" the event carries true. An empty userId gives
            // false even when authorId is also empty.
            if (!TextUtils.isEmpty(userId) && userId.equals(authorId)) {
                EventBus.postEvent("action_ispraise_photolist", true);
            } else {
                EventBus.postEvent("action_ispraise_photolist", false);
            }
        }
    }
}
