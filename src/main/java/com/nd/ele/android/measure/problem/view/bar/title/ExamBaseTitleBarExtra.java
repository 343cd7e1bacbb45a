/*
 * Gives problem screens shared title-bar behaviour: it keeps a MeasureProblemConfig, handles
 * framework error events, and shows or hides the answer-card popup and a loading dialog. The
 * config is restored in onCreate from the bundle written by onSaveInstanceState, and the start
 * event can later replace it. The inner BaseTitleBarDramaViewer receives framework events and
 * passes errors to handleError, which picks either the disabled-joining dialog or the subclass's
 * handleCommonError. Media playback is paused in onPause and finished on quiz page changes.
 * showAnswerCard reads the config, so one of those two sources must have set it first.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.card.ExamCardPpwHelper;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.extras.view.dialog.ProblemLoadingDialog;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通用的标题栏Extra,负责组织标题栏的公共行为. 业务差异化处理可去继承该类处理
 */
public abstract class ExamBaseTitleBarExtra extends ProblemExtra {
    protected ExamCardPpwHelper mAnswerCard;
    protected MeasureProblemConfig mMeasureProblemConfig;
    protected ProblemLoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the config under the same key that onSaveInstanceState writes, so the value
        // survives recreation until a start event brings a newer one.
        mMeasureProblemConfig = (MeasureProblemConfig) savedInstanceState.getSerializable("MEASURE_PROBLEM_CONFIG");
    }


    /**
     * 错误处理基本方法,子类可以处理独特的错误,而将共有的错误交付于 #handleCommonError()
     *
     * @param problemErrorEntry
     */
    protected void handleError(ProblemErrorEntry problemErrorEntry) {
        // A missing entry or an entry without a throwable is ignored silently, and no dialog is
        // shown.
        if (problemErrorEntry == null) {
            return;
        }
        Throwable throwable = problemErrorEntry.getThrowable();
        if (throwable == null) {
            return;
        }
        if (throwable instanceof InternalServerException) {
            InternalServerException serverException = (InternalServerException) throwable;

            // Only this one server code gets its own dialog; every other server code, and any
            // throwable that is not an InternalServerException, goes to handleCommonError.
            switch (serverException.getCode()) {
                case "WAF/AUXO_EXAM_NEEDJOINING_DISABLED":
                    showDisableDialog();

                    break;
                default:
                    handleCommonError(problemErrorEntry);
                    break;
            }
        } else {
            handleCommonError(problemErrorEntry);
        }
    }

    /**
     * Subclasses decide how every error other than the disabled-joining code is shown.
     */
    protected abstract void handleCommonError(ProblemErrorEntry problemErrorEntry);


    protected void showDisableDialog() {
        // The dialog is built lazily through the builder under the tag "showDisableDialog";
        // confirming posts problem.ON_EXIT, and dismissing with isOk false does nothing further.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @SuppressWarnings("checkstyle:anoninnerlength")
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, false);

                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isOk) {
                        if (isOk) {
                            postEvent("problem.ON_EXIT");
                        }
                    }
                });
                dialog.setContent(getString(R.string.hyee_disable_ask_admin));
                return dialog;
            }
        }, "showDisableDialog");


    }

    /**
     * Non-static inner class, so it writes the outer mMeasureProblemConfig and calls the outer
     * handleError directly.
     */
    public class BaseTitleBarDramaViewer extends DramaViewer {

        protected BaseTitleBarDramaViewer() {
        }

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_START":
                    MeasureProblemConfig measureProblemConfig = getMeasureProblemConfig(event);
                    // A start event whose bundle lacks a valid config keeps the config restored
                    // earlier instead of clearing it.
                    if (measureProblemConfig != null) {
                        mMeasureProblemConfig = measureProblemConfig;
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    // Ends playback through the shared MediaPlayHelper whenever the quiz page
                    // changes.
                    MediaPlayHelper.getInstance().finish();
                    break;

                case "problem.core.ON_ERROR":
                    handleError((ProblemErrorEntry) event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY"));
                    break;
                default:
                    break;
            }
        }

    }

    protected MeasureProblemConfig getMeasureProblemConfig(IEvent event) {
        Serializable config = event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
        // Returns null when the key is absent or holds some other Serializable type.
        if (config != null && config instanceof MeasureProblemConfig) {
            return (MeasureProblemConfig) config;
        }
        return null;
    }


    protected void updateQuizPosition(TextView tvPosition, int quizIndex) {
        // quizIndex is zero-based and the display is one-based. For example, index 9 of 20 shows
        // 10 and 20, and the colour span covers the first String.valueOf(10).length() = 2
        // characters.
        int curQuizIndex = quizIndex + 1;
        int totalQuizIndex = getProblemContext().getCurrentQuizCount();
        SpannableString quizPosSp = new SpannableString(getString(R.string.hyee_quiz_current_position,
                curQuizIndex,
                totalQuizIndex));
        quizPosSp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hyee_quiz_cur_position)),
                0,
                String.valueOf(curQuizIndex).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPosition.setText(quizPosSp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses shared media whenever the host pauses, in addition to the finish on page change.
        MediaPlayHelper.getInstance().pause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current config, including one replaced by a start event, for onCreate to
        // restore.
        outState.putSerializable("MEASURE_PROBLEM_CONFIG", mMeasureProblemConfig);
    }

    /**
     * 显示答题卡
     *
     * @param anChoor 定位view
     */
    protected void showAnswerCard(TextView anChoor) {
        // Does nothing when there is no activity or it is finishing, so no popup is attached to a
        // dying window.
        if (getActivity() != null && !getActivity().isFinishing()) {

            // 添加答题卡(ppw)
            ArrayList<AnswerCardInfo> answerCardInfos = getProblemContext().getProblemType() == 16
                    ? ExamCacheManager.getInstance().getErrorAnswerCardInfoList()
                    : ExamCacheManager.getInstance().getAnswerCardInfoList();
            // Each call creates a new helper and replaces mAnswerCard, so dismissAnswerCard and
            // isAnswerCardShowing act on the most recent popup only.
            mAnswerCard = new ExamCardPpwHelper(getActivity(), getNotifyListener(), getProblemContext(),
                    answerCardInfos, mMeasureProblemConfig.getMeasureModuleType());
            mAnswerCard.show(anChoor, R.style.HyPbmAnimFromRight);

        }
    }


    /**
     * 收起答题卡
     */
    protected void dismissAnswerCard() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // ppw添加的方式
            if (mAnswerCard != null) {
                mAnswerCard.getAnswerCardPopupWindow().dismiss();
            }
        }


    }

    /**
     * Returns false when no card has been created yet or the activity is gone or finishing.
     */
    protected boolean isAnswerCardShowing() {
        boolean showing = false;
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mAnswerCard != null) {
                return mAnswerCard.getAnswerCardPopupWindow().isShowing();
            }
        }
        return showing;
    }


    /**
     * 显示Loading Dialog
     */
    protected void showLoadingDialog(final int contentId, final boolean canCancel) {
        // The builder stores the dialog in mLoadingDialog so dismissLoadingDialog can reach it;
        // contentId must be a string resource id.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                mLoadingDialog = ProblemLoadingDialog.newInstance();
                mLoadingDialog.setContent(getActivity().getString(contentId));
                mLoadingDialog.setProgressBar(true);
                mLoadingDialog.setCanCancel(canCancel);
                return mLoadingDialog;
            }
        }, "showLoadingDialog");
    }

    /**
     * 隐藏Loading Dialog
     */
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            // Dismissing with state loss allowed lets this run after the host has saved its state;
            // the field keeps its reference afterwards.
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }
}
