/*
 * Shows a per-question submit button for the barrier mode and, once the answer is submitted, a
 * right or wrong badge in its place. afterCreate creates and starts a ResponseBodyPresenter for
 * this position. When onJsLoadQuizFinished fires for a quiz that is not an IcPlayer quiz, the
 * submit area is built, and a tap is handed to the presenter's handleSubmitClick. The presenter
 * calls back through setSubmitAnswerLoadingIndicator, showUndoDialog, showResponseResult and
 * nextQuiz. nextQuiz waits 800 ms, then posts a position change or, on the last quiz, opens the
 * submit-paper dialog; if the fragment is detached at that moment, mIsNextQuizByResume defers the
 * move to onReadyResume.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ResponseBodyBarrierFragment extends BaseBodyFragment {
    /**
     * Milliseconds that nextQuiz waits before moving on. The presenter calls showResponseResult
     * just before nextQuiz, so the right or wrong badge stays on screen for this long first.
     */
    private static final int CHANGE_QUIZ_POSITION_DELAY_TIME = 800;//用于切换题目的延迟时间
    private TextView mTvResponseResult;
    private TextView mTvSubmitAnswer;
    private FrameLayout mFlSubmitAnswer;
    private CircularProgressBar mCpbLoading;
    /**
     * Set by the delayed step in nextQuiz when the fragment is not attached. onReadyResume reads
     * it, clears it and retries the move.
     */
    private boolean mIsNextQuizByResume;

    public ResponseBodyBarrierFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_barrier;
    }

    /**
     * The label is "confirm" only in PASS_BARRIER mode when more quizzes follow; the last quiz,
     * and any other mode, gets "submit". For example, PASS_BARRIER at quiz 3 of 5 gives confirm,
     * and at quiz 5 of 5 gives submit.
     */
    private String getSubmitContent(MeasureResponseType responseType) {
        return getString(responseType == MeasureResponseType.PASS_BARRIER && !mPresenter.isLastQuiz() ?
                R.string.hy_pbm_confirm : R.string.hyee_submit);
    }

    /**
     * 初始化控制器
     */

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    /**
     * 初始化提交按钮
     */
    private void initSubmitView() {
        // Runs from onJsLoadQuizFinished, so the views are looked up again each time it is called.
        // An answer already submitted goes straight to the result badge; otherwise the submit
        // frame is shown and wired to the presenter.
        mTvResponseResult = (TextView) findView(R.id.tv_response_result);
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbLoading = (CircularProgressBar) findView(R.id.cpb_loading);

        if (isSubmit()) {//已经提交了用户答案
            showResponseResult();
        } else {
            //提交按钮的 pad和phone展示方式不同 所以在这里区分一下
            if (mIsPad) {
                setSubmitLayoutPadSize();
            }
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // A second quick tap on the same view is dropped, so one tap cannot start two
                    // submissions.
                    if (FastClickUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }

                    mPresenter.handleSubmitClick();
                }
            });
        }

        // The label is set on both branches, including when the answer was already submitted and
        // the frame stays hidden.
        mTvSubmitAnswer.setText(getSubmitContent(mMeasureProblemConfig.getMeasureResponseType()));
    }

    /**
     * A position with no user answer yet counts as not right.
     */
    private boolean isRight() {
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        if (answer != null) {
            return answer.isRight();
        }

        return false;
    }

    /**
     * A position with no user answer yet counts as not submitted, so the submit button is shown.
     */
    private boolean isSubmit() {
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        if (answer != null) {
            return answer.isSubmitted();
        }
        return false;
    }

    /**
     * 根据参数生成相应的Fragment
     *
     * @param problemContext
     * @param measureProblemConfig
     * @param position
     * @return
     */
    public static ResponseBodyBarrierFragment newInstance(ProblemContext problemContext,
                                                          MeasureProblemConfig measureProblemConfig, int position) {
        ResponseBodyBarrierFragment fragment = FragmentBuilder.create(
                new ResponseBodyBarrierFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
        return fragment;
    }

    private void setSubmitLayoutPadSize() {
        ViewGroup.LayoutParams layoutParams = mFlSubmitAnswer.getLayoutParams();
        // On pads the frame is one third of the first value that getScreenDimention returns; for
        // example, 1536 gives 512.
        layoutParams.width = AndroidUtil.getScreenDimention(getContext())[0] / 3;
        mFlSubmitAnswer.setLayoutParams(layoutParams);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter must exist before start. onJsLoadQuizFinished and the delayed nextQuiz
        // step check mPresenter for null, so they do nothing if they run before this point.
        initPresenter();
        mPresenter.start();
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
        // 是否加载进度指示器
        mCpbLoading.setVisibility(active ? View.VISIBLE : View.GONE);
        // While loading, the text is cleared so only the spinner shows. When loading stops, the
        // label is rebuilt by the same rule as initSubmitView.
        mTvSubmitAnswer.setText(active ? null : getSubmitContent(mMeasureProblemConfig.getMeasureResponseType()));
        // 显示的同时需设置（禁止）不可点击
        mTvSubmitAnswer.setClickable(!active);
    }

    @Override
    protected void onJsLoadQuizFinished(int position) {
        super.onJsLoadQuizFinished(position);

        // IcPlayer quizzes get no submit area from this fragment, and neither does a call that
        // arrives before the presenter exists.
        if (mPresenter != null && !QtiPaperManager.isIcPlayerQuiz(mPosition)) {
            // 初始化提交按钮
            initSubmitView();
        }

    }

    @Override
    public void showUndoDialog() {
        // The presenter shows this when submit is tapped while the answer is not done, and returns
        // without submitting. The dialog is built by the builder below and tagged
        // "showUndoDialog".
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                        dialog.setTitle(getActivity().getString(R.string.hy_pbm_quiz_input_confirm));
                        dialog.setContent(getActivity().getString(R.string.hyee_undo_tip));
                        return dialog;
                    }
                }, "showUndoDialog");
    }


    @Override
    public void showResponseResult() {
        // Reached both from initSubmitView for an answer already submitted and from the presenter
        // after a successful submit. The player API call goes to the page before the submit frame
        // is swapped for the badge.
        invokeJsCode("QtiPlayerApi.setLock()");
        mFlSubmitAnswer.setVisibility(View.GONE);
        mTvResponseResult.setVisibility(View.VISIBLE);
        boolean isRight = isRight();
        mTvResponseResult.setText(isRight ? R.string.hyee_right : R.string.hyee_error);
        int drawableId = isRight ? R.drawable.hyee_answer_right : R.drawable.hyee_answer_error;
        // The drawable goes in the top slot, above the right or wrong text.
        mTvResponseResult.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    public void showSubmitPaperDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // If the auto-submit dialog is already visible, only an error is logged, so the no-confirm
        // submit dialog never opens on top of it.
        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
        } else {
            DialogUtils.safeShowDialogFragment(fragmentManager,
                    new DialogUtils.IDialogBuilder<DialogFragment>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public DialogFragment build() {
                            return NoConfirmSubmitDialogFragment.newInstance(mProblemContext,
                                    mMeasureProblemConfig);
                        }
                    }, "NoConfirmSubmitDialogFragment");
        }
    }

    /**
     * 根据是否是最后一题进行切换
     * 1. 不是最后题目，进行下一题切换
     * 2. 最后一题就进行显示弹框
     */
    @Override
    public void nextQuiz() {
        //延迟切换题目
        Observable.just(null).delay(CHANGE_QUIZ_POSITION_DELAY_TIME, TimeUnit.MILLISECONDS)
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
                        // The delay runs on the io scheduler and is observed on the main thread,
                        // so this check runs on the main thread 800 ms after the call. By then the
                        // fragment may have been removed.
                        if (isAdded() && getActivity() != null && mPresenter != null) {
                            // For example, at position 2 of a paper that is not yet at its last
                            // quiz, the event carries 3. On the last quiz, the paper submit dialog
                            // opens instead.
                            if (mPresenter.isLastQuiz()) {
                                // 最后一题 提示信息/提交
                                showSubmitPaperDialog();
                            } else {
                                // 主动下一题
                                EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", mPosition + 1);
                            }
                        } else {
                            // The move could not be made while detached. When the user comes back
                            // to this page, onReadyResume runs nextQuiz again.
                            mIsNextQuizByResume = true;
                        }
                    }
                });
    }

    @Override
    protected void onReadyResume() {

        super.onReadyResume();
        Ln.d("onReadyResume");
        // The flag is cleared before nextQuiz, which sets it again only if the fragment is detached
        // when its delay ends, so each resume moves on only once.
        if (mIsNextQuizByResume) {
            mIsNextQuizByResume = false;

            nextQuiz();
        }
        // A spinner still showing on resume is turned off, which also restores the label and makes
        // the button clickable again.
        if (mCpbLoading != null && mCpbLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }


    }

}
