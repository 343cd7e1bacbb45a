/*
 * Drives a quiz session as a chain of events: each incoming lifecycle event calls a subclass hook,
 * and the hook's observable result is mapped to the next event to post, or to null to stop the
 * chain. ON_CREATE leads to ON_START, ON_START to ON_PREPARE_QUIZ, ON_PREPARE_QUIZ to
 * ON_PREPARE_QUIZ_READY, and ON_QUIZ_DONE to ON_QUIZ_DONE_READY. The first three steps also
 * advance the ProblemContext problem status to 1, 2 and 3. A hook that returns a null observable,
 * or emits false (or a negative position from onStart), ends the chain at that step.
 */
package com.nd.hy.android.problem.core.theatre.director;

import android.support.annotation.NonNull;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings("unused")
public abstract class BaseDramaDirector extends DramaDirector {

    public BaseDramaDirector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emit true once creation is finished; only then is status 1 set and ON_START produced.
     */
    protected abstract Observable<Boolean> onCreate(final ProblemContext context);

    /**
     * Emit the quiz position to open first; a negative value stops the flow before any quiz is
     * prepared.
     */
    protected abstract Observable<Integer> onStart(final ProblemContext context);

    /**
     * Receives a quiz index already resolved from the event's position, not the raw position.
     */
    protected abstract Observable<Boolean> onPrepareQuiz(final ProblemContext context, final int quizIndex);

    /**
     * Receives the raw position taken from the event, unlike onPrepareQuiz, and is called only
     * when the context reports that position as done.
     */
    protected abstract Observable<Boolean> onQuizDone(final ProblemContext context, final int quizIndex);


    @Override
    @NonNull
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {
        Observable<IEvent> observable = null;
        // Event names not listed here leave observable null and fall through to the default below.
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                observable = onHandleCreate(context);
                break;

            case "problem.core.ON_START":
                observable = onHandleStart(context);
                break;

            case "problem.core.ON_PREPARE_QUIZ":
                // A missing position key yields -1, which is passed on unchanged.
                int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                observable = onHandlePrepareQuiz(context, quizPosition);
                break;

            case "problem.core.ON_QUIZ_DONE":
                quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                observable = onHandleQuizDone(context, quizPosition);
                break;
        }
        // Keeps the @NonNull contract: an unhandled event gives an observable that emits a single
        // null instead of returning null.
        if (observable == null) {
            observable = Observable.just(null);
        }
        return observable;
    }


    protected Observable<IEvent> onHandleCreate(final ProblemContext context) {
        Observable<Boolean> observable = onCreate(context);
        return observable != null
                ? observable.map(new Func1<Boolean, IEvent>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public IEvent call(Boolean isOnCreateDone) {
                        IEvent event = null;
                        if (isOnCreateDone) {
                            // Status is updated inside the mapping, so it changes only when the
                            // hook's observable actually emits true.
                            context.setProblemStatus(1);
                            event = FlowEvent.create("problem.core.ON_START");
                        }
                        return event;
                    }
                })
                : Observable.<IEvent>just(null);
    }

    protected Observable<IEvent> onHandleStart(final ProblemContext context) {
        Observable<Integer> observable = onStart(context);
        return observable != null
                ? observable.map(new Func1<Integer, IEvent>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public IEvent call(Integer quizPosition) {
                        IEvent event = null;
                        // Zero is a valid first position; only negative values suppress
                        // ON_PREPARE_QUIZ.
                        if (quizPosition >= 0) {
                            context.setProblemStatus(2);
                            event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", quizPosition);
                        }
                        return event;
                    }
                })
                : Observable.<IEvent>just(null);
    }

    protected Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPosition) {
        // Positions at or past the quiz count are clamped to the last index, e.g. count 5 and
        // position 7 give index 4; other positions go through getQuizIndexByPosition.
        int quizIndex = (quizPosition >= context.getCurrentQuizCount()) ?
                context.getCurrentQuizCount() - 1 : context.getQuizIndexByPosition(quizPosition);

        Observable<Boolean> observable = onPrepareQuiz(context, quizIndex);
        return observable != null
                ? observable.map(new Func1<Boolean, IEvent>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public IEvent call(Boolean isPrepareQuizReady) {
                        IEvent event = null;
                        if (isPrepareQuizReady) {
                            context.setProblemStatus(3);
                            // The ready event carries the original position, not the resolved
                            // index passed to onPrepareQuiz.
                            event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                        }
                        return event;
                    }
                })
                : Observable.<IEvent>just(null);
    }

    protected Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int quizPosition) {
        Observable<IEvent> observable;
        // If the context does not report the quiz as done, the subclass hook is skipped and a
        // single null is emitted.
        if (context.isQuizDone(quizPosition)) {
            Observable<Boolean> quizDoneObservable = onQuizDone(context, quizPosition);
            observable = quizDoneObservable != null
                    ? quizDoneObservable.map(new Func1<Boolean, IEvent>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public IEvent call(Boolean isQuizDone) {
                            IEvent event = null;
                            if (isQuizDone) {
                                event = QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", quizPosition);
                            }
                            return event;
                        }
                    })
                    : Observable.<IEvent>just(null);
        } else {
            observable = Observable.<IEvent>just(null);
        }

        return observable;
    }
}
