/*
 * Container fragment for normal and brush answering. It builds a body fragment for each problem
 * position, chosen by response type, and adds a timer, a submit button and a mark toggle to the
 * header. A manual submit can start from the button or from the SUBMIT_PAPER bus event, and an
 * automatic submit starts from EXAM_TIME_OUT. Each of the two submit dialogs declines to open
 * while the other is visible. Marking flips the toggle and passes the new state to the
 * ResponseContainerPresenter. The toggle is read again from the current answer's USER_ANSWER_MARK
 * extra whenever the quiz position changes or the title bar is shown.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBrushFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyNormalFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.ExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class ResponseContainerFragment extends BaseContainerFragment {

    private TextView mTvTimer;
    private TextView mTvSubmit;
    private TextView mTvMark;

    public ResponseContainerFragment() {
        // Never executed; only keeps the Hack class referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initPresenter() {
        // The presenter is created after the base afterCreate, with this fragment as its view. The
        // mark and answer-conflict handlers below call into it.
        this.mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        this.mPresenter.start();
    }

    private void isShowGuideDialog(int quizPosition) {
        if (mProblemContext.getQuiz(quizPosition) == null) {
        }

    }

    public static ResponseContainerFragment newInstance(MeasureProblemConfig config) {
        return FragmentBuilder.create(new ResponseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    /**
     * Runs both from the submit button and when the SUBMIT_PAPER event is posted on the bus.
     */
    @ReceiveEvents(name = "ele.measure.problem.SUBMIT_PAPER")
    private void showManualSubmitDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // If the time-out dialog is already up, the manual one is skipped and only logged, so the
        // two submit dialogs are never shown together.
        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
        } else {
            DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public DialogFragment build() {
                    return ManualSubmitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
                }
            }, "ManualSubmitDialogFragment");
        }
    }

    private void updateQuizMark(int quizPosition) {
        // Defaults to unmarked when the position has no user answer yet.
        Boolean isMark = false;
        Answer answer = mProblemContext.getUserAnswer(quizPosition);
        if (answer != null) {
            // The mark is kept as an extra on the answer and may be missing. In that case the cast
            // yields null and the check below keeps the toggle off. Example: an answer without the
            // extra gives null, so setSelected(false).
            isMark = (Boolean) answer.getSerialExpand("USER_ANSWER_MARK");
        }
        mTvMark.setSelected(isMark == null ? false : isMark.booleanValue());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container;
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig config) {
        BaseBodyFragment fragment;
        // BRUSH gets the brush body. Any other type that reaches this container gets the normal
        // body.
        if (config.getMeasureResponseType() == MeasureResponseType.BRUSH) {
            fragment = ResponseBodyBrushFragment.newInstance(mProblemContext, config, position);
        } else {
            fragment = ResponseBodyNormalFragment.newInstance(mProblemContext, config, position);
        }
        return fragment;
    }

    protected void handleMarkClick() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // The toggle is flipped first, and the presenter receives the state after the flip.
        // Example: unselected becomes selected, then handleMarkClick(true) is called.
        mTvMark.setSelected(!mTvMark.isSelected());
        mPresenter.handleMarkClick(mTvMark.isSelected());
        // The analytics event is recorded only for exam module types.
        if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_flag");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = findView(R.id.tv_timer);
        mTvSubmit = findView(R.id.tv_submit);
        mTvMark = findView(R.id.tv_mark);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Returns early when FastClickUtil reports a fast repeat click, before any dialog
                // is built.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                showManualSubmitDialog();
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // This check passes the view id, unlike the submit listener's check.
                // handleMarkClick then runs its own check without an id.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                handleMarkClick();
            }
        });
    }

    @Override
    protected void onBackPressed() {
        // Back opens ExitDialogFragment here, where the barrier container opens
        // BarrierExitDialogFragment.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return ExitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "ExitDialogFragment");
    }

    @Override
    protected void onQuizPositionChange(int quizPosition) {
        super.onQuizPositionChange(quizPosition);
        // Resyncs the mark toggle to the quiz now shown, after the base class has handled the
        // position change.
        updateQuizMark(quizPosition);
        isShowGuideDialog(quizPosition);
    }

    @Override
    public void setTimerValue(long totalSeconds, String durationStr) {
        // Unlike the barrier container, this ignores totalSeconds and applies no warning colour;
        // only the formatted text is shown.
        mTvTimer.setText(durationStr);
    }

    @Override
    public void setTimerVisible(boolean isVisible) {
        mTvTimer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAnswerConflictDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                // The sure button gets the hyee_answer_remote text and cancel gets the
                // hyee_answer_local text. Whichever is clicked, the listener passes isSure
                // straight to the presenter to settle the conflict.
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return true;
                    }

                    @Override
                    public void onClick(boolean isSure) {
                        mPresenter.onHandleAnswerConflict(isSure);
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_tip));
                dialog.setContent(getActivity().getString(R.string.hyee_answer_conflict));
                dialog.setSureStr(getActivity().getString(R.string.hyee_answer_remote));
                dialog.setCancelStr(getActivity().getString(R.string.hyee_answer_local));
                return dialog;
            }
        }, "showAnswerConflictDialog");
    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    public void showAutoSubmitDialog() {
        // Mirrors the barrier container but checks for the manual submit dialog instead. isAdded
        // guards against the time-out event arriving while the fragment is detached.
        if (isAdded()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (FragmentUtils.isVisible(fragmentManager, "ManualSubmitDialogFragment")) {
                Ln.e("ManualSubmitDialogFragment is visible");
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
        // The submit and mark controls appear only once the title bar is shown, and the mark is
        // synced to that position right away.
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);
        updateQuizMark(position);
        isShowGuideDialog(position);
    }
}
