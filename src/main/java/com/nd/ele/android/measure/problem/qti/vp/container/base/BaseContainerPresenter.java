/*
 * Drives the problem "drama" behind a QTI container screen and turns its events into view updates.
 * start() builds or reuses the ProblemContext and creates a ProblemDrama with the director the
 * subclass supplies. It sets a two-thread background scheduler for subscriptions and the main
 * thread for the UI side, registers the inner viewer and calls action(). The viewer refreshes the
 * config, switches from loading to the quiz body on the first quiz-ready event, resets on problem
 * reset and routes errors to handleError. postEvent and onQuizPositionChange send events back into
 * the drama, so they need start() to have run first, because mDrama is only assigned there.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Qti容器Presenter
 */
public abstract class BaseContainerPresenter implements ContainerContract.Presenter {

    /**
     * Cleared in unSubscribe; it is protected so subclasses can add their own subscriptions to it.
     */
    protected CompositeSubscription mSubscriptions;

    public MeasureProblemConfig mMeasureProblemConfig;

    /**
     * Restored under "PROBLEM_CONTEXT"; when it comes back non-null, initDrama reuses it instead
     * of creating a new context.
     */
    @Restore("PROBLEM_CONTEXT")
    public ProblemContext mProblemContext;

    public ContainerContract.View mView;
    public ProblemDrama mDrama;
    private Scheduler mBackgroundScheduler;
    /**
     * Index of the quiz on screen; it is restored, then overwritten and clamped by the first
     * quiz-ready event, and updated by onQuizPositionChange.
     */
    @Restore("QUIZ_CURRENT_POSITION")
    public int mCurQuizPosition;
    /**
     * Stays true until the first ON_PREPARE_QUIZ_READY; it separates the initial load from later
     * quiz-ready events and also decides whether a quiz-preparation error is shown.
     */
    private boolean mIsFirstPrepareQuiz = true;

    public BaseContainerPresenter(ContainerContract.View view, MeasureProblemConfig config) {
        // Two-thread executor that backs the drama's subscribe scheduler.
        mBackgroundScheduler = Schedulers.from(new BackgroundThreadExecutor(2, "RxJava Thread"));
        mView = view;
        mMeasureProblemConfig = config;
        mSubscriptions = new CompositeSubscription();
    }

    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            IEvent event_ = event;
            switch (event_.getName()) {
                case "problem.core.ON_START":
                    updateMeasureProblemConfig(event_);
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // First ready quiz: take the position from the event and clamp it to the quiz
                    // count, e.g. position 5 with 3 quizzes becomes 2; with 0 quizzes it becomes
                    // -1, but showQuizBody then shows the error indicator instead.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        //第一小题获取完成,隐藏Loading UI,显示答题UI
                        updateMeasureProblemConfig(event_);
                        mCurQuizPosition = event_.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                        if (mCurQuizPosition >= context.getCurrentQuizCount()) {
                            mCurQuizPosition = context.getCurrentQuizCount() - 1;
                        }
                        // Hook runs before the body is shown, with the already clamped position.
                        firstPrepareQuizReady(mCurQuizPosition);
                        showQuizBody();
                        // The return skips the EventBus post, so the first ready event is never
                        // broadcast.
                        return;
                    }
                    // Later ready events are posted sticky, so subscribers registering afterwards
                    // still get the last position; a missing position defaults to 0.
                    EventBus.postEventSticky("ele.measure.problem.ON_PREPARE_QUIZ_READY",
                            event_.getData().getInt("problem.core.QUIZ_POSITION", 0));
                    break;
                case "qti.problem.ON_RESET_PROBLEM":
                    mCurQuizPosition = 0;
                    showQuizBody();
                    break;
                case "problem.core.ON_ERROR":
                    Serializable serializable = event_.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    // The instanceof test also rejects null; entries of any other type are ignored
                    // silently.
                    if (serializable == null || !(serializable instanceof ProblemErrorEntry)) {
                        return;
                    }
                    handleError((ProblemErrorEntry) serializable);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 第一小题准备完成时调用，供子类覆写
     * @param position 小题位置
     */
    protected void firstPrepareQuizReady(int position) {

    }

