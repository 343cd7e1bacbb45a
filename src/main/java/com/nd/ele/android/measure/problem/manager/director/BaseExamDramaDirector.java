/*
 * Runs the shared lifecycle of an exam session as a chain of events. launch reads the config from
 * the bundle and registers it with the cache manager; it must run first, because onCreate reads
 * that config. onEvent sends the three core events to handlers, and each handler calls a subclass
 * hook and maps its result into the next event, in the order create, then start, then prepare
 * quiz, then prepare quiz ready, setting a problem status at each step. Two fields are shared with
 * subclasses: mMeasureProblemConfig, which is replaced whenever a hook emits a non-null config,
 * and mEventBundle, which holds the data of the event being handled.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseExamDramaDirector extends DramaDirector {

    //考试配置信息
    protected MeasureProblemConfig mMeasureProblemConfig;

    /**
     * Overwritten at the start of every onEvent call, so subclass handlers always see the data of
     * the current event; this class only writes it.
     */
    protected Bundle mEventBundle;

    @Override
    public void launch(Bundle bundle) {
        // A null bundle or a missing config throws IllegalArgumentException before the cache
        // manager is touched.
        if (bundle == null) {
            throw new IllegalArgumentException("bundle is null. bundle must not be null!");
        }
        mMeasureProblemConfig = (MeasureProblemConfig) bundle.getSerializable("MEASURE_PROBLEM_CONFIG");
        if (mMeasureProblemConfig == null) {
            throw new IllegalArgumentException("mExamConfig is null. mExamConfig must not be null!");
        }
        ExamCacheManager.getInstance().create(mMeasureProblemConfig, bundle);
    }

    protected Observable<MeasureProblemConfig> onCreate(final ProblemContext context) {
        // The cache is cleared on every create event, before any prepare info is fetched.
        ExamCacheManager.getInstance().clearCache();
        // When no prepare info is needed, the current config is emitted unchanged so the create
        // handler still moves on to ON_START.
        return mMeasureProblemConfig.isNeedGetPrepareInfo() ? getPrepareInfo(mMeasureProblemConfig) : Observable.just(mMeasureProblemConfig);
    }

    protected abstract Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig);


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Cache state is written into the same bundle after the superclass has saved its own
        // state.
        ExamCacheManager.getInstance().onSaveInstanceState(bundle);
    }

    protected abstract Observable<Integer> onStart(final ProblemContext context);

    @Override
    @NonNull
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {

        // Subclasses call super.onEvent before their own switch, so this assignment has already
        // happened when their handlers read mEventBundle.
        mEventBundle = event.getData();
        Observable<IEvent> observable = null;
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                observable = onHandleCreate(context);
                break;
            case "problem.core.ON_START":
                observable = onHandleStart(context);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                // A missing position reads as -1 and is passed on to the prepare handler as it is.
                int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                observable = onHandlePrepareQuiz(context, quizPosition);
                break;
            default:
                break;
        }
        // Unknown event names end up here as Observable.just(null), which keeps the @NonNull
        // contract; subclasses replace this result for their own events.
        return observable == null ? Observable.just(null) : observable;
    }

    /**
     * 处理创建事件任务
     *
     * @param context 任务上下文
     * @return IEvent
     */
    private Observable<IEvent> onHandleCreate(final ProblemContext context) {
        Observable<MeasureProblemConfig> onCreateObservable = onCreate(context);
        // A null hook result emits a null event, so the status does not change and no ON_START
        // follows.
        if (onCreateObservable == null) {
            return Observable.just(null);
        }
        return onCreateObservable.map(new Func1<MeasureProblemConfig, IEvent>() {
            @Override
            public IEvent call(MeasureProblemConfig measureProblemConfig) {
                // A null emission keeps the previous config, but the status still advances and
                // ON_START is still sent, carrying the null value.
                if (measureProblemConfig != null) {
                    mMeasureProblemConfig = measureProblemConfig;
                }
                context.setProblemStatus(1);
                return FlowEvent.create("problem.core.ON_START", Arguments.create().putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig).get());
            }
        });
    }

    /**
     * 处理启动事件任务
     *
     * @param context 任务上下文
     * @return IEvent
     */
    private Observable<IEvent> onHandleStart(final ProblemContext context) {
        Observable<Integer> onCreateObservable = onStart(context);
        return onCreateObservable != null ? onCreateObservable.map(new Func1<Integer, IEvent>() {
            @Override
            public IEvent call(Integer startQuizPosition) {
                // A negative start position emits a null event and leaves the status alone;
                // position 0 sets status 2 and requests quiz 0. A null Integer would fail on
                // unboxing here.
                if (startQuizPosition >= 0) {
                    context.setProblemStatus(2);
                    return QuizEvent.create("problem.core.ON_PREPARE_QUIZ", startQuizPosition);
                }
                return null;
            }
        }) : Observable.just(null);

    }

    /**
     * 处理准备展示
     *
     * @param context      考试插件容器
     * @param quizPosition 位置
     * @return IEvent
     */
    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPosition) {
        // A position at or past the quiz count is clamped to the last index: with 10 quizzes,
        // position 12 becomes 9. Any smaller position is mapped through getQuizIndexByPosition
        // instead.
        int finalPosition = quizPosition >= context.getCurrentQuizCount() ? context.getCurrentQuizCount() - 1 : context.getQuizIndexByPosition(quizPosition);
        Observable<MeasureProblemConfig> onPrepareObservable = onPrepareQuiz(context, finalPosition);
        return onPrepareObservable != null ? onPrepareObservable.map(new Func1<MeasureProblemConfig, IEvent>() {
            @Override
            public IEvent call(MeasureProblemConfig measureProblemConfig) {
                // The ready event carries the position that was requested, not finalPosition.
                Arguments arguments = Arguments.create().putInt("problem.core.QUIZ_POSITION", quizPosition);
                if (measureProblemConfig != null) {
                    mMeasureProblemConfig = measureProblemConfig;
                    arguments.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
                }
                context.setProblemStatus(3);
                return QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", arguments.get());
            }
        }) : Observable.just(null);
    }
    abstract protected Observable<MeasureProblemConfig> onPrepareQuiz(final ProblemContext context, int quizPosition);
}
