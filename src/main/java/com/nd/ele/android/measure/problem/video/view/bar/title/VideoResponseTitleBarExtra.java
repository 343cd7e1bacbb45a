/*
 * Title bar for the video answering screen, with back, answer-card and mark controls. A drama
 * viewer registered in onCreate receives flow events. The first quiz-ready event reveals the card
 * and mark views, each pager change refreshes the position counter and mark state, and an exit
 * attempt either closes the answer card or asks for confirmation. The mark toggle stores its flag
 * both in local storage and on the user's answer, and updateQuizMark reads it back for each
 * position.
 */
package com.nd.ele.android.measure.problem.video.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.view.bar.title.ExamBaseTitleBarExtra;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

public class VideoResponseTitleBarExtra extends ExamBaseTitleBarExtra {

    private TextView mTvAnswerCard;
    private TextView mTvMark;
    /**
     * Starts true in the constructor and is cleared by the first ON_PREPARE_QUIZ_READY, so later
     * ready events do not re-run the setup.
     */
    protected boolean mIsFirstPrepareQuiz;
    /**
     * Created at field initialisation, so it already exists when onCreate registers it; the super
     * call keeps the base viewer's own event handling.
     */
    protected DramaViewer mTitleBarDramaViewer = new BaseTitleBarDramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        // Setup is passed position 0, so the counter and mark first reflect the
                        // first quiz.
                        firstPrepareQuizReady(0);
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                    updateQuizPosition(mTvAnswerCard, position);
                    updateQuizMark(position);
                    break;
                // Raised by the back button: an open answer card is closed first, and only
                // otherwise is the exit dialog shown.
                case "problem.ON_TRY_EXIT":
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                    } else {
                        showExitDialog();
                    }
                    break;
            }
        }
    };

    public VideoResponseTitleBarExtra() {
        mIsFirstPrepareQuiz = true;
    }

    protected void firstPrepareQuizReady(int position) {
        updateQuizMark(position);
        updateQuizPosition(mTvAnswerCard, position);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);
    }

    /**
     * Null entries are ignored, and errors from showing a quiz result are dropped without any
     * view; every other error is forwarded as an ON_SHOW_ERROR_VIEW event carrying the entry.
     */
    @Override
    protected void handleCommonError(ProblemErrorEntry problemErrorEntry) {
        if (problemErrorEntry == null) {
            return;
        }
        switch (problemErrorEntry.getErrorEventName()) {
            case "problem.ON_SHOW_QUIZ_RESULT":
                break;
            default:
                postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW",
                        Arguments.create()
                                .putSerializable("problem.core.PROBLEM_ERROR_ENTRY", problemErrorEntry)
                        .get()));
                break;
        }
    }

    /**
     * Flips the mark on the current quiz. The new value is !isSelected(), read before the view is
     * toggled, so the save, the answer extra and the view all get the same value; for an unmarked
     * quiz all three become true. Moving setSelected earlier would store the opposite value. Fast
     * double clicks are ignored.
     */
    protected void handleMarkClick() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        ProblemContext problemContext = getProblemContext();
        int currentQuizPosition = getNotifyListener().getCurrentQuizPosition();
        // Creates an answer if none exists, so a quiz can be marked before it is answered; the
        // null check covers the case where none is returned.
        final Answer userAnswerIfNullCreate = problemContext.getUserAnswerIfNullCreate(currentQuizPosition);
        if (userAnswerIfNullCreate != null) {
            ExamAnswerRestoreManager.saveLocalMarksInfo(getProblemContext(), mMeasureProblemConfig, !mTvMark.isSelected(),
                    getNotifyListener().getCurrentQuizPosition()).subscribe();
            userAnswerIfNullCreate.putSerialExpand("USER_ANSWER_MARK", !mTvMark.isSelected());
            mTvMark.setSelected(!mTvMark.isSelected());
        }
    }

    protected void initView() {
        TextView btnBack = findView(R.id.tv_back);
        mTvAnswerCard = findView(R.id.tv_card);
        mTvMark = findView(R.id.tv_mark);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent("problem.ON_TRY_EXIT");
            }
        });
        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    showAnswerCard(mTvAnswerCard);
                }
            }
        });
        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMarkClick();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findView calls look up views in it.
        setContentView(R.layout.hyee_video_extra_response_title_bar);
        registerDramaViewer(mTitleBarDramaViewer);
        initView();
    }

    /**
     * Confirming posts ON_VIDEO_SURE_EXIT; cancelling posts nothing and leaves the session open.
     */
    protected void showExitDialog() {
        String dialogTag = "showExitDialog";
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);

                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isOk) {
                        if (isOk) {
                            postEvent("ele.exam.ON_VIDEO_SURE_EXIT");
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_exit));
                dialog.setContent(getActivity().getString(R.string.hyee_exercise_exit_tip));
                return dialog;
            }
        }, dialogTag);
    }

    /**
     * A missing answer, or a mark flag stored as null, both show as unmarked, since the stored
     * Boolean may be null.
     */
    protected void updateQuizMark(int position) {
        Answer userAnswer = getProblemContext().getUserAnswer(position);
        Boolean mark = false;
        if (userAnswer != null) {
            mark = (Boolean) userAnswer.getSerialExpand("USER_ANSWER_MARK");
        }
        mTvMark.setSelected(mark != null ? mark : false);
    }
}
