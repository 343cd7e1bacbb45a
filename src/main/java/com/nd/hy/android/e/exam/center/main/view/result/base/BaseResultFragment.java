/*
 * Runs the base exam result screen: it collects views, routes every button click, and acts as the
 * presenter's view. afterCreate first pulls views through the abstract getters in initView, then
 * obtains the presenter and starts it. The presenter reports back through setData, which stores
 * the exam and time-zone type, and through refreshView and the button and indicator setters. Click
 * handlers read mUserExam and mMeasureModuleType, so they rely on setData and refreshView having
 * run. The presenter is unsubscribed in onStop and restarted on resume only when the loading or
 * tip view is still showing.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

public abstract class BaseResultFragment extends BaseFragment implements View.OnClickListener, ResultContract.View {
    /**
     * Filled through the Restore annotation under this key; it supplies exam id, session id,
     * custom data and the from-history flag used by navigation.
     */
    @Restore("RESULT_CONFIG")
    protected ResultConfig mResultConfig;
    protected ExamSimpleHeader mShHeader;
    protected LoadingAndTipView mViewLoadingAndTip;
    protected TextView mTvAnalyse;

    protected BaseResultPresenter mPresenter;
    protected UserExam mUserExam;
    protected ExamTimeZoneType mExamTimeZoneType;
    protected MeasureModuleType mMeasureModuleType;

    protected TextView mTvResponseRanking;
    protected TextView mTvPblRanking;
    protected TextView mTvResponseHistory;
    // 考试详情banner中的再测一次按钮
    protected TextView mTvResponse;
    protected TextView mTvWalkthrough;
    /**
     * Set in onPause and cleared in onReadyResume, so a resume restarts loading only after a real
     * pause.
     */
    private boolean mIsOnPause;
    /**
     * Saved by showPblRankingBtn and later passed to the PBL ranking page.
     */
    private String mRewardTemplateId;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must exist before the presenter starts, because presenter callbacks write to them
        // straight away.
        initView();
        mPresenter = getResultPresenter();
        mPresenter.start();
    }

    protected abstract BaseResultPresenter getResultPresenter();

    public abstract ExamSimpleHeader getSimpleHeader();

    public abstract LoadingAndTipView getViewLoadingAndTip();

    public abstract TextView getResponseRanking();

    public abstract TextView getPblRanking();

    public abstract TextView getResponseHistory();

    public abstract TextView getResponse();

    public abstract TextView getAnalyse();

    public abstract TextView getWalkthrough();

    /**
     * The ranking, PBL, history and walkthrough getters may return null and are null-checked; the
     * header, loading view, response and analyse buttons are used without checks.
     */
    protected void initView() {
        mShHeader = getSimpleHeader();
        mViewLoadingAndTip = getViewLoadingAndTip();
        mTvResponseRanking = getResponseRanking();
        mTvPblRanking = getPblRanking();
        mTvResponseHistory = getResponseHistory();
        mTvResponse = getResponse();
        mTvAnalyse = getAnalyse();
        mTvWalkthrough = getWalkthrough();

        //设置PBL排名按钮和训得有详情中的按钮为不可见
        if (mTvPblRanking != null) {
            mTvPblRanking.setVisibility(View.GONE);
        }
        if (mTvWalkthrough != null) {
            mTvWalkthrough.setVisibility(View.GONE);
        }

        // Subclasses may rebind the left header view after calling this method.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_header_back_selector, null, this);

        if (mTvResponseRanking != null) {
            mTvResponseRanking.setOnClickListener(this);
        }

        if (mTvResponseHistory != null) {
            mTvResponseHistory.setOnClickListener(this);
        }

        mTvResponse.setOnClickListener(this);
        mTvAnalyse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A second quick click on the same view id is dropped before any dispatch.
        if (FastClickUtil.isFastDoubleClick(viewId)) {
            return;
        }
        if (viewId == R.id.tv_header_left) {
            getActivity().finish();
        } else if (viewId == mTvResponse.getId()) {
            // “再测一次” or "交卷"
            clickResponseBtn(mUserExam);

        } else if (viewId == mTvAnalyse.getId()) {
            // “答案解析” or 进入考试详情
            clickAnalyseBtn();

        } else if (mTvResponseRanking != null && viewId == mTvResponseRanking.getId()) {
            //"响应挑战排名"
            clickResponseRankingBtn();

        } else if (mTvPblRanking != null && viewId == mTvPblRanking.getId()) {
            //PBL排名
            clickPblRankingBtn();

        } else if (mTvResponseHistory != null && viewId == mTvResponseHistory.getId()) {
            //历史记录
            clickResponseHistoryBtn();

        } else if (mTvWalkthrough != null && viewId == mTvWalkthrough.getId()) {
            //训得有入口
            clickWalkthroughBtn();

        }

    }

    private void clickWalkthroughBtn() {
        // When offline, only the network error message is shown.
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyeec_network_error);
        } else {
            String type = mUserExam.getCustomType();
            String id = mUserExam.getCustomId();

            // A missing custom type or id makes the click do nothing.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
                return;
            }

            // "business_course" opens the course page; any other non-empty type opens the train
            // certificate page.
            if ("business_course".equals(type)) {
                ExamCenterGoPageHelper.goPageToCourse(getContext(), id);
            } else {
                ExamCenterGoPageHelper.goPageToTrainCert(getContext(), id);
            }
        }
    }

    private void clickPblRankingBtn() {
        ExamCenterGoPageHelper.goPageToPblSingleRanking(getContext(), ElearningConfigs.getProjectId(),
                mRewardTemplateId);
    }

    private void clickResponseHistoryBtn() {
        // When this screen was opened from history, finishing goes back there instead of opening a
        // new history page.
        if (mResultConfig.isFromHistory()) {
            getActivity().finish();
        } else {
            ExamCenterGoPageHelper.goPageToHistory(getContext(), mResultConfig.getExamId(), mResultConfig
                    .getCustomData(), getMeasureResponseTypeStr(), getResultCmp());
        }
    }

    private void clickResponseRankingBtn() {
        // Exams answered after the exam end open the challenge ranking, which also needs the
        // session id; others open the normal ranking.
        if (mUserExam.getUserExamData().isAnswerAfterExamEnd()) {
            ExamCenterGoPageHelper.goPageToChallengeRanking(getContext(), mResultConfig.getExamId(),
                    mResultConfig.getSessionId(), mMeasureModuleType.getValue());
        } else {
            ExamCenterGoPageHelper.goPageToNormalRanking(getContext(), mResultConfig.getExamId(),
                    mMeasureModuleType.getValue());
        }
    }

    private void clickAnalyseBtn() {
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyeec_network_error);
        } else {
            UserExamData userExamData = mUserExam.getUserExamData();
            ExamCenterGoPageHelper.goPageToAnalyse(getContext(), mResultConfig.getExamId(), mResultConfig
                    .getSessionId(), userExamData.getPaperLocation(), mMeasureModuleType.getValue());
        }
    }

    private void clickResponseBtn(UserExam userExam) {
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyeec_network_error);
        } else {
            // When the join or challenge window has closed, the button becomes a disabled
            // "finished" label instead of navigating.
            if (isFinishedNow(userExam)) {
                setResponseBtnContent(getString(R.string.hyeec_finished), false);
            } else {
                UserExamData userExamData = userExam.getUserExamData();
                ExamCenterGoPageHelper.goPageToResponse(getContext(), mResultConfig.getExamId(), mResultConfig
                        .getCustomData(), userExamData.getPaperLocation(), mMeasureModuleType.getValue(),
                        getMeasureResponseTypeStr(), getResultCmp());
                // The sticky event lets the prepare page refresh even if it subscribes after this
                // post.
                if (mResultConfig.isFromHistory()) {
                    //刷新响应挑战准备页面
                    EventBus.postEventSticky("ele.ec.REFRESH_PREPARE_FRAGMENT");
                }
                // The result screen closes after starting the response page.
                getActivity().finish();
            }
        }

    }

    private String getResultCmp() {
        // Passed to the history and response pages as this result page's component address.
        return "cmp://com.nd.elearning.exam-center/measure_result";
    }

    private String getMeasureResponseTypeStr() {
        MeasureResponseType measureResponseType = mResultConfig.getMeasureResponseType();
        String measureResponseTypeStr;
        // A missing response type falls back to NORMAL_RESPONSE.
        if (measureResponseType == null) {
            measureResponseTypeStr = MeasureResponseType.NORMAL_RESPONSE.getValue();
        } else {
            measureResponseTypeStr = measureResponseType.getValue();
        }
        return measureResponseTypeStr;
    }

    private boolean isFinishedNow(UserExam userExam) {
        // True only for CHALLENGE when challenging is no longer possible, or for JOIN when joining
        // is no longer possible; any other time-zone type is never finished.
        return (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE && !ExamTimeZoneTypeHelper.canChallengeNow(userExam
                .getEndTime(), userExam.getEndAnswerTime())) || (mExamTimeZoneType == ExamTimeZoneType.JOIN &&
                !ExamTimeZoneTypeHelper.canJoinNow(userExam.getEndTime()));
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // A visible loading or tip view means the last load did not finish or failed, so loading
        // is retried after returning from a pause.
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            mPresenter.start();
        }
        mIsOnPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Null-checked because the presenter is assigned only in afterCreate.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshView(UserExam userExam) {
        // The module type is set here, and the analyse, ranking and response click handlers
        // dereference it.
        mMeasureModuleType = MeasureModuleType.transferModuleType(userExam.getType(), userExam.getSubType());
        mShHeader.setCenterText(userExam.getName());
        if (mTvResponseRanking != null) {
            mTvResponseRanking.setVisibility(userExam.isRankingAble() ? View.VISIBLE : View.GONE);
        }
        if (mTvResponseHistory != null) {
            mTvResponseHistory.setVisibility(userExam.isHistoryAble() ? View.VISIBLE : View.GONE);
        }
        mTvAnalyse.setVisibility(userExam.isAnalysisAllowed() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(UserExam userExam, ExamTimeZoneType examTimeZoneType) {
        mUserExam = userExam;
        mExamTimeZoneType = examTimeZoneType;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            // Tapping the loading or tip view calls start again, which acts as a retry after an
            // error tip.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showPblRankingBtn(String id) {
        if (mTvPblRanking == null) {
            return;
        }
        mRewardTemplateId = id;
        mTvPblRanking.setVisibility(View.VISIBLE);
        // The PBL button gets its listener only here, so it does nothing until the presenter
        // provides a template id.
        mTvPblRanking.setOnClickListener(this);

    }

    @Override
    public void showWalkthroughBtn() {
        if (mTvWalkthrough == null) {
            return;
        }
        mTvWalkthrough.setVisibility(View.VISIBLE);
        mTvWalkthrough.setOnClickListener(this);
    }

    @Override
    public void setResponseBtnContent(String string, boolean isEnable) {
        mTvResponse.setText(string);
        mTvResponse.setEnabled(isEnable);
        // The listener is set again each time; with isEnable false the disabled view ignores taps.
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void setResponseBtnVisibility(int visibility) {
        mTvResponse.setVisibility(visibility);
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.hyeec_ic_empty, msg);
    }

    @Override
    public void showShareBtn() {
        // Share clicks are passed to the presenter together with the current context.
        mShHeader.bindRightView(R.drawable.hyeec_ic_header_share_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleShareBtnClick(getContext());
            }
        });
    }
}
