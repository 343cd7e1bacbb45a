/*
 * Each public factory hands one RxJava scheduler to the private on helper; the resulting
 * transformer is applied with compose, and only the subscribe scheduler differs between factories.
 */
package com.nd.hy.android.hermes.frame.rx;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Transformers that subscribe on a scheduler and observe on the main thread. */
public class SchedulersCompat {

    public SchedulersCompat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static <T> Observable.Transformer<T, T> on(final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn picks the thread the upstream work starts on. observeOn delivers
                // every notification on the Android main thread, so subscribers may touch views.
                return observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return on(Schedulers.computation());
    }

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return on(Schedulers.io());
    }

    public static <T> Observable.Transformer<T, T> applyNewSchedulers() {
        return on(Schedulers.newThread());
    }

    /**
     * Trampoline queues the work on the subscribing thread itself, so subscribing from the main
     * thread also runs the work there.
     */
    public static <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return on(Schedulers.trampoline());
    }

}
