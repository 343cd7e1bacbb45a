/*
 * Joins a ProblemContext, a DramaDirector and weakly held DramaViewers into an event loop.
 * postEvent runs on the UI scheduler, first delivering the event to each live viewer and then
 * handing it to the director, whose returned stream of follow-up events is filtered for nulls and
 * fed back into postEvent. An error in that stream turns into an ON_ERROR flow event carrying a
 * ProblemErrorEntry. action() starts the loop from the context's status code, and with the default
 * immediate schedulers the whole chain runs synchronously on the caller's thread.
 */
package com.nd.hy.android.problem.core.theatre;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.event.EventHandler;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 考题剧本.
 * <p>
 * 剧本内含一个导演和多个观察者.
 * </p>
 * 
 */
public class ProblemDrama implements EventHandler, Serializable {

    private final ProblemContext mContext;
    private final DramaDirector mDirector;
    /**
     * Weak references keep registration from holding viewers alive; cleared ones are pruned while
     * an event is delivered.
     */
    private final List<WeakReference<DramaViewer>> mViewers = new ArrayList<>();
    /**
     * Read by the error callback to name the failing event; it is overwritten on each pass to the
     * director, so it holds the latest event sent there.
     */
    private IEvent mCurrentEvent;

    /**
     * Scheduler for subscribing to the director's stream; mUiScheduler is where its results are
     * observed and where postEvent does its work.
     */
    private Scheduler mSubscribeScheduler = Schedulers.immediate();
    private Scheduler mUiScheduler = Schedulers.immediate();

    public ProblemDrama(@NonNull ProblemContext context, @NonNull DramaDirector director) {
        mContext = context;
        mDirector = director;
        // Registering here lets the director post events back through this drama.
        mDirector.setEventHandler(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private synchronized void postEventToDirector(IEvent event) {
        this.mCurrentEvent = event;

        mDirector.onEvent(mContext, event)
                .filter(new Func1<IEvent, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(IEvent event) {
                        // Null follow-up events from the director are dropped before reaching
                        // postEvent.
                        return event != null;
                    }
                })
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mUiScheduler)
                .subscribe(new Action1<IEvent>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(IEvent event) {
                        // Each follow-up event re-enters postEvent, so one event can cascade
                        // through several director steps.
                        postEvent(event);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        Ln.e("fail event code：" + mCurrentEvent.getName() + " " + throwable.toString());

                        // The quiz position is read from the failed event's data, falling back to
                        // -1 when the key is absent.
                        ProblemErrorEntry entry = new ProblemErrorEntry(throwable, mCurrentEvent.getName(), mCurrentEvent.getData().getInt("problem.core.QUIZ_POSITION", -1));
                        postEvent(FlowEvent.create("problem.core.ON_ERROR",
                                Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", entry).get()));
                    }
                });
    }

    private synchronized void postEventToViewers(IEvent event) {
        // Iterating a copy lets cleared references be removed from mViewers without breaking the
        // loop.
        List<WeakReference<DramaViewer>> viewers = new ArrayList<>();
        viewers.addAll(mViewers);

        for (WeakReference<DramaViewer> dramaViewerWeakReference : viewers) {
            if (dramaViewerWeakReference.get() != null) {
                dramaViewerWeakReference.get().onEvent(mContext, event);
            }
            else {
                mViewers.remove(dramaViewerWeakReference);
            }
        }
    }

    /**
     * {@link ProblemContext#getProblemStatus()} <br>
     * 根据当前问题状态发送对应事件
     */
    public void action() {
        // Status codes other than 0 to 3 post nothing.
        switch (mContext.getProblemStatus()) {
            case 0:
                postEvent("problem.core.ON_CREATE");
                break;
            case 1:
                postEvent("problem.core.ON_START");
                break;
            case 2:
                postEvent("problem.core.ON_PREPARE_QUIZ");
                break;
            case 3:
                postEvent("problem.core.ON_PREPARE_QUIZ_READY");
                break;
        }
    }

    public ProblemContext getProblemContext() {
        return mContext;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mDirector != null) {
            mDirector.onSaveInstanceState(outState);
        }
    }

    /**
     * 发送一个事件
     * 
     * @param event 事件
     */
    @Override
    public void postEvent(final IEvent event) {
        Ln.d("event = " + event.getName());
        Observable.defer(new Func0<Observable<Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Object> call() {
                // Viewers see each event before the director reacts to it.
                postEventToViewers(event);
                postEventToDirector(event);
                // The single null value only completes the deferred Observable; the work happens
                // above.
                return Observable.just(null);
            }
        })
                .subscribeOn(mUiScheduler)
                .subscribe();
    }

    public void postEvent(String eventCode) {
        postEvent(FlowEvent.create(eventCode));
    }

    public synchronized void registerViewer(DramaViewer viewer) {
        // No duplicate check is made, so a viewer registered twice receives each event twice.
        mViewers.add(new WeakReference<>(viewer));
    }

    /**
     * @param scheduler 指定线程
     * @see {@link Observable#subscribeOn(Scheduler)}
     * @see {@link Observable#observeOn(Scheduler)}
     */
    public void setSubscribeScheduler(Scheduler scheduler) {
        this.mSubscribeScheduler = scheduler;
    }

    public void setUiScheduler(Scheduler scheduler) {
        this.mUiScheduler = scheduler;
    }
}
