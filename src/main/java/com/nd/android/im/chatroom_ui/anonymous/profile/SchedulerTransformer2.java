/*
 * Raw Observable.Transformer that makes the upstream subscribe on the io scheduler and deliver its
 * notifications on the Android main thread.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SchedulerTransformer2 implements Observable.Transformer {
    final AnonymousPresenterBase presenter;

    SchedulerTransformer2(AnonymousPresenterBase presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * subscribeOn puts the subscription and the upstream work on io threads; observeOn moves
     * onNext, onError and onCompleted to the main thread so subscribers can update views.
     */
    public Observable applySchedulers(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument is cast to Observable, so the transformer works only through compose on an
     * Observable chain.
     */
    @Override
    public Object call(Object o) {
        return applySchedulers((Observable) o);
    }
}
