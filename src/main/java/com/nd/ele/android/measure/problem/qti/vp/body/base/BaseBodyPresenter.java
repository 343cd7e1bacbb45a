/*
 * Shared presenter for quiz body pages. It holds the context, position, view and config. On start
 * it shows the loading view, then either shows the quiz or posts a prepare request that the view
 * answers in onPrepareQuizReady. It also reads the support flag that JsNotifyService stores on the
 * quiz, and it tracks subscriptions that unSubscribe clears.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseBodyPresenter implements BodyContract.Presenter {

    protected BodyContract.View mView;

    protected ProblemContext mProblemContext;
    protected int mPosition;
    protected CompositeSubscription mSubscriptions;
    protected MeasureProblemConfig mMeasureProblemConfig;

    public BaseBodyPresenter(ProblemContext problemContext, int position, BodyContract.View view, MeasureProblemConfig mMeasureProblemConfig) {
        this.mProblemContext = problemContext;
        this.mPosition = position;
        this.mView = view;
        this.mMeasureProblemConfig = mMeasureProblemConfig;
        // clear in unSubscribe unsubscribes the held subscriptions but leaves this composite
        // usable for new ones.
        this.mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        remoteQuiz();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public boolean isSupportQuizType() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            Serializable expand = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
            // Only a stored Boolean true counts. A missing flag, a value of another type or a
            // missing quiz all give false.
            return expand != null && expand instanceof Boolean && (boolean) expand;
        }
        return false;
    }



    private void remoteQuiz() {
        mView.setLoadingIndicator(true);
        //如果该题目数据到达，则显示该题，反之请求数据，并在到达后，显示
        if (mProblemContext.isQuizReady(mPosition)) {
            mView.showQuiz();
        } else {
            // The view listens for ON_PREPARE_QUIZ_READY at this position and calls showQuiz when
            // it arrives.
            EventBus.postEvent("ele.measure.problem.ON_PREPARE_QUIZ", mPosition);
        }
    }

    @Override
    public boolean isLastQuiz() {
        // True at or past the last loaded index. With 5 quizzes that is position 4 and above; with
        // no quizzes every position counts as last.
        return mPosition >= (mProblemContext.getCurrentQuizCount() - 1);
    }
}
