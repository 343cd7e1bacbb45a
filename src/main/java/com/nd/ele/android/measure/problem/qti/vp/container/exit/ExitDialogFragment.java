/*
 * Exit confirmation that uploads pending answers before closing the activity. afterCreate builds
 * an ExitPresenter from the restored context and config, then sets up the views. Confirming calls
 * the presenter, which shows loading through setLoadingIndicator/setLoadingContent and reports
 * onSaveSuccess or onSaveFail. Both results finish the host activity after a short delay, and
 * onDetach cancels a save that is still pending.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 退出答题Fragment
 */

public class ExitDialogFragment extends BasePbmDialogFragment implements ExitContract.View {

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected ExitContract.Presenter mPresenter;
    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        DialogFragment dialogFragment = (DialogFragment) FragmentBuilder.create(new ExitDialogFragment())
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
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, SchedulerProvider.getInstance(), mProblemContext, mMeasureProblemConfig);
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);

        mTvConfirmTitle.setText(R.string.hyee_exit);
        // The exam tip appears only while the user's finish time is still ahead and the module is
        // not an exercise; otherwise the exercise tip is shown.
        if (isShowTimer() && !MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType())) {
            mTvConfirmContent.setText(R.string.hyee_exam_exit_tip);
        } else {
            mTvConfirmContent.setText(R.string.hyee_exercise_exit_tip);
        }
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dismiss();
            }
        });
        // The presenter may call onSaveSuccess right away when there is nothing to submit.
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                mPresenter.start();
            }
        });
    }

    /**
     * 用户结束时间是否还未到(按服务器时间计算)
     */
    private boolean isShowTimer() {
        long currentTime = ServerTimeUtils.getServerTimeMillis();
        // Remaining whole seconds by server time; integer division turns anything under 1000 ms
        // into 0, e.g. 5,500 ms gives 5 (true) and 800 ms gives 0 (false).
        long durationRemaining = (mMeasureProblemConfig.getUserFinishTime() - currentTime) / 1000;
        return durationRemaining > 0;
    }

    private void exit() {
        // Same 150 ms delayed finish, with the attachment check because the fragment may be gone
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 150);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the presenter's subscriptions unsubscribes a pending save, so its result is not
        // delivered after detach.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Showing loading hides the confirm block; hiding loading does not bring the confirm block
        // back.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int resId) {
        mTvLoadingContent.setText(resId);
    }

    @Override
    public void onSaveSuccess() {
        exit();
    }

    /**
     * A failed save also closes the activity, in the same way as a successful one.
     */
    @Override
    public void onSaveFail() {
        exit();
    }
}
