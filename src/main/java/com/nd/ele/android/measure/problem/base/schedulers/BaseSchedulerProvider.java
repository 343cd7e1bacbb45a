/*
 * Abstraction over the computation, io and UI RxJava schedulers.
 */
package com.nd.ele.android.measure.problem.base.schedulers;

import rx.Scheduler;

public interface BaseSchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
