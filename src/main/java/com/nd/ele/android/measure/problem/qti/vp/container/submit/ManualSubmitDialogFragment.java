/*
 * Confirmation dialog for a submission the user starts. It shows how many questions are still
 * unanswered; cancel dismisses it and confirm starts a non-automatic submission. On success it
 * goes straight to the result screen.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 手动提交试卷
 */
public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    /**
     * Instantiates a new Manual submit dialog fragment.
     */
    public ManualSubmitDialogFragment() {
    }

    /**
     * Subtracts the done count from the total. A positive remainder is formatted into the message
     * with its digits coloured, and zero or less gives the all-done message.
     */
    private SpannableString getContent() {
        int undoCount = mProblemContext.getQuizTotalCount() - mProblemContext.getDoneCount();
        if (undoCount > 0) {
            String content = AppContextUtil.getString(R.string.hyee_submit_done, undoCount);
            SpannableString spannableString = new SpannableString(content);
            // The span starts where the placeholder sits in the unformatted template. This holds
            // as long as no text before the placeholder changes length when formatted. For
            // example, 20 total and 17 done give 3, so one character is coloured.
            int start = AppContextUtil.getString(R.string.hyee_submit_done).indexOf("%1$d");
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)),
                    start, start + String.valueOf(undoCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        return new SpannableString(AppContextUtil.getString(R.string.hyee_submit_all_done));
    }

    /**
     * New instance dialog fragment.
     * @param problemContext the problem context
     * @param measureProblemConfig the measureProblemConfig
     * @return the dialog fragment
     */
    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_submit);
        mTvConfirmContent.setText(getContent());

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks the submission as made by the user, not by the timer.
                mPresenter.submitAnswerAndPaper(false);
            }
        });
    }


    /**
     * There is no second tap here; success leads directly to the result screen.
     */
    @Override
    public void onSubmitSuccess(UserExam userExam) {
        submitSuccessAndExit(userExam);
    }

}
