/*
 * Body for the normal mode, whose only control of its own is a submit-paper button on the last
 * quiz. afterCreate creates and starts the presenter, then calls initSubmitBtn.
 * JS_ON_ANSWER_CHANGE events keep the button enabled only while the current answer passes
 * isEnableQuizInputConfirm. The presenter's view callbacks are empty here.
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
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 结果显示面板
 */

public class ResponseBodyNormalFragment extends BaseBodyFragment {

    private TextView mTvSubmitAnswer;

    public ResponseBodyNormalFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body;

    }

    /**
     * 根据参数生成相应的Fragment
     *
     * @param problemContext
     * @param measureProblemConfig
     * @param position
     * @return
     */
    public static ResponseBodyNormalFragment newInstance(ProblemContext problemContext,
                                                          MeasureProblemConfig measureProblemConfig, int position) {
        ResponseBodyNormalFragment fragment = FragmentBuilder.create(
                new ResponseBodyNormalFragment())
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
        // Must come after initPresenter, because initSubmitBtn calls mPresenter.isLastQuiz.
        initSubmitBtn();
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
    }

    /**
     * 初始化提交按钮-这里只处理最后一题的 提交按钮
     *
     */
    private void initSubmitBtn() {
        // Quizzes other than the last, and IcPlayer quizzes, get no button. mTvSubmitAnswer then
        // stays null, so enableConfirmBtn ignores every answer-change event.
        if (mPresenter.isLastQuiz() && !mIsICPlayer) {
            mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
            // Sets the starting enabled state from any answer already present, before the first
            // change event arrives.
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
                    if (FastClickUtil.isFastDoubleClick(v.getId())) {//不允许两次提交
                        return;
                    }
                    // The paper is submitted only through the SUBMIT_PAPER bus event; no
                    // single-question submission happens in this fragment.
                    EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                }
            });
        }

    }


    @ReceiveEvents(name = "ele.measure.problem.JS_ON_ANSWER_CHANGE")
    private void enableConfirmBtn(int position) {
        // Events for other positions are ignored, as is any event before the button exists or when
        // this is not the last quiz.
        if (position == mPosition && mTvSubmitAnswer != null
                && mPresenter != null && mPresenter.isLastQuiz()) {
            Answer answer = mProblemContext.getUserAnswer(mPosition);
            boolean isEnableQuizInputConfirm = QtiAnswerResponseManager.isEnableQuizInputConfirm(
                    answer);
            mTvSubmitAnswer.setEnabled(isEnableQuizInputConfirm);
        }
    }

}
