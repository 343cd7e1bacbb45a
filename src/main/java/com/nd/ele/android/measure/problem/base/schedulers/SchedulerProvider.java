/*
 * Lazily created singleton that supplies RxJava schedulers: computation and io come from
 * Schedulers, and ui is the Android main thread from AndroidSchedulers.
 */
package com.nd.ele.android.measure.problem.base.schedulers;

import com.nd.sdp.imapp.fix.Hack;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Provides the schedulers the presenters run on.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider sInstance;

    private SchedulerProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls still
     * share a single instance.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (sInstance == null) {
            sInstance = new SchedulerProvider();
        }
        return sInstance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
