/*
 * bindUntilActivityEvent and bindUntilFragmentEvent both delegate to one generic helper that
 * completes the source at the first lifecycle item equal to a fixed event. bindActivity instead
 * reads the current event first and then waits for the event that closes it, as mapped by closing.
 * In each case takeUntil completes the source; it does not signal an error.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/** Transformers that end a stream when a lifecycle reaches a given event. */
public class RxLifecycle {

    public RxLifecycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T, R> Observable.Transformer<T, T> bindUntilActivityEvent(final Observable<R> lifecycle, final R event) {
        return bindUntilEvent(lifecycle, event);
    }

    public static <T, R> Observable.Transformer<T, T> bindUntilFragmentEvent(final Observable<R> lifecycle, final R event) {
        return bindUntilEvent(lifecycle, event);
    }

    private static <T, R> Observable.Transformer<T, T> bindUntilEvent(final Observable<R> lifecycle, final R event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeFirst emits the first lifecycle item identical to event and then completes;
                // that emission makes takeUntil complete the source. Enum constants are
                // singletons, so == is exact for them.
                return source.takeUntil(lifecycle.takeFirst(new Func1<R, Boolean>() {
                    @Override
                    public Boolean call(R e) {
                        return e == event;
                    }
                }));
            }
        };
    }

    /** Ends the stream at the event that closes the one the activity is in now. */
    public static <T> Observable.Transformer<T, T> bindActivity(final Observable<ActivityEvent> lifecycle) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // first takes a single event, which is the current one when the lifecycle replays
                // its latest value as a BehaviorSubject does. flatMap then waits on a second
                // subscription for the closing event.
                Observable<ActivityEvent> end = lifecycle.first().flatMap(new Func1<ActivityEvent, Observable<ActivityEvent>>() {
                    @Override
                    public Observable<ActivityEvent> call(ActivityEvent current) {
                        // For example, bound while RESUME, until is PAUSE, so the stream ends at
                        // the next PAUSE; bound while PAUSE, it runs until STOP.
                        final ActivityEvent until = closing(current);
                        // If this second subscription replays the latest event, a stream bound
                        // after DESTROY ends at once, because DESTROY maps to itself.
                        return lifecycle.takeFirst(new Func1<ActivityEvent, Boolean>() {
                            @Override
                            public Boolean call(ActivityEvent e) {
                                return e == until;
                            }
                        });
                    }
                });
                return source.takeUntil(end);
            }
        };
    }

    private static ActivityEvent closing(ActivityEvent event) {
        switch (event) {
            case CREATE:
                return ActivityEvent.DESTROY;
            case START:
                return ActivityEvent.STOP;
            case RESUME:
                return ActivityEvent.PAUSE;
            case PAUSE:
                return ActivityEvent.STOP;
            // STOP and DESTROY both reach this branch and map to DESTROY.
            default:
                return ActivityEvent.DESTROY;
        }
    }
}
