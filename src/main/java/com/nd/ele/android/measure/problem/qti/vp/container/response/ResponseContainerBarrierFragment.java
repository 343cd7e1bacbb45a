/*
 * Container fragment for pass-barrier answering. It creates a ResponseBodyBarrierFragment for each
 * problem position, turns off swiping in the problem pager, and shows a countdown timer and the
 * exam name in its header. A ResponseContainerPresenter is created and started once the base
 * afterCreate has run. setTimerValue and setTimerVisible are the view callbacks that update the
 * timer. Back presses open BarrierExitDialogFragment. The EXAM_TIME_OUT bus event opens
 * AutoSubmitDialogFragment unless a dialog tagged NoConfirmSubmitDialogFragment is already
 * showing.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBarrierFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class ResponseContainerBarrierFragment extends BaseContainerFragment {

    private TextView mTvTimer;

    /**
     * Threshold in seconds: when the remaining total is at or below it, the timer text switches to
     * the warning colour.
     */
    private static final int TIME_WARN_VALUE = 30;

    private TextView mTvTitle;

    public ResponseContainerBarrierFragment() {
        // Never executed; only keeps the Hack class referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initPresenter() {
        // The presenter gets this fragment as its view and the config read by the base class. It
        // is started right away, and the header callbacks below are its way back into the UI.
        this.mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        this.mPresenter.start();
    }

    public static ResponseContainerBarrierFragment newInstance(MeasureProblemConfig config) {
        // Puts the config under the same key the activity uses, which is where
        // mMeasureProblemConfig is read from.
        return FragmentBuilder.create(new ResponseContainerBarrierFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container_barrier;
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig config) {
        // Every page is a barrier body, whatever the response type.
        return ResponseBodyBarrierFragment.newInstance(mProblemContext, config, position);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = findView(R.id.tv_timer);
        mTvTitle = findView(R.id.tv_title);
        // Swiping is disabled, so the user cannot move between problems by gesture.
        mVpProblem.setPagingEnabled(false);
    }

    @Override
    protected void onBackPressed() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return BarrierExitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "BarrierExitDialogFragment");

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setTimerValue(long totalSeconds, String durationStr) {
        // Example: at 45 seconds the colour is left as it is; at 30 or at 12 it turns to the
        // warning colour. Nothing in this class sets it back, so the warning colour stays for all
        // later values.
        if (totalSeconds <= TIME_WARN_VALUE) {
            mTvTimer.setTextColor(AppContextUtil.getColor(R.color.hyee_header_time_warn));
        }
        mTvTimer.setText(durationStr);
    }

    @Override
    public void setTimerVisible(boolean isVisible) {
        mTvTimer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAnswerConflictDialog() {

    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    public void showAutoSubmitDialog() {
        // isAdded keeps the bus-delivered time-out from reaching getActivity while the fragment is
        // detached.
        if (isAdded()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // When a no-confirm submit dialog is already open, the auto-submit dialog is not
            // stacked on top of it; that case is only logged.
            if (FragmentUtils.isVisible(fragmentManager, "NoConfirmSubmitDialogFragment")) {
                Ln.e("NoConfirmSubmitDialogFragment is visible");
            } else {
                DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        return AutoSubmitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
                    }
                }, "AutoSubmitDialogFragment");
            }
        }
    }

    @Override
    public void showTitleBar(int position) {
        super.showTitleBar(position);
        // The header title comes from the config's exam name and is set after the base class has
        // drawn its title bar.
        mTvTitle.setText(mMeasureProblemConfig.getExamName());
    }
}
