/*
 * An RxJava transformer that makes an observable subscribe, and so do its work, on the io
 * scheduler and deliver its notifications on the Android main thread. call only casts its argument
 * and delegates to applySchedulers.
 */
package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class IoMainTransformer implements Observable.Transformer {
    IoMainTransformer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable applySchedulers(Observable paramObservable)
    {
        return paramObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Object call(Object obj) {
        return applySchedulers((Observable) obj);
    }
}
