/*
 * Drives the answering screen of a quiz: once the first question is ready it gets server time and
 * starts a countdown toward the user's finish time. If server time is already synced it starts at
 * once; otherwise it first runs one query for it. Each tick of the countdown updates the visible
 * timer and opens the auto-submit dialog at zero. Each tick also posts a save event at regular
 * intervals when enough answers are waiting to be uploaded. onResume throws away a visible timer
 * and rebuilds it from fresh server time, while onDetach only stops it. Mark toggles are stored on
 * the answer and saved locally on an IO thread.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.ele.android.measure.problem.qti.data.director.QtiDramaResponseDirector;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ContainerContract;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 测验过程页面代理
 */
public class ResponseContainerPresenter extends BaseContainerPresenter {

    /**
     * Created lazily by startTimer and then reused. Its listener keeps the totalDuration and
     * showTimer values of the call that created it, so onResume sets this to null before
     * restarting to make new values take effect.
     */
    private CountDownTimer mTimer;
    /**
     * Set by initTimer, and true only when a finish time exists. onResume rebuilds the timer only
     * when this is true.
     */
    private boolean mIsShowTimer;

    /**
     * Instantiates a new Response container presenter.
     *
     * @param view                  the view
     * @param measureProblemConfig the measureProblemConfig
     */
    public ResponseContainerPresenter(ContainerContract.View view,
                                      MeasureProblemConfig measureProblemConfig) {
        super(view, measureProblemConfig);
    }

    /**
     * Reached from the tick callback when a shown countdown hits zero.
     */
    private void autoSubmitPaper() {
        mView.showAutoSubmitDialog();
    }

