/*
 * An Rx OnSubscribe that submits a like or unlike for one photo through PraiseService, using the
 * owner of the holder's adapter, and emits the Boolean result to the subscriber.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.remote.PraiseService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class PraiseOnSubscribe2 implements Observable.OnSubscribe {
    final PraiseAction action;
    final String photoId;
    final StaggeredWorksAdapter.StaggeredViewHolder holder;

    PraiseOnSubscribe2(StaggeredWorksAdapter.StaggeredViewHolder holder, String photoId, PraiseAction action) {
        this.holder = holder;
        this.photoId = photoId;
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void praise(Subscriber<? super Boolean> subscriber) {
        try {
            // submitPraiseAction runs synchronously inside call, so it executes on whatever thread
            // the subscribing code chooses.
            subscriber.onNext(PraiseService.submitPraiseAction(photoId, action, holder.getAdapter().owner));
        } catch (ResourceException e) {
            e.printStackTrace();
            // The exception is printed and then delivered as onError.
            subscriber.onError(e);
        }
        // Runs after both the success path and the error path, because it sits outside the try.
        subscriber.onCompleted();
    }

    @Override
    public void call(Object arg1) {
        praise((Subscriber<? super Boolean>)arg1);
    }
}
