/*
 * Shared dialog for submitting a paper. It uses one layout whose loading panel and confirm panel
 * are switched by visibility. afterCreate builds a SubmitPresenter from the problem service, the
 * scheduler provider and the restored context and config, then sets up the views. Because of that
 * order, subclasses that call super first have both ready. The presenter drives the dialog through
 * the SubmitContract.View callbacks. Paths that succeed end in submitSuccessAndExit, and the
 * presenter is unsubscribed on detach.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The type Base submit dialog fragment.
 */
public abstract class BaseSubmitDialogFragment extends BasePbmDialogFragment implements SubmitContract.View {

    /**
     * The M ll confirm.
     */
    protected LinearLayout mLlConfirm;
    /**
     * The M tv confirm title.
     */
    protected TextView mTvConfirmTitle;
    /**
     * The M tv confirm content.
     */
    protected TextView mTvConfirmContent;
    /**
     * The M tv confirm cancel.
     */
    protected TextView mTvConfirmCancel;
    /**
     * The M tv confirm sure.
     */
    protected TextView mTvConfirmSure;
    /**
     * The M rl loading.
     */
    protected RelativeLayout mRlLoading;
    /**
     * The M tv loading content.
     */
    protected TextView mTvLoadingContent;
    /**
     * The M presenter.
     */
    protected SubmitContract.Presenter mPresenter;
    /**
     * The M problem context.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    /**
     * The M measureProblemConfig.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * The M disable back.
     */
    protected boolean mDisableBack;

    /**
     * Instantiates a new Base submit dialog fragment.
     */
    public BaseSubmitDialogFragment() {
    }

    /**
     * Hands the presenter the restored problem context and config, so those fields must be set
     * before afterCreate runs.
     */
    private void initPresenter() {
        mPresenter = new SubmitPresenter(this, ExamDataLayerHelper.INSTANCE.getProblemService(), SchedulerProvider.getInstance(),
                mProblemContext, mMeasureProblemConfig);
    }

    /**
     * Single-button message used by the repeat-submit and network-error paths. It hides the title
     * and cancel views and replaces both the click listener and the label of the confirm button.
     */
    private void showSingleDialog(int string, View.OnClickListener onClickListener) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(string);
        mTvConfirmSure.setOnClickListener(onClickListener);
        mTvConfirmSure.setText(R.string.hy_pbm_confirm);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter is built before the views. Subclasses start submitting only after calling
        // this, so both already exist by then.
        initPresenter();
        initView();
    }


    /**
     * The key listener reads mDisableBack when each event arrives, so a later call changes
     * behaviour without adding another listener. The back key is consumed only while the flag is
     * true. Touch-outside cancel is set to the opposite of the flag.
     */
    @Override
    public void disableBack(boolean disable) {
        mDisableBack = disable;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && mDisableBack;
            }
        });
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }


    @Override
    public void handleRepeatSubmit() {
        // Confirming goes to the result screen with a null exam. Back is disabled, so the user has
        // to confirm.
        showSingleDialog(R.string.hyee_repeat_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessAndExit(null);
            }
        });
        disableBack(true);
    }

    /**
     * Init view.
     */
    protected void initView() {
        // Looks up all shared views. Subclasses call this via super before touching these fields.
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);
        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);

        // The default cancel label. The auto and no-confirm variants hide this view.
        mTvConfirmCancel.setText(R.string.hyee_continue_response);
    }

    @Override
    public boolean isViewAdd() {
        return isAdded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter can be null if the fragment detaches before afterCreate has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onSubmitError(String errorMsg) {
        // Shows the message, then closes the dialog.
        showMessage(errorMsg);
        dismiss();
    }

    @Override
    public void setLoadingContent(int resId) {
        mTvLoadingContent.setText(resId);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Deactivating only hides the loading panel; it does not bring the confirm panel back.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetErrorDialog() {
        // Confirming only dismisses the dialog, leaving the user on the answering screen.
        showSingleDialog(com.nd.ele.android.measure.problem.R.string.hyee_network_error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Opens the result screen, then finishes the host activity. userExam may be null.
     */
    protected void submitSuccessAndExit(UserExam userExam) {
        ExamResultManager.gotoResult(getActivity(), mProblemContext, mMeasureProblemConfig, userExam);
        getActivity().finish();
    }
}
