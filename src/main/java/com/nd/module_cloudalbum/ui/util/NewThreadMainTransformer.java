/*
 * An RxJava transformer that runs an observable's subscription on a new thread for each subscribe
 * and delivers notifications on the Android main thread. call only casts its argument and
 * delegates to applySchedulers.
 */
package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class NewThreadMainTransformer implements Observable.Transformer {
    NewThreadMainTransformer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable applySchedulers(Observable paramObservable)
    {
        return paramObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Object call(Object obj) {
        return applySchedulers((Observable) obj);
    }
}
