/*
 * Drives the exam preparation screen: it inflates its own layout, hands the shared base fragment
 * each view it asks for, and creates an ExamPreparePresenter for mExamId. Extra fields are bound
 * in initView, so initView must run before refreshView, showBestScore or showEnrollRejectOpinion
 * touch them. After the base refreshView fills the common content, this class shows or hides the
 * pass score and ranking and picks the start or end time row. For custom exams, setScoreStatus
 * shows the latest result code in place of a score when one exists.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BaseGeneralPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

public class ExamPrepareFragment extends BaseGeneralPrepareFragment {

    private TextView mTvPassStatus;
    private TextView mTvPassScore;
    private TextView mTvEnrollOpinionTitle;
    private RichTextView mRvvEnrollOpinion;
    private LinearLayout mLlPassScore;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTime;

    public ExamPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when the inherited module type is EXAM_CUSTOM; refreshView uses it to drop
     * score-related rows.
     */
    private boolean isCustomExam() {
        return mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM;
    }

    /**
     * Builds the fragment with prepareConfig attached as a serializable argument under the key
     * PREPARE_CONFIG.
     */
    public static ExamPrepareFragment newInstance(PrepareConfig prepareConfig) {
        return FragmentBuilder.create(new ExamPrepareFragment())
                .putSerializable("PREPARE_CONFIG", prepareConfig).build();
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // Returns a new presenter on each call, passing the inherited mExamId as its type id and
        // this fragment as its view.
        return new ExamPreparePresenter(getDataLayer().getExamCenterService(), this, mExamId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_prepare;
    }

    @Override
    public int getEnrollContainerId() {
        return R.id.enroll_container;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds the fields this subclass adds after the base has bound its own views; these fields
        // stay null until this runs.
        mTvPassStatus = findView(R.id.tv_exam_pass_status);
        mTvEnrollOpinionTitle = findView(R.id.tv_enroll_opinion_title);
        mRvvEnrollOpinion = findView(R.id.tv_enroll_opinion);
        mLlPassScore = findView(R.id.ll_pass_score);
        mTvPassScore = findView(R.id.tv_pass_score);
        mLlEndTime = findView(R.id.ll_exam_end_time);
        mTvEndTimeTitle = findView(R.id.tv_exam_end_time_title);
        mTvEndTime = findView(R.id.tv_exam_end_time);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return findView(R.id.srl_prepare);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return findView(R.id.sv_description);
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public RichTextView getDescription() {
        return findView(R.id.tv_description_content);
    }

    @Override
    public TextView getQuestionCount() {
        return findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return findView(R.id.tv_duration);
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return findView(R.id.enroll_container);
    }

    @Override
    public TextView getPblRanking() {
        // Returns null because this layout binds no view for it, so any caller must allow for
        // null.
        return null;
    }

    @Override
    public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getResponseHistory() {
        return findView(R.id.tv_response_history);
    }

    @Override
    public void showEnrollRejectOpinion(String rejectOpinion) {
        // The title and the rich text start hidden in the layout's default state and are revealed
        // only when a reject opinion arrives; the text is rendered as HTML.
        mTvEnrollOpinionTitle.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setHtmlFromString(rejectOpinion);
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        // The base refresh runs first, so the visibility changes below override whatever it set
        // for these rows.
        super.refreshView(examDetail);

        if (isCustomExam()) {
            mLlPassScore.setVisibility(View.GONE);
            mTvResponseRanking.setVisibility(View.GONE);
        } else {
            // Joins the total score, formatted with one decimal place, and the passing score with
            // three spaces between them.
            String scoreStr = getString(R.string.hyeec_total_score, NumberUtils.decimalFormatScore(examDetail.getTotalScore(), 1)) + "   " +
                    getString(R.string.hyeec_pass_score, examDetail.getPassingScore());
            mTvPassScore.setText(scoreStr);
        }

        //判断是否显示考试结束时间
        if (examDetail.getStatus() == 1) {
            // When status equals 1, the same row is relabelled to show the exam's begin time
            // instead of an end time.
            mLlEndTime.setVisibility(View.VISIBLE);
            mTvEndTimeTitle.setText(R.string.hyeec_exam_start_time_label);
            mTvEndTime.setText(TimeUtils.isoToDateString(examDetail.getBeginTime()));
        } else {
            if (TextUtils.isEmpty(examDetail.getEndTime())) {
                // With no end time there is nothing to show, so the row is hidden.
                mLlEndTime.setVisibility(View.GONE);
            } else {
                mLlEndTime.setVisibility(View.VISIBLE);
                if (mExamDetail.isAnswerAfterExamEnd()) {//考试结束后还可以作答
                    mTvEndTimeTitle.setText(R.string.hyeec_exam_challenge_end_time_label);
                    // Adds getEndAnswerTime to the parsed end time before formatting. The two
                    // values must share a unit: an end time that parses to 1,000,000 plus an
                    // answer time of 3,600,000 shows the moment 4,600,000.
                    mTvEndTime.setText(TimeUtils.isoToDateString(TimeUtils.formatLong(examDetail.getEndTime()) + examDetail.getEndAnswerTime()));
                } else {
                    mTvEndTimeTitle.setText(R.string.hyeec_exam_end_time_label);
                    mTvEndTime.setText(TimeUtils.isoToDateString(examDetail.getEndTime()));
                }
            }
        }
    }

    @Override
    protected void showBestScore(UserExamData userExamData, int passScore) {
        // The base fills the best score first; this adds the pass or fail badge next to it.
        super.showBestScore(userExamData, passScore);
        mTvPassStatus.setVisibility(View.VISIBLE);
        // A score equal to the pass mark counts as a pass: with score 60 and passScore 60, the
        // pass text and passed drawable are used.
        if (userExamData.getScore() >= passScore) {
            mTvPassStatus.setText(R.string.hyeec_exam_pass);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
        } else {
            mTvPassStatus.setText(R.string.hyeec_exam_fail);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
        }
    }

    @Override
    protected void setScoreStatus(ExamDetail examDetail) {
        if (mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM) {
            // Missing user exam data gives a null code, which TextUtils.isEmpty treats like an
            // empty one, so the code falls back to showScoreState.
            String resultCode = examDetail.getUserExamData() != null ? examDetail.getUserExamData().getResultCode() : null;
            if (!TextUtils.isEmpty(resultCode)) {
                mTvBestTime.setVisibility(View.GONE);
                mTvBestScoreTitle.setVisibility(View.VISIBLE);
                mTvBestScoreTitle.setText(R.string.hyeec_last_result);
                mTvScoreStatus.setText(resultCode);
                // setTextSize with a plain float uses scaled pixels, so the result code is drawn
                // at 18sp.
                mTvScoreStatus.setTextSize(18);
            } else {
                showScoreState(examDetail.getStatus());
            }
        } else {
            super.setScoreStatus(examDetail);
        }
    }
}
