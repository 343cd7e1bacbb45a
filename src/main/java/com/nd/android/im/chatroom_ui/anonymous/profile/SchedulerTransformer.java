/*
 * Sets the threads for MemberOperatorPresenter's requests: work is subscribed on the RxJava IO
 * scheduler and results are delivered on the Android main thread, so the subscribers can call the
 * view directly.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
    final MemberOperatorPresenter owner;

    SchedulerTransformer(MemberOperatorPresenter owner) {
        this.owner = owner;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<T> call(Observable<T> stream) {
        return applySchedulers(stream);
    }

    /**
     * subscribeOn decides where the upstream request runs; observeOn moves onNext, onError and
     * onCompleted to the main thread.
     */
    public Observable<T> applySchedulers(Observable<T> stream) {
        return stream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