    /**
     * If server time is already synced, the timer starts right away. Otherwise this registers a
     * time source backed by the problem service's server date and runs a query task. On failure
     * the task only prints the stack trace, so no timer runs.
     */
    private void checkTimer() {
        if (ServerTimeUtils.isTimerReady()) {
            initTimer();
        } else {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoFail(Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onDoSuccess(Long serverDate) {
                    Ln.d("date: " + serverDate);
                    // A date of zero or less counts as no result and leaves the timer unstarted.
                    if (serverDate > 0) {
                        initTimer();
                    }
                }
            }).execute();

        }

    }

    /**
     * Computes the remaining seconds from server time and the user's finish time, decides whether
     * the timer is shown, and starts the countdown.
     */
    private void initTimer() {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();

        long remainMillis = userFinishTime - serverTime;
        // Rounds the remaining time to whole seconds, adding one only when the leftover is more
        // than 100 ms. For example, 90150 ms gives 91 and 90050 ms gives 90. For negative time the
        // Java remainder is negative, so -1500 ms gives -1.
        long durationSecond = remainMillis / 1000 + (remainMillis % 1000 > 100 ? 1 : 0);
        Ln.d("serverTime: %1$d; userFinishTime: %2$d; durationSecond: %3$d", serverTime, userFinishTime, durationSecond);

        mIsShowTimer = false;
        // A positive finish time means a deadline exists. The duration is capped at the exam
        // length, so 4000 s remaining in a 3600 s exam gives 3600. A non-positive duration shows
        // 00:00 and the dialog at once, yet the timer still starts with that value.
        if (userFinishTime > 0) {
            if (durationSecond > mMeasureProblemConfig.getExamDurationSecond()) {
                durationSecond = mMeasureProblemConfig.getExamDurationSecond();
            } else if (durationSecond <= 0) {
                mView.setTimerValue(0, "00:00");
                mView.showAutoSubmitDialog();
            }
            mIsShowTimer = true;
            mView.setTimerVisible(true);
        } else {
            // With no deadline the countdown effectively never ends and stays hidden, but its
            // ticks still drive the periodic saves.
            durationSecond = Long.MAX_VALUE;
        }
        startTimer(durationSecond, mIsShowTimer);
    }

    /**
     * currentSecond is the remaining-seconds value from the tick. A save is only considered when
     * that value is a multiple of the interval and is at least one interval away from both the
     * start and the end. For example, with an interval of 60 and a total of 600, the values 540
     * down to 60 qualify, while 600 and 0 do not.
     */
    private void saveRemoteUserAnswerByTime(final long totalDuration, final long currentSecond) {
        int submitAnswerIntervalTime = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        if (currentSecond % submitAnswerIntervalTime != 0
                ||  currentSecond > totalDuration - submitAnswerIntervalTime
                ||  currentSecond < submitAnswerIntervalTime) {
            return;
        }

        // Counts the answers still waiting to be submitted. The save event is posted only when
        // that count reaches the platform's threshold of subjects.
        int needSaveUserAnswerSize = QtiAnswerRestoreManager.
                getNeedSubmittedUserAnswerSize(mProblemContext, false);

        if (needSaveUserAnswerSize >= ExamPlatform.getInstance().getSubmitAnswerIntervalSubjects()) {
            mDrama.postEvent("qti.problem.ON_SAVE_ANSWER_BY_TIME");
        }

    }

    private void startTimer(final long totalDuration, final boolean showTimer) {
        if (mTimer == null) {
            mTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long remainSecond, String timeText) {
                    // A hidden timer skips view updates and auto-submit; its ticks only feed the
                    // periodic save check.
                    if (showTimer) {
                        mView.setTimerValue(remainSecond, timeText);
                        if (remainSecond <= 0) {
                            autoSubmitPaper();
                        }
                    }
                    saveRemoteUserAnswerByTime(totalDuration, remainSecond);
                }
            });
        }
        mTimer.start(totalDuration, 0);
    }

    /**
     * The timer is started only for the normal response type, BRUSH and PASS_BARRIER. Other types
     * run without any countdown.
     */
    @Override
    public void firstPrepareQuizReady(int position) {
        super.firstPrepareQuizReady(position);
        MeasureResponseType responseType = mMeasureProblemConfig.getMeasureResponseType();
        if (mProblemContext.isNormalResponseType() || responseType == MeasureResponseType.BRUSH
                || responseType == MeasureResponseType.PASS_BARRIER) {
            checkTimer();
        }
    }

    @Override
    protected BaseQtiDramaDirector getDramaDirector() {
        return new QtiDramaResponseDirector(mMeasureProblemConfig, null);
    }

    /**
     * Stores the flag on the current answer under USER_ANSWER_MARK, creating the answer if needed,
     * then saves it locally on the IO thread. The result is ignored and errors are only printed.
     * The subscription is kept in mSubscriptions with the presenter's others.
     */
    @Override
    public void handleMarkClick(boolean mark) {
        final Answer answer = mProblemContext.getUserAnswerIfNullCreate(mCurQuizPosition);
        if (answer != null) {
            answer.putSerialExpand("USER_ANSWER_MARK", mark);
            Subscription subscription = QtiAnswerRestoreManager.saveLocalMarksInfo(mMeasureProblemConfig, mark, mCurQuizPosition)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Only stops the timer and keeps the instance, so onResume can see that a timer existed.
     */
    @Override
    public void onDetach() {
        if (mTimer != null) {
            mTimer.stop();
        }
    }

    /**
     * Maps true to obtain type 2 and false to type 1, then restarts the flow by posting ON_START
     * with that argument.
     */
    @Override
    public void onHandleAnswerConflict(boolean checkServerAnswer) {
        int answerObtainType = checkServerAnswer ? 2 : 1;
        mDrama.postEvent(FlowEvent.create("problem.core.ON_START", Arguments.create()
                .putInt("ANSWER_OBTAIN_TYPE", answerObtainType).get()));
    }

    /**
     * Does nothing if no timer was ever started. A hidden timer keeps running. A visible one is
     * rebuilt from fresh server time so that the countdown matches the deadline again after the
     * pause.
     */
    @Override
    public void onResume() {
        if (mTimer == null) {
            return;
        }
        if (mIsShowTimer) {
            mTimer.stop();
            mTimer = null;
            mView.setTimerVisible(false);
            checkTimer();
        }
    }


}
