/*
 * Returns RxJava's shared I/O scheduler on every call, with no setter to replace it.
 */
package com.nd.hy.android.share.request.common;

import com.nd.sdp.imapp.fix.Hack;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerFactory {

    public SchedulerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
