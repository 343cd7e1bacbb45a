/*
 * Shows the result of a competition exam: the correct count, the time spent, the correct rate with
 * a passed or failed image, and the user's ranking. The base fragment drives setup through
 * initView, getLayoutId and getResultPresenter. The presenter built here calls back into
 * refreshView, setRanking and showRewardDialogFragment. Both refreshView and setRanking redraw
 * through setResponseScore, which reads the inherited mUserExam and the stored mRankingValue, so
 * whichever callback arrives last draws with both values present.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class CompetitionResultFragment extends BaseResultFragment {

    private ImageView mIvCorrectRateResult;
    private TextView mTvCorrectCount;
    private TextView mTvCostTime;
    private TextView mTvCorrectRate;
    private TextView mTvRankingTitle;
    private TextView mTvRankingValue;

    /**
     * Ranking text delivered by setRanking. While it is null or empty, setResponseScore leaves the
     * ranking title and value views untouched.
     */
    private String mRankingValue;

    /**
     * Puts the config into the fragment's arguments under the "RESULT_CONFIG" key.
     */
    public static BaseResultFragment newInstance(ResultConfig config) {
        return FragmentBuilder.create(new CompetitionResultFragment())
                .putSerializable("RESULT_CONFIG", config)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();

        // These views are bound here and used by setResponseScore without null checks, so initView
        // must run before any refresh or ranking callback.
        mIvCorrectRateResult = findView(R.id.iv_result);
        mTvCorrectCount = findView(R.id.tv_correct_count);
        mTvCostTime = findView(R.id.tv_cost_time);
        mTvCorrectRate = findView(R.id.tv_correct_rate);
        mTvRankingTitle = findView(R.id.tv_ranking_title);
        mTvRankingValue = findView(R.id.tv_ranking_value);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_result;
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // Hands the presenter the inherited mResultConfig, so its ranking and reward requests use
        // the exam and session this fragment was created for.
        return new CompetitionResultPresenter(getDataLayer().getExamCenterService(), this, mResultConfig);
    }

    @Override
    public void refreshView(UserExam userExam) {
        super.refreshView(userExam);
        // Redraws the score views after the base refresh. The ranking part appears only if
        // setRanking has already supplied a value.
        setResponseScore(userExam);
    }

    @Override
    public void setRanking(String ranking) {
        mRankingValue = ranking;
        // The ranking may arrive before the exam data. In that case mUserExam is null,
        // setResponseScore returns early, and the stored ranking is drawn on the next refreshView.
        setResponseScore(mUserExam);
    }

    @Override
    public LoadingAndTipView getViewLoadingAndTip() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public TextView getPblRanking() {
        return findView(R.id.tv_pbl_ranking);
    }

    @Override
    public TextView getAnalyse() {
        return findView(R.id.tv_analyse);
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public TextView getResponseHistory() {
        return findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getWalkthrough() {
        // This layout has no walkthrough view, so callers get null.
        return null;
    }

    private void setResponseScore(UserExam userExam) {
        if (userExam == null) {
            return;
        }
        UserExamData userExamData = userExam.getUserExamData();
        if (userExamData == null) {
            return;
        }
        // a correct rate of at least 50 percent counts as passed
        if (userExamData.getCorrectRate() >= 50 / 1.0f) {
            mIvCorrectRateResult.setImageResource(R.drawable.hyeec_ic_competition_result_passed);
        } else {
            mIvCorrectRateResult.setImageResource(R.drawable.hyeec_ic_competition_result_dispass);
        }

        // Shows correct over total, for example 8 correct of 10 questions gives "8/10".
        mTvCorrectCount.setText(userExamData.getCorrectCount() + "/" + userExamData.getQuestionCount());

        mTvCostTime.setText(TimeUtils.formatRemain(getContext(), userExamData.getCostTimes()));


        // Formats the rate with 2 passed as the digit argument, then appends a percent sign.
        mTvCorrectRate.setText(NumberUtils.decimalFormatScore(userExamData.getCorrectRate(), 2) + "%");

        if (!TextUtils.isEmpty(mRankingValue)) {
            // Answers given after the exam ended are ranked by the current score. Otherwise the
            // title names the max-score ranking.
            if (userExamData.isAnswerAfterExamEnd()) {
                mTvRankingTitle.setText(R.string.hyeec_current_score_rank);
            } else {
                mTvRankingTitle.setText(R.string.hyeec_max_score_rank);
            }
            mTvRankingValue.setText(mRankingValue);
        }
    }

    @Override
    public void showRewardDialogFragment(UserRewardInfo userRewardInfo){
        // Dereferences userRewardInfo directly. The presenter only calls this with a non-null
        // object whose tip is non-empty.
        showReceiveIntegralDialogFragment(userRewardInfo.getTip());
    }

    private void showReceiveIntegralDialogFragment(final String content) {
        // An empty tip shows no dialog.
        if (!TextUtils.isEmpty(content)) {
            // Shows the dialog through the child fragment manager under
            // UserRewardDialogFragment.TAG. The builder creates the fragment only when DialogUtils
            // decides to show it.
            DialogUtils.safeShowDialogFragment(getChildFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return UserRewardDialogFragment.newInstance(content);
                }
            }, UserRewardDialogFragment.TAG);
        }
    }

}
