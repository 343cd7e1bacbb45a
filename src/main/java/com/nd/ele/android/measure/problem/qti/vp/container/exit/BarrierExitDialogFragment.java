/*
 * Confirm dialog for leaving a barrier answer session, built from a ProblemContext and a config
 * that newInstance stores as arguments and @Restore fields read back. initView fills the texts,
 * with the count of unanswered quizzes highlighted in the message. The "quit" button finishes the
 * host activity after a short delay, and "continue" only dismisses the dialog.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 退出答题Fragment
 */

public class BarrierExitDialogFragment extends BasePbmDialogFragment {

    /**
     * Filled from the argument key that newInstance writes.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;

    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        // Both objects are stored as serializable arguments under the keys the @Restore fields
        // use.
        DialogFragment dialogFragment = (DialogFragment) FragmentBuilder.create(new BarrierExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);

        mTvConfirmTitle.setText(R.string.hyee_exit_barrier_title);
        mTvConfirmContent.setText(getExitContent());
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_continue_response);
        // The cancel view carries the quit label and exits, while the sure view carries the
        // continue label and only dismisses.
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                exit();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //继续作答
                dismiss();
            }
        });
    }

    private void exit() {
        // Finishes after 150 ms; the isAdded and activity check covers the fragment being detached
        // during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 150);
    }

    private SpannableString getExitContent() {
        // Unanswered quizzes are the total minus the submitted ones, e.g. 10 total and 7 submitted
        // gives 3.
        int undoCount = mProblemContext.getQuizTotalCount() - mProblemContext.getSubmitCount();
        SpannableString spannableString;
        if (undoCount > 0) {
            String undoTip = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip, undoCount);
            String tip = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip);
            // The span starts where "%1$d" sits in the unformatted template and spans the count's
            // digits ("3" → 1, "12" → 2), so the text before the placeholder must read the same in
            // both strings.
            int startIndex = tip.indexOf("%1$d");
            spannableString = new SpannableString(undoTip);
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)), startIndex, startIndex + String.valueOf(undoCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A count of zero or less falls back to the general exit tip, with no highlighting.
            spannableString = new SpannableString(AppContextUtil.getString(R.string.hyee_exercise_exit_tip));
        }
        return spannableString;
    }
}
