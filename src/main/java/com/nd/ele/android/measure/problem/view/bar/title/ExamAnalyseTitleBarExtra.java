/*
 * Title bar for the analysis screen, with back, answer-card and an all/error-only switch. A drama
 * viewer registered in onCreate reveals the card on the first quiz-ready event, tracks the
 * position on pager changes and handles exit attempts. Switching the radio group changes the
 * problem type in the shared ProblemContext and posts a reset. Exiting an exercise that has
 * correct questions asks for confirmation, then posts a save event with the list.
 * handleCommonError turns a failure of that save into a plain exit.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.ArrayList;

public class ExamAnalyseTitleBarExtra extends ExamBaseTitleBarExtra {

    private TextView mTvAnswerCard;
    private RadioGroup mRgAnalyse;
    private boolean mIsFirstPrepareQuiz;
    /**
     * True while all questions are analysed and false for error-only; starts true in the
     * constructor.
     */
    private boolean mIsAllAnalyse;
    protected DramaViewer mAnalyseTitleBarDramaViewer = new BaseTitleBarDramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        // The first position comes from the event, so the counter starts at the
                        // quiz the screen opened on.
                        int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                        firstPrepareQuizReady(position);
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                    updateQuizPosition(mTvAnswerCard, position);
                    break;
                case "problem.ON_TRY_EXIT":
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                    } else {
                        // mIsFirstPrepareQuiz still being true means no quiz has been prepared, so
                        // the exit goes straight through; the same happens for any non-exercise
                        // module.
                        if (!mIsFirstPrepareQuiz && MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType())) {
                            ArrayList<CorrectQuestion> correctQuestionList = ExamAnswerRestoreManager.getCorrectQuestionList(problemContext, mMeasureProblemConfig);
                            // With no correct questions there is nothing to save, so the screen
                            // exits without asking.
                            if (correctQuestionList == null || correctQuestionList.isEmpty()) {
                                postEvent("problem.ON_EXIT");
                            } else {
                                showExitDialog(correctQuestionList);
                            }
                        } else {
                            postEvent("problem.ON_EXIT");
                        }
                    }
                    break;
            }
        }
    };


    public ExamAnalyseTitleBarExtra() {
        mIsAllAnalyse = true;
        mIsFirstPrepareQuiz = true;
    }

    /**
     * The switch is offered only when there are errored quizzes to filter to and the cached
     * measure type is not EXAM_CUSTOM.
     */
    private boolean isShowAnalyseSwitch() {
        return getProblemContext().getErrorQuizIndexes() != null &&
                !getProblemContext().getErrorQuizIndexes().isEmpty() &&
                ExamCacheManager.getInstance().getMeasureType() != MeasureModuleType.EXAM_CUSTOM;
    }


    @SuppressWarnings("ALL")
    protected void changeAnalyseType(int checkedId) {
        // Acts only when the checked button differs from the current state, so re-checking the
        // same option triggers no reset; for example, checking rb_error_analyse while in all mode
        // switches to error-only.
        if (checkedId == R.id.rb_all_analyse && !mIsAllAnalyse) {
            changeAnalyseType(true);
        } else if (checkedId == R.id.rb_error_analyse && mIsAllAnalyse) {
            changeAnalyseType(false);
        }
    }

    /**
     * Writes type 17 when showing all and 16 for error-only, moves the counter back to position 0,
     * and posts ON_RESET_PROBLEM only after the type is set, so whatever handles the reset sees
     * the new type.
     */
    protected void changeAnalyseType(boolean targetState) {
        mIsAllAnalyse = targetState;
        getProblemContext().setProblemType(mIsAllAnalyse ? 17 : 16);
        updateQuizPosition(mTvAnswerCard, 0);
        postEvent("problem.ON_RESET_PROBLEM");
    }


    protected void firstPrepareQuizReady(int position) {
        updateQuizPosition(mTvAnswerCard, position);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        // Runs once, so the switch's visibility reflects the error indexes as they stood at the
        // first quiz-ready event.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleCommonError(ProblemErrorEntry problemErrorEntry) {
        // Entries without a throwable are ignored.
        if (problemErrorEntry.getThrowable() == null) {
            return;
        }
        switch (problemErrorEntry.getErrorEventName()) {
            // If saving corrections on exit fails, the screen exits anyway instead of showing an
            // error view.
            case "ele.exam.ON_SAVE_CORRECT_BY_EXIT":
                postEvent("problem.ON_EXIT");
                break;
            default:
                postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW",
                        Arguments.create()
                                .putSerializable("problem.core.PROBLEM_ERROR_ENTRY", problemErrorEntry)
                        .get()));
                break;
        }
    }

    protected void initView() {
        TextView btnBack = findView(R.id.tv_back);
        mRgAnalyse = findView(R.id.rg_analyse_change);
        mTvAnswerCard = findView(R.id.tv_card);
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
        mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeAnalyseType(checkedId);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, then the viewer is registered, then initView runs, since it
        // needs the layout's views.
        setContentView(R.layout.hyee_extra_analyse_title_bar);
        registerDramaViewer(mAnalyseTitleBarDramaViewer);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is recorded on every resume, but only for exam modules.
        if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())){
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_analyze");
        }
    }

    /**
     * Cancelling posts nothing and keeps the screen open.
     */
    protected void showExitDialog(final ArrayList<CorrectQuestion> correctQuestionList) {
        String dialogTag = "showExitDialog";
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);

                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isOk) {
                        if (isOk) {
                            startExit(correctQuestionList);
                            //练习中设置用戶成绩需要再设置了之后通知外部刷新页面
                            if (MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType())) {
                                EventBus.postEventSticky("ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE");
                            }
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
     * Shows a loading dialog and hands the list to whatever reacts to ON_SAVE_CORRECT_BY_EXIT;
     * this class exits by itself only when that save reports an error, through handleCommonError.
     */
    protected void startExit(ArrayList<CorrectQuestion> correctQuestionList) {
        showLoadingDialog(R.string.hyee_loading_save_correct, true);
        postEvent(FlowEvent.create("ele.exam.ON_SAVE_CORRECT_BY_EXIT",
                Arguments.create()
                        .putSerializable("CORRECT_QUESTION_LIST", correctQuestionList)
                        .get()));
    }
}