    /**
     * 从事件中取出测评配置并更新
     */
    private void updateMeasureProblemConfig(IEvent event) {
        // A missing or non-MeasureProblemConfig value leaves both the field and the view
        // unchanged.
        Serializable serializable = event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
        if (serializable == null ||
                !(serializable instanceof MeasureProblemConfig)) {
            return;
        }
        mMeasureProblemConfig = (MeasureProblemConfig) serializable;
        mView.updateMeasureProblemConfig(mMeasureProblemConfig);
    }

    /**
     * 显示小题主干,没有小题时显示错误提示
     */
    private void showQuizBody() {
        // With zero quizzes, the resource error text is shown instead of the quiz body.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
        } else {
            // 显示小题主干
            mView.showQuizBody(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }

    /**
     * 处理异常事件
     */
    private void handleError(ProblemErrorEntry problemErrorEntry) {
        Throwable throwable = problemErrorEntry.getThrowable();
        if(throwable == null) {
            return;
        }
        //是否被禁止答题
        if(throwable instanceof InternalServerException) {
            InternalServerException serverException = (InternalServerException)throwable;
            // Only the "disabled" server code opens the disable dialog; every other server code
            // falls through to the common handling.
            switch (serverException.getCode()) {
                case "WAF/AUXO_EXAM_NEEDJOINING_DISABLED":
                    mView.showDisableDialog();
                    break;
                default:
                    handleCommonError(problemErrorEntry);
                    break;
            }
        }
        else {
            handleCommonError(problemErrorEntry);
        }
    }

    /**
     * Dispatches on the event that failed; a failure in ON_PREPARE_QUIZ is only shown before the
     * first quiz is ready, so a later failure does not replace a body already on screen.
     */
    protected void handleCommonError(ProblemErrorEntry problemErrorEntry) {
        Throwable throwable = problemErrorEntry.getThrowable();
        if(throwable == null) {
            return;
        }

        switch (problemErrorEntry.getErrorEventName()) {
            case "problem.core.ON_PREPARE_QUIZ":
                if (mIsFirstPrepareQuiz) {
                    mView.showErrorIndicator(throwable.getMessage());
                }
                break;
            case "problem.core.ON_CREATE":
                mView.showErrorIndicator(throwable.getMessage());
                break;
            case "problem.core.ON_START":
                if (throwable instanceof AnswerConflictException) {
                    //答案冲突,弹出提示对话框
                    mView.showAnswerConflictDialog();
                }
                else {
                    //显示错误提示
                    mView.showErrorIndicator(throwable.getMessage());
                }
                break;
            default:
                break;
        }
    }

    private void initDrama() {
        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
        }
        // Problem type is set from the config on every start, including when the context was
        // restored.
        mProblemContext.setProblemType(ExamCodeTable.transformProblemType(mMeasureProblemConfig.getMeasureResponseType()));
        BaseQtiDramaDirector baseQtiDramaDirector = getDramaDirector();
        mDrama = new ProblemDrama(mProblemContext, baseQtiDramaDirector);
        // Schedulers and the viewer are attached before action(), so they are already in place
        // when the drama starts.
        mDrama.setSubscribeScheduler(mBackgroundScheduler);
        mDrama.setUiScheduler(AndroidSchedulers.mainThread());
        mDrama.registerViewer(mDramaViewer);
        mDrama.action();
        // The view receives the same context instance that the drama works on.
        mView.setProblemContext(mProblemContext);
    }

    protected abstract BaseQtiDramaDirector getDramaDirector();

    @Override
    public void onQuizPositionChange(int position) {
        // When moving to a position above 0 in normal response type, ON_QUIZ_DONE is posted for
        // the quiz being left before the field changes, e.g. 1→2 posts done for 1; moving to 0
        // posts nothing.
        if (position > 0 && mProblemContext.isNormalResponseType()) {
            postEvent("problem.core.ON_QUIZ_DONE", this.mCurQuizPosition);
        }
        this.mCurQuizPosition = position;
    }

    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }

    @Override
    public void start() {
        initDrama();
    }

    @Override
    public void postEvent(String eventCode, int position) {
        // The position goes under "problem.core.QUIZ_POSITION", the same key the viewer reads.
        FlowEvent flowEvent = FlowEvent.create(eventCode, Arguments.create()
                .putInt("problem.core.QUIZ_POSITION", position)
                .get());
        mDrama.postEvent(flowEvent);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mDrama is null until start(), so nothing is saved before then.
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }
}
