/*
 * Submits right away on creation as a non-automatic submission, with no confirmation step.
 * Meanwhile it shows only the loading panel, using the same title and content text as the
 * auto-submit dialog. On success it goes straight to the result screen. Repeat-submit handling
 * stays as in the base class.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 不需二次确认，直接提交试卷.
 */
public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "NoConfirmSubmitDialogFragment";

    /**
     * Instantiates a new No confirm submit dialog fragment.
     */
    public NoConfirmSubmitDialogFragment() {
    }

    /**
     * New instance dialog fragment.
     *
     * @param problemContext       the problem context
     * @param measureProblemConfig the measureProblemConfig
     * @return the dialog fragment
     */
    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Runs after super has built the presenter and views; false marks the submission as not
        // automatic.
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        // Hides the cancel view and the confirm panel, leaving only the loading panel, which the
        // presenter's callbacks then update.
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);

    }

    @Override
    public void onSubmitSuccess(UserExam userExam) {
        submitSuccessAndExit(userExam);
    }
}
