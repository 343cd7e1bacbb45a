/*
 * Shows the preparation screen for a competition exam and drives its countdown. The base fragment
 * loads the exam detail and calls refreshView, which picks one of three layouts from
 * mExamTimeZoneType: challenge, finished or timed. startCountDownTimer turns the remaining seconds
 * into either a day count or a live RxTimer. Each tick arrives in onChange, which updates the text
 * and reloads the detail once the value reaches zero or less. The timer is destroyed in onStop and
 * rebuilt in onReadyResume, so only one timer at a time writes to the views.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.competition;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

public class CompetitionPrepareFragment extends BasePrepareFragment implements
    RxTimer.OnChangeListener {

    /**
     * The day panel (mRlSurplusDay) and the clock panel (mLlSurplusTime) are shown one at a time;
     * the code that shows one hides the other.
     */
    private RelativeLayout mRlSurplusDay;
    private LinearLayout mLlSurplusTime;
    private TextView mTvSurplusDay;
    private TextView mTvSurplusDayUnit;
    private TextView mTvSurplusTime;
    private LinearLayout mLlChallengeTip;
    private TextView mTvFinishedTip;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTime;
    private TextView mTvChallengeDescription;

    /**
     * This is null whenever no countdown is running; destroyTimer resets it to null.
     */
    private RxTimer mStatusTimer;

    public CompetitionPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This runs before each new timer and in onStop, so an old timer cannot keep calling onChange
     * alongside a new one or after the screen stops.
     */
    private void destroyTimer() {
        if (mStatusTimer != null) {
            mStatusTimer.destroy();
            mStatusTimer = null;
        }
    }

    /**
     * The config travels as a serializable argument under "PREPARE_CONFIG", so it is kept when the
     * fragment is recreated from its arguments.
     */
    public static CompetitionPrepareFragment newInstance(PrepareConfig prepareConfig) {
        return FragmentBuilder.create(new CompetitionPrepareFragment())
            .putSerializable("PREPARE_CONFIG", prepareConfig).build();
    }

    /**
     * This needs both the zone type and the detail from refreshView; until then it only logs and
     * returns, so calling it early does nothing.
     */
    private void startCountDownTimer() {
        if (mExamTimeZoneType == null || mExamDetail == null) {
            Log.w("CompetitionPrepare", "startCountDownTimer not run, arguments is null");
            return;
        }
        // The answer end time is multiplied by 1000 before it is passed. The result is -1 when no
        // countdown applies, 0 when time has run out, and otherwise the seconds left.
        long surplusSecond = ExamTimeZoneTypeHelper.getSurplusTime(
            mExamTimeZoneType, mExamDetail.getBeginTime(), mExamDetail.getEndTime(), mExamDetail.getEndAnswerTime() * 1000);
        Ln.d("mExamTimeZoneType: " + mExamTimeZoneType + "; surplusSecond: " + surplusSecond);

        // With -1, both countdown panels are hidden and nothing else changes.
        if (surplusSecond == -1) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
        } else if (surplusSecond == 0) {
            // Zero is expected only for a finished exam. In any other state the detail is treated
            // as stale and reloaded.
            if (mExamTimeZoneType != ExamTimeZoneType.FINISH) {
                Ln.e("surplusSecond == 0 is error! refresh examDetail");
                mPresenter.refreshExamDetailByErrorStatus();
            }
        } else {
            // Integer division drops partial days. 200000 s gives 55 hours, then 2 days. 86399 s
            // gives 23 hours, then 0 days, so the live timer is used instead.
            int days = (int) (surplusSecond / 3600L / 24L);
            if (days > 0) {  // 如果超过24小时，显示天数
                // The challenge layout has no day panel, so the formatted time plus the day unit
                // string is written into the start time line.
                if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {  // 挑战赛未开始时间特殊处理
                    String day = TimeUtils.formatCompetitionTime(surplusSecond) + AppContextUtil.getString(R.string.hyeec_surplus_day_unit);
                    mTvStartTime.setText(day);
                } else {
                    mRlSurplusDay.setVisibility(View.VISIBLE);
                    mLlSurplusTime.setVisibility(View.GONE);
                    // At 100 days or more, a fixed long-duration string is shown at a smaller size
                    // and the unit label is hidden. Below that, the number is shown at size 60
                    // with its unit.
                    if (days >= 100) {
                        mTvSurplusDay.setText(R.string.hyeec_long_surplus_day);
                        mTvSurplusDay.setTextSize(40);
                        mTvSurplusDayUnit.setVisibility(View.GONE);
                    } else {
                        mTvSurplusDay.setText(String.valueOf(days));
                        mTvSurplusDay.setTextSize(60);
                        mTvSurplusDayUnit.setVisibility(View.VISIBLE);
                    }
                }
            } else {  // 24小时内显示倒计时
                // 预约赛倒计时多加一秒
                if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
                    // For an appointment exam, 3600 s left starts the timer at 3601.
                    surplusSecond += 1;
                }
                startTimer(surplusSecond);
            }
        }
    }

    /**
     * The new timer starts from the given second and reports to this fragment through onChange,
     * including once at start because setInvokeChangeOnStart is set.
     */
    private void startTimer(long second) {
        destroyTimer();
        mStatusTimer = RxTimer.create()
            .setBaseSecond(second)
            .setDirection(1)
            .setOnChangeListener(this)
            .setInvokeChangeOnStart(true).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }
    @Override
    public int getEnrollContainerId() {
        return R.id.hyeec_enroll_container;
    }

    @Override
    protected void initView() {
        super.initView();
        // These casts must match the view types in the layout from getLayoutId, or a
        // ClassCastException is thrown here.
        mRlSurplusDay = (RelativeLayout) findView(R.id.rl_surplus_day);
        mLlSurplusTime = (LinearLayout) findView(R.id.ll_surplus_time);
        mTvSurplusDay = (TextView) findView(R.id.tv_surplus_day);
        mTvSurplusDayUnit = (TextView) findView(R.id.tv_surplus_day_unit);
        mTvSurplusTime = (TextView) findView(R.id.tv_surplus_time);
        mLlChallengeTip = (LinearLayout) findView(R.id.ll_challenge_tip);
        mTvFinishedTip = (TextView) findView(R.id.tv_finish_tip);
        mTvStartTimeTitle = (TextView) findView(R.id.tv_start_time_title);
        mTvStartTime = (TextView) findView(R.id.tv_start_time);
        mTvChallengeDescription = (TextView) findView(R.id.tv_challenge_description);
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // A new presenter is built on each call from the data layer service and the current
        // mExamId.
        return new CompetitionPreparePresenter(getDataLayer().getExamCenterService(), this,
            mExamId);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return (ExamSimpleHeader) findView(R.id.sh_header);
    }


    @Override
    public ScrollView getScrollViewContainer() {
        return (ScrollView) findView(R.id.sv_description);
    }

    @Override
    public TextView getQuestionCount() {
        return (TextView) findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return (TextView) findView(R.id.tv_response_duration);
    }

    @Override
    public RichTextView getDescription() {
        return (RichTextView)findView(R.id.rtv_description);
    }

    @Override
    public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pbl_ranking);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_response);
    }

    @Override
    public TextView getResponseRanking() {
        return (TextView) findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getResponseHistory() {
        return (TextView) findView(R.id.tv_response_history);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return (FrameLayout) findView(R.id.hyeec_enroll_container);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    public void onChange(long second, String value) {
        // Ticks can arrive after the fragment is detached. Updating views then would be unsafe, so
        // those ticks are dropped.
        if (!isAdded()) {
            return;
        }
        if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {  // 挑战赛未开始时间特殊处理
            mTvStartTime.setText(TimeUtils.formatCompetitionTime(second));
        } else {
            // The first tick switches from the day panel to the clock panel, since the timer is
            // only started when less than a day is left.
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.VISIBLE);
            mTvSurplusTime.setText(TimeUtils.formatCompetitionTime(second));
        }

        // When the countdown reaches zero or less, the refresh spinner is shown and the detail is
        // fetched again. refreshView then picks the layout for the new state.
        if (second <= 0) {
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // The timer is only rebuilt after a pause recorded by the base class. The flag is cleared
        // first, so a second resume does not start another timer.
        if (mIsOnPause) {
            mIsOnPause = false;
            startCountDownTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is stopped whenever the screen is no longer visible; onReadyResume restarts it
        // from a new remaining time.
        destroyTimer();
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);
        // The challenge layout shows the challenge tip and description, and its countdown is
        // written into mTvStartTime by onChange.
        if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mLlChallengeTip.setVisibility(View.VISIBLE);
            mTvChallengeDescription.setVisibility(View.VISIBLE);
            mTvFinishedTip.setVisibility(View.GONE);
            mTvStartTimeTitle.setText(AppContextUtil.getString(R.string.hyeec_surplus_time_title) + "：");
            startCountDownTimer();
        } else if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {  // 已完赛布局特殊处理
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mLlChallengeTip.setVisibility(View.GONE);
            mTvChallengeDescription.setVisibility(View.GONE);
            mTvFinishedTip.setVisibility(View.VISIBLE);
            mTvStartTimeTitle.setText(AppContextUtil.getString(R.string.hyeec_surplus_time_title) + "：");
            mTvStartTime.setText("00 : 00 : 00");
        } else {
            mLlChallengeTip.setVisibility(View.GONE);
            mTvChallengeDescription.setVisibility(View.GONE);
            mTvFinishedTip.setVisibility(View.GONE);
            mTvStartTimeTitle.setText(R.string.hyeec_time_range_title);

            // An empty end time shows the "infinite" string in place of an hh:mm value, so the
            // range reads begin time to infinite.
            String endTime = TextUtils.isEmpty(examDetail.getEndTime()) ?
                AppContextUtil.getString(R.string.hyeec_infinite_time) :
                TimeUtils.dateToHhmmString(examDetail.getEndTime());

            mTvStartTime.setText(AppContextUtil.getString(R.string.hyeec_time_range,
                TimeUtils.dateToHhmmString(examDetail.getBeginTime()),
                endTime));
            startCountDownTimer();
        }
    }

    @Override
    public void showEnrollRejectOpinion(String opinion) {

    }
}
