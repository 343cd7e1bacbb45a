/*
 * Chooses the response button state on the exam preparation screen from the exam status, the
 * remaining attempts and, for appointment exams, a countdown to the begin time. setResponseStatue
 * records whether a countdown is needed in mIsShowTimer; onResume reads that flag to restart the
 * countdown, and unSubscribe ends it. A single RxTimer is kept in mTimer, and it is always
 * destroyed before a new one is created. When the countdown reaches zero, the exam detail is
 * loaded again through getExamDetail.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exam;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ExamPreparePresenter extends BasePreparePresenter {

    private RxTimer mTimer;
    private boolean mIsShowTimer;

    public ExamPreparePresenter(DataLayer.ExamCenterService examCenterService, BasePrepareContract.View view, String typeId) {
        super(examCenterService, view, typeId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unSubscribe() {
        // Stopping the timer here keeps tick callbacks from updating the view after the presenter
        // is torn down.
        super.unSubscribe();
        destroyTimer();
    }

    @Override
    protected void setResponseAppointStatue() {
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 8:
                String finishTime = mExamDetail.getUserExamData().getFinishTime();
                long iFinishTime = DateUtil.formatLong(finishTime);
                // A finish time that has already passed by server time disables the button; one
                // that is unparsed (not above zero) or still ahead lets the user continue.
                if (iFinishTime > 0 && iFinishTime < ServerTimeUtils.getServerTimeMillis()) {
                    mView.setResponseBtnContent(R.string.hyeec_exam_current_finished, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_exam_continue, true);
                }
                break;
            case 4:
            case 32:
                Integer examChance = mExamDetail.getExamChance();
                //不限次数
                if (examChance == null || examChance > 1000) {
                    mView.setResponseBtnContent(R.string.hyeec_exam_start, true);
                } else if (examChance <= 0) {//0次
                    mView.setResponseBtnContent(R.string.hyeec_exam_chance_none, false);
                } else {//限次数限制
                    // With a limited count, for example 3, the start text and the
                    // remaining-chances text for 3 are joined into one enabled button label.
                    String text = AppContextUtil.getString(R.string.hyeec_exam_start) + AppContextUtil.getString(R.string.hyeec_exam_chance_remain_again, examChance);
                    mView.setResponseBtnContent(text, true);
                }
                break;
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_exam_start, true);
                break;

            default:
                super.setResponseJoinStatue(examDetail);
                break;
        }
    }

    @Override
    public void setResponseStatue(ExamDetail examDetail) {
        if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
            // The flag is set before the base call so that a later onResume knows whether to
            // restart the countdown.
            mIsShowTimer = true;
            startCountDownTimer();
        } else {
            mIsShowTimer = false;
            destroyTimer();
        }
        super.setResponseStatue(examDetail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting here recomputes the remaining time from server time, so the countdown is
        // correct after the screen was paused.
        if (mIsShowTimer) {
            startCountDownTimer();
        }
    }

    private void startCountDownTimer() {
        long beginMillis = DateUtil.formatLong(mExamDetail.getBeginTime());
        long beginSecond = beginMillis / 1000;
        long serverNowSecond = ServerTimeUtils.getServerTimeMillis() / 1000;
        //大于0意味着预约还没有到
        long remainSecond = beginSecond - serverNowSecond;
        // If either time is missing or not positive, nothing is shown or started.
        if (beginSecond <= 0 || serverNowSecond <= 0) {//时间未获取到
        } else {
            if (remainSecond <= 0) {
                // A begin time that has already passed triggers a reload of the exam detail; no
                // timer starts because remainSecond is not positive.
                getExamDetail();
            }
            //倒计时超过7天不显示
            float remainDay = remainSecond / (24 * 3600F);
            // Example: a begin time 90 seconds ahead gives remainDay of about 0.001, so a
            // 90-second timer starts. Eight days ahead, 691200 seconds, gives remainDay 8, so the
            // disabled button shows the begin date instead.
            if (remainDay <= 7) {
                if (remainSecond > 0) {
                    startTimer(remainSecond);
                }
            } else {
                String simpleMonth = TimeUtils.isoToDateString(mExamDetail.getBeginTime()) + AppContextUtil.getString(R.string.hyeec_simple_start);
                mView.setResponseBtnContent(simpleMonth, false);
            }
        }
    }

    private void startTimer(long remainSecond) {
        // The waiting text is shown at once, and any running timer is destroyed before the new one
        // is created, so only one timer ticks.
        showWaitingTime(remainSecond);
        destroyTimer();
        mTimer = RxTimer.create().setBaseSecond(remainSecond).setDirection(1).setOnChangeListener(new RxTimer.OnChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(long second, String time) {
                // Once destroyTimer has cleared mTimer, a late tick updates nothing and does not
                // reload.
                if (null != mTimer) {
                    showWaitingTime(second);
                    if (second <= 0) {
                        getExamDetail();
                    }
                }
            }
        }).setInvokeChangeOnStart(true).start();
    }

    private void showWaitingTime(long second) {
        // Formats the remaining seconds into the waiting text and keeps the button disabled while
        // waiting.
        String text = AppContextUtil.getString(R.string.hyeec_waiting_second, ExamBusinessUtil.formatRemainTime(AppContextUtil.getContext(), second));
        mView.setResponseBtnContent(text, false);
    }


    @Override
    protected int getEnrollModelType() {
        return 0;
    }

    private void destroyTimer() {
        if (mTimer != null) {
            // Clearing the field after destroying the timer makes repeated calls do nothing and
            // tells pending listeners to stop.
            mTimer.destroy();
            mTimer = null;
        }
    }
}
