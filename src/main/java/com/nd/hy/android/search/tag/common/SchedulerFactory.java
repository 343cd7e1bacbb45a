/*
 * Holds one shared RxJava I/O scheduler in a static field. getIoScheduler reads it, and
 * setIoScheduler replaces it for every later caller in the process.
 */
package com.nd.hy.android.search.tag.common;

import com.nd.sdp.imapp.fix.Hack;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 统一提供后台任务调度器，便于测试时替换
 */
public class SchedulerFactory {

    private static Scheduler sIoScheduler = Schedulers.io();

    public SchedulerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Scheduler getIoScheduler() {
        return sIoScheduler;
    }

    public static void setIoScheduler(Scheduler scheduler) {
        sIoScheduler = scheduler;
    }
}
