/*
 * Result panel for the brush mode, where the web page drives the flow through bus events.
 * JS_SHOW_RESULT_OR_SUBMIT_BUTTON sets up the button: an already shown result is redisplayed, a
 * confirm button reveals the result when automatic page change is off, and on the last quiz the
 * button submits the paper. JS_ON_ANSWER_CHANGE enables or disables the button from the current
 * answer, and JS_SHOW_BRUSH_RESULT shows the result directly. The presenter is created and started
 * as in the other body fragments, but the loading, next-quiz and undo callbacks do nothing here.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 结果显示面板
 */

public class ResponseBodyBrushFragment extends BaseBodyFragment {

    /**
     * Milliseconds between revealing the last quiz's result and posting SUBMIT_PAPER, so the
     * result is visible before the paper is submitted.
     */
    private static final int SHOW_SUBMIT_DIALOG_DELAY_TIME = 1200;//用于提交试卷的延迟时间

    /**
     * Stays null until showResultOrSubmitBtn looks it up. Each use either checks for null or
     * follows that lookup.
     */
    private TextView mTvSubmitAnswer;

    public ResponseBodyBrushFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_brush;

    }

    /**
     * 根据参数生成相应的Fragment
     *
     * @param problemContext
     * @param measureProblemConfig
     * @param position
     * @return
     */
    public static ResponseBodyBrushFragment newInstance(ProblemContext problemContext,
                                                        MeasureProblemConfig measureProblemConfig, int position) {
        ResponseBodyBrushFragment fragment = FragmentBuilder.create(
                new ResponseBodyBrushFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
        return fragment;
    }

    /**
     * 初始化控制器
     */
    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initPresenter();
        mPresenter.start();
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
    }

    @Override
    public void nextQuiz() {
    }

    @Override
    public void showUndoDialog() {
    }


    @Override
    public void showResponseResult() {
        // The null check matters because JS_SHOW_BRUSH_RESULT can call this before the button
        // event has looked up the view.
        if (mTvSubmitAnswer != null && !mPresenter.isLastQuiz()) {//不隐藏最后一题的提交
            mTvSubmitAnswer.setVisibility(View.GONE);
        }
        invokeJsCode("QtiPlayerApi.showAnalyseResult()");
        // Marks the quiz so later isShowResult checks, such as a repeat of the button event or the
        // last-quiz submit tap, take the already-shown path.
        setQuizShowResult();
    }

    @ReceiveEvents(name = "ele.measure.problem.JS_ON_ANSWER_CHANGE")
    private void enableConfirmBtn(int position) {
        // Only events for this fragment's position count. The button is enabled when
        // isEnableQuizInputConfirm accepts the current answer, which may be null if nothing has
        // been answered yet.
        if (position == mPosition && mTvSubmitAnswer != null && mPresenter != null) {
            Answer answer = mProblemContext.getUserAnswer(mPosition);
            mTvSubmitAnswer.setEnabled(QtiAnswerResponseManager.isEnableQuizInputConfirm(answer));
        }
    }

    /**
     * 不自动翻页且不是最后一题时显示确认按钮
     */
    private boolean isNeedShowConfirmBtn() {
        // True only when the quiz's AUTO_CHANGE_PAGE extra is a Boolean false and this is not the
        // last quiz. A missing quiz, a missing extra or a value that is not Boolean all give
        // false.
        boolean isNeedShow = false;
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            Serializable autoChangePage = quiz.getSerialExpand("AUTO_CHANGE_PAGE");
            isNeedShow = autoChangePage instanceof Boolean && !(Boolean) autoChangePage
                    && !mPresenter.isLastQuiz();
        }
        return isNeedShow;
    }

    private boolean isShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        // A missing quiz counts as having no result shown.
        return quiz != null && quiz.isShowResult();
    }

    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            quiz.setShowResult(true);
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.JS_SHOW_BRUSH_RESULT")
    private void showBrushResult(int position) {
        if (position == mPosition) {
            showResponseResult();
        }
    }

    /**
     * 初始化结果面板按钮
     * 1. 已显示结果则直接显示结果面板，需要确认按钮时显示“确定”按钮
     * 2. 最后一题显示提交按钮：未显示结果时先显示结果再延迟提交，否则直接提交
     */
    @ReceiveEvents(name = "ele.measure.problem.JS_SHOW_RESULT_OR_SUBMIT_BUTTON")
    private void showResultOrSubmitBtn(int position) {
        if (position == mPosition && mPresenter != null) {
            // The view is looked up here, so it stays null until this event arrives for this
            // position.
            mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
            // An already shown result wins over the confirm branch, so a repeated event does not
            // show the confirm button again.
            if (isShowResult()) {
                showResponseResult();
            } else if (isNeedShowConfirmBtn()) {
                enableConfirmBtn(mPosition);
                mTvSubmitAnswer.setVisibility(View.VISIBLE);
                mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastDoubleClick(v.getId())) {
                            return;
                        }
                        showResponseResult();
                    }
                });
            }
            // This runs after the branches above. On the last quiz it sets the text to submit and
            // replaces any listener, even if showResponseResult has just run. isNeedShowConfirmBtn
            // is false on the last quiz, so the two listeners never both get set.
            if (mPresenter.isLastQuiz()) {
                enableConfirmBtn(mPosition);
                mTvSubmitAnswer.setVisibility(View.VISIBLE);
                mTvSubmitAnswer.setText(R.string.hyee_submit);
                mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastDoubleClick(v.getId())) {
                            return;
                        }
                        // If the result is not shown yet, the tap reveals it and posts
                        // SUBMIT_PAPER 1200 ms later. Because showResponseResult marks the quiz,
                        // any later tap goes straight to submit.
                        if (!isShowResult()) {
                            showResponseResult();
                            // 先展示作答结果，延迟后再提交试卷
                            Observable.just(null).delay(SHOW_SUBMIT_DIALOG_DELAY_TIME, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Object>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void call(Object o) {
                                            EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                                        }
                                    });
                        } else {
                            EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                        }
                    }
                });
            }
        }
    }

}
