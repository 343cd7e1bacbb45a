/*
 * Shows the result of a general exam in the shared result layout: it supplies the base fragment's
 * views and adds a score section on top. After the base refresh, setExamScore picks one of two
 * layouts from the paper's question type flag. The objective-only layout shows one score and the
 * time taken. Any other flag shows a split objective/subjective block. Subclasses decide how pass
 * status looks through showPassStatus, and the PBL ranking, history, reward and ranking hooks do
 * nothing here.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;

public abstract class BaseGeneralResultFragment extends BaseResultFragment {

    protected RelativeLayout mRlScoreNoSub;
    protected LinearLayout mLlBestScoreContainer;
    protected TextView mTvScoreNoSub;
    protected TextView mTvBestTime;
    protected RelativeLayout mRlSubScoreContainer;
    protected TextView mTvObjScore;
    protected TextView mTvSubScore;
    protected TextView mTvSubScoreLabel;
    protected TextView mTvSubPassStatus;
    protected TextView mTvNoSubScore;
    protected View mVerDivider;
    protected RelativeLayout mRlSubObjContainer;
    protected RelativeLayout mRlSubSubContainer;

    @Override
    public TextView getAnalyse() {
        return (TextView)findView(R.id.tv_analyse);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_result;
    }

    @Override
    public TextView getPblRanking() {
        // Returning null makes the base class skip hiding and wiring this button, and
        // showPblRankingBtn returns early, so it never appears.
        return null;
    }

    @Override
    public TextView getResponse() {
        return (TextView)findView(R.id.tv_response);
    }

    @Override
    public TextView getResponseHistory() {
        // Null here means the base never attaches a listener or toggles visibility for a history
        // button.
        return null;
    }

    @Override
    public TextView getResponseRanking() {
        return (TextView)findView(R.id.tv_response_ranking);
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return (ExamSimpleHeader)findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getViewLoadingAndTip() {
        return (LoadingAndTipView)findView(R.id.view_loading_and_tip);
    }

    @Override
    public TextView getWalkthrough() {
        return (TextView)findView(R.id.tv_walkthrough);
    }

    @Override
    protected void initView() {
        // The base initView fills mShHeader and the other shared views through the getters above,
        // so it must run before mShHeader is used below.
        super.initView();
        mRlScoreNoSub = (RelativeLayout)findView(R.id.rl_exam_result_score_no_sub);
        mLlBestScoreContainer = (LinearLayout)findView(R.id.ll_exam_result_best_score);
        mTvScoreNoSub = (TextView)findView(R.id.tv_exam_result_score);
        mTvBestTime = (TextView)findView(R.id.tv_exam_result_best_time);
        mRlSubScoreContainer = (RelativeLayout)findView(R.id.rl_exam_result_score_with_sub);
        mTvObjScore = (TextView)findView(R.id.tv_exam_result_obj_score);
        mTvSubScore = (TextView)findView(R.id.tv_exam_result_sub_score);
        mTvSubScoreLabel = (TextView)findView(R.id.tv_exam_result_sub_score_label);
        mTvNoSubScore = (TextView)findView(R.id.tv_exam_result_no_sub_score);
        mTvSubPassStatus = (TextView)findView(R.id.tv_exam_result_sub_pass_status);
        mRlSubObjContainer = (RelativeLayout)findView(R.id.rl_sub_obj_container);
        mRlSubSubContainer = (RelativeLayout)findView(R.id.rl_sub_sub_container);
        mVerDivider = (View)findView(R.id.vertical_divider);
        // Replaces the back icon the base bound with a close icon, keeping this fragment as the
        // click listener so onClick still handles it.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, this);
    }

    @Override
    public void refreshView(UserExam userExam) {
        // The base sets the title, module type and button visibility before the score section is
        // filled.
        super.refreshView(userExam);
        setExamScore(userExam);
    }

    protected void setExamScore(UserExam userExam) {
        UserExamData userExamData = userExam.getUserExamData();
        // Without exam data or a start time, nothing is changed, so the score views keep whatever
        // visibility the layout gives them.
        if (userExamData == null || TextUtils.isEmpty(userExamData.getStartTime())) {
            return;
        }
        int questionTypeFlag = userExamData.getPaperQuestionType();

        // 1: objective questions only
        if (questionTypeFlag == 1) {
            mRlScoreNoSub.setVisibility(View.VISIBLE);
            mRlSubScoreContainer.setVisibility(View.GONE);

            mTvScoreNoSub.setText(NumberUtils.decimalFormatScore(userExamData.getScore(), 1));
            // Elapsed time is shown through the remaining-time formatter, with the cost time
            // passed as its value.
            mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), userExamData.getCostTimes()));

            showPassStatus(userExam);
        } else {
            // Every flag other than 1 falls into the split layout, including flags that are
            // neither 1 nor 3.
            mRlScoreNoSub.setVisibility(View.GONE);
            mRlSubScoreContainer.setVisibility(View.VISIBLE);
            // 3: objective and subjective questions
            if (questionTypeFlag == 3) {
                mRlSubObjContainer.setVisibility(View.VISIBLE);
                mVerDivider.setVisibility(View.VISIBLE);
                mTvObjScore.setText(NumberUtils.decimalFormatScore(userExamData.getObjectScore(), 1));

            } else {
                //subjective only
                mRlSubObjContainer.setVisibility(View.GONE);
                mVerDivider.setVisibility(View.GONE);

            }

            // Statuses 16 and 80 show the no-score text and hide the subjective score, its label
            // and pass status, and showPassStatus is not called.
            if ((userExam.getStatus() == 16)
                    || (userExam.getStatus() == 80)) {
                //无成绩
                mTvNoSubScore.setVisibility(View.VISIBLE);
                mTvSubScore.setVisibility(View.GONE);
                mTvSubScoreLabel.setVisibility(View.GONE);
                mTvSubPassStatus.setVisibility(View.GONE);
            } else {
                //有成绩
                mTvNoSubScore.setVisibility(View.GONE);
                mTvSubScore.setVisibility(View.VISIBLE);
                mTvSubScoreLabel.setVisibility(View.VISIBLE);
                mTvSubScore.setText(NumberUtils.decimalFormatScore(userExamData.getSubjectScore(), 1));
                showPassStatus(userExam);
            }

        }
    }

    /**
     * Called only from setExamScore, once for objective-only papers and once in the split layout
     * when a score exists.
     */
    protected abstract void showPassStatus(UserExam userExam);

    @Override
    public void showRewardDialogFragment(UserRewardInfo userRewardInfo) {
        //do nothing
    }

    @Override
    public void setRanking(String rank) {
        //do nothing
    }


}
