package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * One shared tick a minute, on the main thread, for the relative times shown in lists ("3 minutes
 * ago"); it runs only while someone listens.
 */
public enum TimeTicker {
    INSTANCE;

    static final long TICK_MINUTES = 1;

    private final Observable<Void> mTicks = Observable.interval(TICK_MINUTES, TICK_MINUTES, TimeUnit.MINUTES)
            .map(new Func1<Long, Void>() {
                @Override
                public Void call(Long tick) {
                    return null;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .share();

    TimeTicker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Void> observeTicks() {
        return mTicks;
    }
}
