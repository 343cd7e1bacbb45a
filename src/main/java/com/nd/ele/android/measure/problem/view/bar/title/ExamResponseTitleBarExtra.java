/*
 * Runs the title bar of an answering session: a countdown tied to the server clock, the back,
 * submit, answer-card and mark buttons, and the submit and exit flows. Work moves by posting named
 * events and reacting to them in mTitleBarDramaViewer: the first
 * "problem.core.ON_PREPARE_QUIZ_READY" reveals the buttons and may start the timer, and each tick
 * can trigger a periodic answer save or, at zero, an automatic submit. A submit posts a save or
 * submit event. Success comes back as "ele.exam.ON_SUBMIT_READY", and failures reach
 * handleCommonError, which picks a retry or quit dialog from how far the server clock is past the
 * user's finish time. The flags mIsFirstPrepareQuiz, mIsAutoSubmit and mIsSubmitting are shared by
 * all these paths and decide which branch each event takes.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.SubmitType;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.view.guide.ExamGuideDialog;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.utils.LaunchTimeUtils;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public class ExamResponseTitleBarExtra extends ExamBaseTitleBarExtra {
    /**
     * Grace period in seconds after the user's finish time. A failed submit within this window is
     * offered as a retry, and past it the session can only be quit (see initSubmitType).
     */
    private static final int SERVER_AUTO_SUBMIT_DELAY_TIME = 30;
    /**
     * Created lazily by startCountDownTimer and set back to null by stopCountDownTimer and
     * onResume, so a null value means no timer is running.
     */
    private CountDownTimer mCountDownTimer;
    private TextView mTvTimer;
    /**
     * Seconds the timer counts down from. It is Long.MAX_VALUE when there is no finish time.
     * saveRemoteUserAnswer also reads it to skip saving during the first interval.
     */
    private long mTotalDuration;
    /**
     * Becomes true when the remaining time reaches zero. It selects the auto-submit event and the
     * auto-submit dialog, and is cleared on success and on submit failure.
     */
    private boolean mIsAutoSubmit;
    /**
     * Stays true until the first quiz-ready event. While true, back exits without a dialog and
     * exit writes no answer log.
     */
    private boolean mIsFirstPrepareQuiz = true;
    /**
     * Set only when the config carries a finish time. It gates the visible timer text, the
     * auto-submit at zero, the timer restart in onResume and the wording of the exit dialog.
     */
    private boolean mShowCountDownTimer;
    /**
     * Marks that the exit dialog was confirmed, so its dismissal does not also record a cancel
     * event.
     */
    private boolean mIsSureExit;
    private TextView mTvMark;
    private TextView mTvSubmit;
    private TextView mTvAnswerCard;
    private CsUploadPhoto mCsUploadPhoto;
    /**
     * Guards startSubmit against a second concurrent submit. It is cleared only when a submit
     * failure is handled, and stays true after success.
     */
    private boolean mIsSubmitting;
    private boolean mIsSubmitSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views in it.
        setContentView(R.layout.hyee_extra_response_title_bar);
        registerDramaViewer(mTitleBarDramaViewer);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_enter");
        }
        // A timer with a visible deadline is thrown away and rebuilt on resume, so the remaining
        // time is recomputed from the server clock instead of continuing from the old count. A
        // timer without a deadline keeps running.
        if (mCountDownTimer != null) {
            if (mShowCountDownTimer) {
                mCountDownTimer.stop();
                mCountDownTimer = null;
                mTvTimer.setVisibility(View.GONE);
                checkCountDownTimer();
            }
        }
    }

    /**
     * Starts the timer only once server time is known. If it is not yet synced, the server time
     * helper is initialised with a query to the problem service's server date. The timer then
     * starts only when that query returns a positive time, and a failure is just printed, leaving
     * no timer.
     */
    private void checkCountDownTimer() {
        if (ServerTimeUtils.isTimerReady()) {
            initCountDownTimer();
        } else {
            ServerTimeUtils.init(getActivity().getApplicationContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long time) {
                    if (time > 0) {
                        initCountDownTimer();
                    }
                }

                @Override
                public void onDoFail(Throwable e) {
                    e.printStackTrace();
                }
            }).execute();
        }
    }

    /**
     * Converts the gap between the finish time and server time into whole seconds, adding one
     * second when more than 100 ms remain. For example, 5150 ms gives 5 + 1 = 6, and 5080 ms gives
     * 5.
     */
    private void initCountDownTimer() {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        long leaveMillis = userFinishTime - serverTime;
        long totalDurationSecond = leaveMillis / 1000;
        mTotalDuration = totalDurationSecond + (leaveMillis % 1000 > 100 ? 1 : 0);
        Ln.d("serverTime: %1$d; userFinishTime: %2$d; totalDuration: %3$d", serverTime, userFinishTime, mTotalDuration);
        // A positive finish time means a deadline exists. The count is capped at the exam
        // duration, and a count of zero or less submits at once as an auto-submit. For example,
        // -2500 ms gives -2 (the remainder -500 is not over 100), which triggers the submit.
        if (userFinishTime > 0) {
            if (mTotalDuration > mMeasureProblemConfig.getExamDurationSecond()) {
                mTotalDuration = mMeasureProblemConfig.getExamDurationSecond();
            } else if (mTotalDuration <= 0) {
                mTvTimer.setText("00:00");
                mIsAutoSubmit = true;
                startSubmit();
            }
            mShowCountDownTimer = true;
            mTvTimer.setVisibility(View.VISIBLE);
        } else {
            // With no deadline the timer still runs, hidden and effectively endless, so its ticks
            // keep driving the periodic answer saves.
            mTotalDuration = Long.MAX_VALUE;
        }
        startCountDownTimer();
    }

    /**
     * Builds the timer once and reuses it. Each tick is ignored once the activity is gone. When a
     * deadline is shown, the tick updates the text and auto-submits at zero. Every tick, shown or
     * not, is passed on to saveRemoteUserAnswer.
     */
    protected void startCountDownTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long seconds, String timeString) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (mShowCountDownTimer) {
                        mTvTimer.setText(timeString);
                        if (seconds <= 0) {
                            mIsAutoSubmit = true;
                            startSubmit();
                        }
                    }
                    saveRemoteUserAnswer(seconds);
                }
            });
        }
        mCountDownTimer.start(mTotalDuration, 0);
    }

    /**
     * Saves answers only on ticks that fall on a multiple of the platform interval, at least one
     * interval after the start and at least one before the end. For example, with 600 seconds and
     * an interval of 60, saves can happen at 540, 480 and so on down to 60, but not at 600 or 0.
     * The save also needs at least the platform's subject count of pending answers.
     */
    protected void saveRemoteUserAnswer(long seconds) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int time = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        if (seconds % time == 0 && seconds <= mTotalDuration - time && seconds >= time) {
            long size = ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), false);
            int submitInterval = ExamPlatform.getInstance().getSubmitAnswerIntervalSubjects();
            if (size >= submitInterval) {
                postEvent("ele.exam.ON_SAVE_ANSWER_BY_TIME");
            }
        }
    }

    /**
     * Nulling the field makes the next startCountDownTimer build a fresh timer.
     */
    protected void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }

    /**
     * Wires the four buttons. Back goes through the "problem.ON_TRY_EXIT" event, so the viewer
     * below decides between closing the card, exiting or confirming.
     */
    protected void initView() {
        TextView tvBack = (TextView) findView(R.id.tv_back);
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvSubmit = (TextView) findView(R.id.tv_submit);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);
        mTvMark = (TextView) findView(R.id.tv_mark);

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDialog();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent("problem.ON_TRY_EXIT");
            }
        });

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced per view id, so a rapid double tap opens the answer card only once.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    showAnswerCard(mTvAnswerCard);
                }
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMarkClick();
                if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                    DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_flag");
                }
            }
        });

    }

    /**
     * Toggles the mark on the current quiz, creating its answer if none exists so the flag has
     * somewhere to live. The local save and the answer's "USER_ANSWER_MARK" both use the negated
     * selected state before the view flips, so all three end up with the same new value.
     */
    protected void handleMarkClick() {
        if (!FastClickUtil.isFastDoubleClick()) {
            Answer answer = getProblemContext().getUserAnswerIfNullCreate(getNotifyListener().getCurrentQuizPosition());
            if (answer != null) {
                ExamAnswerRestoreManager.saveLocalMarksInfo(getProblemContext(), mMeasureProblemConfig, !mTvMark.isSelected(), getNotifyListener().getCurrentQuizPosition()).subscribe();
                answer.putSerialExpand("USER_ANSWER_MARK", !mTvMark.isSelected());
                mTvMark.setSelected(!mTvMark.isSelected());
            }
        }
    }

    /**
     * Receives the session events after the base viewer has handled them.
     */
    protected DramaViewer mTitleBarDramaViewer = new BaseTitleBarDramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            super.onReceiveEvent(context, event);
            switch (event.getName()) {
                // For an auto-submit, the user must confirm a dialog before the result opens. A
                // manual submit goes straight to the result.
                case "ele.exam.ON_SUBMIT_READY":
                    ExamLogHelper.action("Submit ready. is auto startSubmit:" + mIsAutoSubmit);
                    dismissLoadingDialog();
                    UserExam userExam = (UserExam) event.getData().getSerializable("USER_EXAM");
                    if (mIsAutoSubmit) {
                        showAutoSubmitDialog(R.string.hyee_auto_submit_success, userExam);
                    } else {
                        submitSuccess(userExam);
                    }
                    break;
                case "ele.exam.ON_TRY_SUBMIT":
                    ExamLogHelper.action("Try startSubmit. is auto startSubmit:" + mIsAutoSubmit);
                    showSubmitDialog();
                    break;
                // Back first closes an open answer card. Before the quizzes are ready, or in
                // review mode, it exits directly. Otherwise it asks for confirmation.
                case "problem.ON_TRY_EXIT":
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                    } else {
                        if (mIsFirstPrepareQuiz) {
                            postEvent("problem.ON_EXIT");
                        } else {
                            if (context.isReviewResponseType()) {
                                postEvent("problem.ON_EXIT");
                            } else {
                                showExitDialog();
                            }
                        }
                    }
                    break;
                // Writes the current quiz's answer log only once the quizzes have loaded. The
                // timer is stopped on every exit.
                case "problem.ON_EXIT":
                    if (!mIsFirstPrepareQuiz) {
                        updateSubjectAnswerLog(getNotifyListener().getCurrentQuizPosition());
                        ExamLogHelper.action("exit");
                    }
                    stopCountDownTimer();
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // Handles only the first ready event. A config carried by the event replaces
                    // the current one before the UI is set up.
                    if (mIsFirstPrepareQuiz) {
                        LaunchTimeUtils.printStartCostTime("onPrepareQuizReady");
                        mIsFirstPrepareQuiz = false;
                        MeasureProblemConfig config = getMeasureProblemConfig(event);
                        if (config != null) {
                            mMeasureProblemConfig = config;
                        }
                        int pos = event.getData().getInt("problem.core.QUIZ_POSITION");
                        firstPrepareQuizReady(pos);
                    }
                    break;
                // Keeps the card position, the mark state and the guide in step with the page
                // shown.
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    int pos = event.getData().getInt("problem.core.QUIZ_POSITION");
                    updateQuizPosition(mTvAnswerCard, pos);
                    updateQuizMark(pos);
                    checkGuide(pos);
                    break;
                case "problem.core.ON_QUIZ_DONE":
                    updateSubjectAnswerLog(event.getData().getInt("problem.core.QUIZ_POSITION"));
                    break;
                case "problem.ON_UPDATE_ANSWER":
                    // Maps the quiz position to its id so the answer log can name the quiz.
                    String quizId = ExamPaperManager.getQuizIdByIndex(event.getData().getInt("problem.core.QUIZ_POSITION"));
                    ExamLogHelper.updateObjectAnswerLog(getProblemContext(), event, quizId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reveals the buttons. The timer starts only for the normal response type or problem type 3.
     * The photo upload watcher created here is released in onDestroy.
     */
    protected void firstPrepareQuizReady(int pos) {
        updateQuizMark(pos);
        updateQuizPosition(mTvAnswerCard, pos);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);
        if (getProblemContext().isNormalResponseType() || getProblemContext().getProblemType() == 3) {
            checkCountDownTimer();
        }
        mCsUploadPhoto = CsUploadPhoto.create(getProblemContext(), getNotifyListener());
        mCsUploadPhoto.watchUploadTask(ExamCacheManager.getInstance().getUploadSession());
        checkGuide(pos);
    }

    /**
     * Shows the guide dialog for quiz types other than SINGLE and JUDGE. It appears only when
     * ExamGuideDialog.isFirstExam holds and the position is a response position.
     */
    protected void checkGuide(int pos) {
        Quiz quiz = getProblemContext().getQuiz(pos);
        if (quiz != null) {
            QuizTypeKey key = quiz.getQuizType().getTypeKey();
            if (key != QuizTypeKey.SINGLE && key != QuizTypeKey.JUDGE) {
                if (ExamGuideDialog.isFirstExam(getActivity()) && getProblemContext().isResponseType(pos)) {
                    DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            return new ExamGuideDialog();
                        }
                    }, ExamGuideDialog.TAG);
                }
            }
        }
    }

    /**
     * Reads the flag written by handleMarkClick. A missing answer or a missing flag both show as
     * unmarked.
     */
    protected void updateQuizMark(int pos) {
        Answer answer = getProblemContext().getUserAnswer(pos);
        Boolean mark = answer != null ? (Boolean) answer.getSerialExpand("USER_ANSWER_MARK") : Boolean.FALSE;
        mTvMark.setSelected(mark == null ? false : mark);
    }

    /**
     * Logs only when an answer exists and ExamQuizViewHelper.isContainSubject holds for the
     * position.
     */
    private void updateSubjectAnswerLog(int pos) {
        Answer userAnswer = getProblemContext().getUserAnswer(pos);
        if (userAnswer != null && ExamQuizViewHelper.isContainSubject(getProblemContext(), pos)) {
            com.nd.hy.android.ele.exam.data.model.AnswerInfo jAnswerInfo = ExamAnswerRestoreManager.restoreAnswerInfo(userAnswer, pos);
            ExamLogHelper.answerLog(pos, jAnswerInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCsUploadPhoto != null) {
            mCsUploadPhoto.unwatchUploadTask();
        }
    }

    /**
     * Confirming runs startExit and records the confirm event. A dismissal without confirming
     * records a cancel event instead. The exam wording is used only when a deadline is shown and
     * the module is not an exercise.
     */
    protected void showExitDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        if (isSure) {
                            startExit();
                            if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                                DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_exit", "value_ele2_exam_exit_sure");
                            }
                            mIsSureExit = true;
                        }
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        if (!mIsSureExit && MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_exit", "value_ele2_exam_exit_cancel");
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_exit));
                dialog.setContent(getActivity().getString(mShowCountDownTimer && !MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType()) ? R.string.hyee_exam_exit_tip : R.string.hyee_exercise_exit_tip));
                return dialog;

            }
        }, "showExitDialog");
    }

    /**
     * If answers are pending, it shows a loading dialog and posts a save-on-exit with the current
     * position. If that save fails, handleCommonError exits anyway. With nothing pending it exits
     * at once.
     */
    protected void startExit() {
        ExamLogHelper.action("startSubmit start. is auto startSubmit:" + mIsAutoSubmit);
        if (ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), false) > 0) {
            showLoadingDialog(R.string.hyee_loading_save_answer, true);
            postEvent(FlowEvent.create("ele.exam.ON_SAVE_ANSWER_BY_EXIT", Arguments.create().putInt("problem.core.QUIZ_POSITION", getNotifyListener().getCurrentQuizPosition()).get()));
        } else {
            postEvent("problem.ON_EXIT");
        }
    }

    /**
     * Counts unanswered quizzes. For example, 20 in total with 17 done gives 3.
     */
    protected void showSubmitDialog() {
        int count = getProblemContext().getQuizTotalCount() - getProblemContext().getDoneCount();
        SpannableString content;
        if (count > 0) {
            String hyeeSubmitDone = getActivity().getString(R.string.hyee_submit_done, count);
            content = new SpannableString(hyeeSubmitDone);
            // The placeholder's index in the unformatted template equals the index of the number
            // in the formatted text, since the text before it is the same. The span covers as many
            // characters as the count has digits, so only the "3" is coloured.
            String hyeeSubmitDoneText = getActivity().getString(R.string.hyee_submit_done);
            int index = hyeeSubmitDoneText.indexOf("%1$d");
            content.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hyee_undo_count)),
                    index, index + String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content = new SpannableString(getActivity().getString(R.string.hyee_submit_all_done));
        }
        final SpannableString contentText = content;

        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        if (isSure) {
                            startSubmit();
                            if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                                DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_done");
                            }
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_submit));
                dialog.setContent(contentText);
                dialog.setCancelStr(getActivity().getString(R.string.hyee_continue_response));
                dialog.setSureStr(getActivity().getString(R.string.hyee_submit));
                return dialog;
            }
        }, "showSubmitDialog");
    }

    /**
     * Re-entry is blocked by mIsSubmitting, so a timer reaching zero during a manual submit does
     * nothing. Pending answers are saved first, with the auto flag passed along. Otherwise the
     * matching submit event is posted directly.
     */
    protected void startSubmit() {
        ExamLogHelper.action("startSubmit start. is auto startSubmit:" + mIsAutoSubmit);
        if (!mIsSubmitting) {
            mIsSubmitting = true;
            showLoadingDialog(R.string.hyee_loading_submit, false);
            if (ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), true) > 0) {
                postEvent(FlowEvent.create("ele.exam.ON_SAVE_ANSWER_BY_SUBMIT", Arguments.create().putBoolean("IS_AUTO_SUBMIT", mIsAutoSubmit).get()));
            } else {
                postEvent(mIsAutoSubmit ? "ele.exam.ON_AUTO_SUBMIT" : "ele.exam.ON_SUBMIT");
            }
        }
    }

    /**
     * mIsSubmitting stays true after success, so any later startSubmit call is ignored. userExam
     * is null when this is reached from the repeat-submit or timeout dialogs.
     */
    protected void submitSuccess(UserExam userExam) {
        mIsAutoSubmit = false;
        mIsSubmitting = true;
        mIsSubmitSuccess = true;
        ExamResultManager.gotoResult(getActivity(), getProblemContext(), mMeasureProblemConfig, userExam);
        postEvent("problem.ON_EXIT");
    }

    /**
     * Measures how far the server clock is past the finish time, in seconds. With a finish time of
     * 1000000 ms and a server time of 1012000 ms, 12 seconds have passed, which gives RETRY. At 45
     * seconds it gives QUIT. Before the deadline, or with no deadline, an auto-submit gives RETRY
     * and a manual one gives MANUAL.
     */
    private SubmitType initSubmitType(boolean isAutoSubmit) {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        long leaveMillis = serverTime - userFinishTime;
        // A finish time of zero or less means there is no deadline, so no time can have passed it.
        long serverSubmitTime = userFinishTime > 0 ? leaveMillis / 1000 : -1;
        Ln.d("serverSubmitSurplusTime=" + serverSubmitTime);
        if (serverSubmitTime >= 0 && serverSubmitTime <= SERVER_AUTO_SUBMIT_DELAY_TIME) {
            //考试未超时并且超出学生完成时间在服务器设置的延迟范围内,显示继续答题提交
            return SubmitType.RETRY;
        } else if (serverSubmitTime > SERVER_AUTO_SUBMIT_DELAY_TIME) {
            //考试未超时并且超出学生完成时间大于服务器设置的延迟范围,提交失败,交卷
            return SubmitType.QUIT;
        } else {
            return isAutoSubmit ? SubmitType.RETRY : SubmitType.MANUAL;
        }
    }

    /**
     * Any earlier error dialog is dismissed first, so only one is shown. RETRY offers resubmit or
     * quit, and QUIT offers only quit. For MANUAL, a sure click does nothing and a cancel exits.
     * Back returns true only for RETRY and QUIT.
     */
    protected void showSubmitErrorDialog(final String msg, final SubmitType submitType) {
        DialogFragment dialogFragment = (DialogFragment)
                getActivity().getSupportFragmentManager().findFragmentByTag("showSubmitErrorDialog");
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, submitType == SubmitType.RETRY);
                dialog.setContent(msg);
                if (submitType == SubmitType.RETRY) {
                    dialog.setSureStr(getString(R.string.hyee_submit_retry));
                    dialog.setCancelStr(getString(R.string.hyee_quit));
                } else if (submitType == SubmitType.QUIT) {
                    dialog.setSureStr(getString(R.string.hyee_quit));
                }

                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return submitType == SubmitType.RETRY || submitType == SubmitType.QUIT;
                    }

                    @Override
                    public void onClick(boolean isSure) {
                        if (isSure && submitType != SubmitType.QUIT) {
                            if (submitType == SubmitType.RETRY) {
                                startSubmit();
                            }
                        } else {
                            postEvent("problem.ON_EXIT");
                        }
                    }
                });
                return dialog;
            }
        }, "showSubmitErrorDialog");
    }

    /**
     * Restarts the session with "ANSWER_OBTAIN_TYPE" set to 2 for the sure button, which carries
     * the hyee_answer_remote label, and to 1 for the cancel button, which carries
     * hyee_answer_local.
     */
    protected void showAnswerConflictDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        int type = isSure ? 2 : 1;
                        postEvent(FlowEvent.create("problem.core.ON_START", Arguments.create().putInt("ANSWER_OBTAIN_TYPE", type).get()));

                    }

                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return true;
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

    /**
     * The dialog cannot be cancelled, and only the sure button moves on to the result. The loading
     * dialog is dismissed first so it does not stay over it.
     */
    protected void showAutoSubmitDialog(final int msgResId, final UserExam userExam) {
        dismissLoadingDialog();
        ExamLogHelper.action("show auto startSubmit dialog");
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        if (isSure) {
                            submitSuccess(userExam);
                            ExamLogHelper.action("auto startSubmit press sure");
                        }
                    }

                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return true;
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_auto_submit));
                dialog.setContent(getActivity().getString(msgResId));
                dialog.setCancelable(false);
                return dialog;
            }
        }, "showAutoSubmitDialog");
    }

    /**
     * Shown when the server says the exam was already submitted or marked. Confirming goes to the
     * result without a UserExam.
     */
    protected void showRepeatSubmitDialog() {
        dismissLoadingDialog();
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        if (isSure) {
                            submitSuccess(null);
                            ExamLogHelper.action("repeat startSubmit success");
                        }
                    }

                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return true;
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_submit));
                dialog.setContent(getActivity().getString(R.string.hyee_repeat_submit));
                dialog.setCancelable(false);
                return dialog;
            }
        }, "showRepeatSubmitDialog");
    }

    /**
     * Server error codes are checked first. Already submitted or marked shows the repeat dialog,
     * and a timeout shows the auto-submit dialog. Both return before the per-event handling. A
     * null throwable is ignored entirely.
     */
    @Override
    protected void handleCommonError(ProblemErrorEntry problemErrorEntry) {
        Throwable throwable = problemErrorEntry.getThrowable();
        if (throwable != null) {
            if (throwable instanceof InternalServerException) {
                switch (((InternalServerException) throwable).getCode()) {
                    case "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT":
                    case "WAF/AUXO_EXAM_NEEDJOINING_MARKED":
                        showRepeatSubmitDialog();
                        return;
                    case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                        showAutoSubmitDialog(R.string.hyee_auto_submit_success, null);
                        return;
                    default:
                        break;
                }
            }
            switch (problemErrorEntry.getErrorEventName()) {
                case "problem.core.ON_START":
                    if (throwable instanceof AnswerConflictException) {
                        showAnswerConflictDialog();
                    } else {
                        postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", problemErrorEntry).get()));
                    }
                    break;
                // A failed save on exit still exits, so the user is never stuck on the exit path.
                case "ele.exam.ON_SAVE_ANSWER_BY_EXIT":
                    dismissLoadingDialog();
                    postEvent("problem.ON_EXIT");
                    break;
                case "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT":
                case "ele.exam.ON_SUBMIT":
                case "ele.exam.ON_AUTO_SUBMIT":
                    dismissLoadingDialog();
                    // The submit type is computed before mIsAutoSubmit is cleared, because
                    // initSubmitType reads it. mIsSubmitting is cleared so a retry can run.
                    SubmitType type = initSubmitType(mIsAutoSubmit);
                    mIsAutoSubmit = false;
                    mIsSubmitting = false;
                    boolean netError = !NetStateManager.onNet2();
                    // A network error, QUIT or RETRY gets the error dialog. A MANUAL failure with
                    // the network up only shows a message and leaves the user in the session.
                    if (netError || type == SubmitType.QUIT || type == SubmitType.RETRY) {
                        showSubmitErrorDialog(getString(netError ? R.string.hyee_network_error : R.string.hyee_submit_fail), type);
                    } else {
                        showMessage(getString(R.string.hyee_submit_fail));
                    }
                    break;
                default:
                    postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", problemErrorEntry).get()));
                    break;
            }
        }
    }
}
