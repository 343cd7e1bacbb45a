/*
 * Drives a QTI paper through the problem-core event cycle, as a base class that subclasses finish
 * with onStart, onPrepareQuiz and getPrepareInfo. ON_CREATE clears the QTI cache, loads the ref
 * path and project id, and optionally loads prepare info, then emits ON_START. ON_START asks the
 * subclass for a first position and emits ON_PREPARE_QUIZ. ON_PREPARE_QUIZ loads that quiz and
 * emits ON_PREPARE_QUIZ_READY. The problem status is set to 1, 2 and 3 along the way. The
 * QtiCacheManager singleton is saved with the instance state and restored in the constructor.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseQtiDramaDirector extends DramaDirector {
    /**
     * The current config; ON_CREATE and ON_PREPARE_QUIZ replace it whenever their step yields a
     * non-null config.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Holds the data of the most recent event passed to onEvent.
     */
    protected Bundle mEventBundle;

    public BaseQtiDramaDirector(MeasureProblemConfig measureProblemConfig, Bundle savedInstanceState) {
        mMeasureProblemConfig = measureProblemConfig;
        // After a recreation, the singleton cache is replaced with the one written in
        // onSaveInstanceState under the same key.
        if (savedInstanceState != null) {
            QtiCacheManager.setInstance((QtiCacheManager) savedInstanceState.getSerializable("QTI_CACHE_MANAGER"));
        }

    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {
        // Records the event data before dispatching, so it reflects the current event even when
        // the event name is not handled.
        mEventBundle = event.getData();
        Observable<IEvent> ret;
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                ret = onHandleCreate(context);
                break;
            case "problem.core.ON_START":
                ret = onHandleStart(context);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                Bundle bundle = event.getData();
                // Uses -1 when the event carries no position.
                final int position = bundle.getInt("problem.core.QUIZ_POSITION", -1);
                ret = onHandlePrepareQuiz(context, position);
                break;
            default:
                ret = null;
                break;
        }
        // Never returns null: unhandled events and steps that yield nothing become an observable
        // of a single null event.
        return ret != null ?
                ret :
                Observable.just(null);
    }

    /**
     * Maps the loaded config into an ON_START event, so the start step runs only after creation
     * finishes. A null config keeps the previous one, yet the event still carries the null.
     */
    private Observable<IEvent> onHandleCreate(final ProblemContext context) {
        //用于启动试卷的初始化
        Observable<MeasureProblemConfig> delivery = onCreate(context);
        return delivery != null ?
                delivery.map(new Func1<MeasureProblemConfig, IEvent>() {
                    @Override
                    public IEvent call(MeasureProblemConfig measureProblemConfig) {
                        if (measureProblemConfig != null) {
                            mMeasureProblemConfig = measureProblemConfig;
                            QtiCacheManager.getInstance().setMeasureProblemConfig(mMeasureProblemConfig);
                        }
                        //设置问题状态
                        context.setProblemStatus(1);
                        return FlowEvent.create(
                                "problem.core.ON_START",
                                Arguments.create()
                                        .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                                        .get());
                    }
                }) :
                Observable.just(null);
    }

    /**
     * Clears the QTI cache first, then runs three loads in order. The ref path comes first and
     * then the project id, and their Boolean results are ignored. Prepare info is fetched only
     * when the config asks for it; otherwise the config is passed on unchanged.
     */
    protected Observable<MeasureProblemConfig> onCreate(ProblemContext context) {
        QtiCacheManager.clearCache();
        return ExamPrepareManager.getRefPath()
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return ExamPrepareManager.getProjectId();
                    }
                })
                .flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
                    @Override
                    public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                        return mMeasureProblemConfig.isNeedGetPrepareInfo()
                                ? getPrepareInfo(mMeasureProblemConfig)
                                : Observable.just(mMeasureProblemConfig);
                    }
                });
    }

    /**
     * Turns the subclass's first position into an ON_PREPARE_QUIZ event and sets status 2; a
     * negative position yields a null event, leaving the status unchanged.
     */
    private Observable<IEvent> onHandleStart(final ProblemContext context) {
        //用于启动试题处理，例如显示策略决策的第一题的序号
        Observable<Integer> delivery = onStart(context);
        return delivery != null ?
                delivery.map(new Func1<Integer, IEvent>() {
                    @Override
                    public IEvent call(Integer initPosition) {
                        QuizEvent quizEvent = null;
                        if (initPosition >= 0) {
                            //设置问题状态
                            context.setProblemStatus(2);
                            quizEvent = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", initPosition);
                        }
                        return quizEvent;
                    }
                }) :
                Observable.just(null);
    }

    /**
     * Must emit the position of the first quiz to show, or a negative value to stop before
     * preparing any quiz.
     */
    protected abstract Observable<Integer> onStart(ProblemContext context);

    /**
     * A position at or past the quiz count is clamped to the last index. With 5 quizzes and
     * position 7, index 4 is prepared, while the ready event still carries 7. Smaller positions
     * are converted to an index by the context.
     */
    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPositon) {
        //试题的初始化
        Observable<MeasureProblemConfig> delivery = onPrepareQuiz(context, quizPositon >= context.getCurrentQuizCount() ? (context.getCurrentQuizCount() - 1) : context.getQuizIndexByPosition(quizPositon));
        return delivery != null ?
                delivery.map(new Func1<MeasureProblemConfig, IEvent>() {
                    @Override
                    public IEvent call(MeasureProblemConfig measureProblemConfig) {
                        Arguments arguments = Arguments.create()
                                .putInt("problem.core.QUIZ_POSITION", quizPositon);
                        if (measureProblemConfig != null) {
                            mMeasureProblemConfig = measureProblemConfig;
                            arguments.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
                        }
                        //设置问题状态
                        context.setProblemStatus(3);
                        return QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY",
                                arguments.get());
                    }
                }) :
                Observable.just(null);
    }

    /**
     * Receives a quiz index, not a position, because the caller has already converted it.
     */
    protected abstract Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int quizIndex);

    /**
     * Stores the whole QtiCacheManager so the constructor can restore it after the Activity is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("QTI_CACHE_MANAGER", QtiCacheManager.getInstance());
    }

    /**
     * Called from onCreate only when the config reports that prepare info is needed.
     */
    protected abstract Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig);
}
