/*
 * Supplies an Rx transformer, for use with compose, that runs the source on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.nd.sdp.android.common.search_widget.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes on io and delivers on the main thread.
 */
public final class SchedulerTransformer {
    private SchedulerTransformer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn picks where the source runs; observeOn moves only the later
                // notifications, so subscriber code can touch views.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
