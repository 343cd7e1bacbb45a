/*
 * Dialog shown when the time runs out. It starts an automatic submission as soon as it is created
 * and shows only the loading panel meanwhile. On success it reveals the confirm button, which
 * opens the result screen and finishes the activity. A repeat-submit response counts as success
 * once server time has reached the user's finish time; before that it is reported as a failure.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 自动提交试卷
 */
public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "AutoSubmitDialogFragment";

    /**
     * Instantiates a new Auto submit dialog fragment.
     */
    public AutoSubmitDialogFragment() {
    }

    /**
     * New instance dialog fragment.
     *
     * @param problemContext       the problem context
     * @param measureProblemConfig the measureProblemConfig
     * @return the dialog fragment
     */
    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        // The arguments go under the keys that the base class restores into its @Restore fields.
        return FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Runs after super has built the presenter and views; true marks the submission as
        // automatic.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    public void handleRepeatSubmit() {
        // If the deadline has passed, the earlier submission is accepted as success with a null
        // exam. Otherwise the base error path shows the failure message and dismisses the dialog.
        if (ServerTimeUtils.getServerTimeMillis() >= mMeasureProblemConfig.getUserFinishTime()) {
            onSubmitSuccess(null);
        } else {
            onSubmitError(AppContextUtil.getString(R.string.hyee_submit_fail));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
        // The confirm label changes for the PASS_BARRIER response type.
        if (mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            mTvConfirmSure.setText(R.string.hyee_look_result);
        }
    }

    /**
     * Unlike the other variants, this one waits for a tap. The userExam, which is null on the
     * repeat-submit path, is passed on to the result screen.
     */
    @Override
    public void onSubmitSuccess(final UserExam userExam) {
        mLlConfirm.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessAndExit(userExam);
            }
        });

    }
}
