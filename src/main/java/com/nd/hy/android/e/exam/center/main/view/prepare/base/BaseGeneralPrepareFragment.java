/*
 * Extends the preparation base with a top score area. After the base fills in the common exam
 * details, refreshView decides whether to show the best finished score with its time or a status
 * label. initView runs the base setup first and then turns pull-to-refresh back on. onReadyResume
 * lets the base inspect the pause flag before clearing it, so both overrides depend on calling
 * super first.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试相关准备Fragment 基类
 */

public abstract class BaseGeneralPrepareFragment extends BasePrepareFragment {

    /** 最高分语, 成绩 */
    protected TextView mTvBestScoreTitle;
    /** 状态 */
    protected TextView mTvScoreStatus;
    /** 最短答题时间 */
    protected TextView mTvBestTime;

    public BaseGeneralPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        mTvBestScoreTitle = (TextView) findView(R.id.tv_best_score_title);
        mTvScoreStatus = (TextView) findView(R.id.tv_score_status);
        mTvBestTime = (TextView) findView(R.id.tv_best_time);
        // The base initView disables the refresh layout, so this must come after super.initView()
        // to re-enable it.
        mSrlPrepare.setEnabled(true);
    }

    @Override

    public void onReadyResume() {
        super.onReadyResume();
        // Cleared only after super.onReadyResume(), because the base uses mIsOnPause to decide
        // whether to reload a refresh that was interrupted by a pause.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    public void refreshView(ExamDetail mExamDetail) {
        super.refreshView(mExamDetail);
        setScoreStatus(mExamDetail);
    }

    /**
     * 设置顶部最高分,状态
     *
     * @param examDetail 考试相关信息
     */
    protected void setScoreStatus(ExamDetail examDetail) {
        UserExamData maxUserExamData = examDetail.getMaxUserExamData();
        // A missing best attempt gives a null markTime, which sends the flow to showScoreState, so
        // showBestScore is never reached with a null record.
        String markTime = (maxUserExamData != null) ? maxUserExamData.getMarkTime() : null;
        // 用于判断是否有阅卷时间，如果有时间，则说明阅卷完成。如果没有时间，则有可能显示状态
        if (!TextUtils.isEmpty(markTime)) {
            showBestScore(maxUserExamData, examDetail.getPassingScore());
        } else {
            showScoreState(examDetail.getStatus());
        }
    }

    protected void showBestScore(UserExamData userExamData, int passingScore) {
        mTvBestScoreTitle.setVisibility(View.VISIBLE);
        mTvBestTime.setVisibility(View.VISIBLE);

        // The best score text replaces whatever status label was shown in this same view.
        mTvScoreStatus.setText(formatBestScoreSize(userExamData.getScore()));
        mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), userExamData.getCostTimes()));
    }

    /**
     * 显示考试状态
     *
     * @param status 考试状态
     */
    protected void showScoreState(int status) {
        mTvBestScoreTitle.setVisibility(View.GONE);
        mTvBestTime.setVisibility(View.GONE);

        // Each listed code picks a label and an opacity: 4, 112 and 8 share the joining label at
        // full opacity, 16 and 80 share the waiting-for-mark label, and the other listed codes are
        // dimmed to half. An unlisted code leaves the previous text and alpha as they were, while
        // the title and time views are still hidden.
        switch (status) {
            case 0:
                setScoreStatusText(R.string.hyeec_disabled, 0.5f);
                break;
            case 1:
                setScoreStatusText(R.string.hyeec_status_waiting, 0.5f);
                break;
            case 4:
            case 112:
                setScoreStatusText(R.string.hyeec_status_joining, 1f);
                break;
            case 8:
                setScoreStatusText(R.string.hyeec_status_joining, 1f);
                break;
            case 16:
            case 80:
                setScoreStatusText(R.string.hyeec_status_wait_for_mark, 0.5f);
                break;
            case 64:
                setScoreStatusText(R.string.hyeec_status_end, 0.5f);
                break;
            case 101:
                setScoreStatusText(R.string.hyeec_statue_time_out, 0.5f);
                break;
            default:
                break;
        }

    }

    /**
     * 设置考试状态文字
     *
     * @param resId 文字 id
     */
    private void setScoreStatusText(int resId, float alpha) {
        mTvScoreStatus.setText(resId);
        mTvScoreStatus.setAlpha(alpha);
    }


    /**
     * 格式化最高成绩, 放大其中的数值
     *
     * @param score 成绩
     * @return 格式化后文字
     */
    private SpannableString formatBestScoreSize(float score) {
        // Example: if decimalFormatScore yields "85.5", the full text is "85.5" plus the unit
        // string, and the span covers characters 0 to 4, so only the number is drawn at twice the
        // size.
        String scoreText = NumberUtils.decimalFormatScore(score, 1);
        String bestScoreText = scoreText + getString(R.string.hyeec_score_unit_en_null);

        // 放大最高成绩中的数值
        SpannableString span = new SpannableString(bestScoreText);
        span.setSpan(new RelativeSizeSpan(2.0f), 0, scoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
