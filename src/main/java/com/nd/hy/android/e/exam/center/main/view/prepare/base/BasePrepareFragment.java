/*
 * Shared base for the measure preparation screens. Subclasses supply each view through abstract
 * getters and supply a presenter; the base wires them together and implements the view side that
 * the presenter drives. afterCreate reads the exam id from mPrepareConfig, collects the views and
 * binds clicks, and only then starts the presenter, so presenter callbacks find the views ready.
 * refreshView stores the ExamDetail and derived module type, which the click handlers and
 * startResponse later read. mIsRefreshByResume and mIsOnPause carry state across lifecycle calls,
 * so onReadyResume can reload details after a return from another page, a refresh event, or a
 * pause during a refresh.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

/**
 * 考试相关准备Fragment 基类
 */

public abstract class BasePrepareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BasePrepareContract.View {

    /** 头部 */
    protected ExamSimpleHeader mSimpleHeader;
    /** 加载控件 */
    protected LoadingAndTipView mLoadingAndTipView;

    /**
     * Pull-to-refresh wrapper; its spinner also serves as the marker of an unfinished reload that
     * onReadyResume checks.
     */
    protected SwipeRefreshLayoutPlus mSrlPrepare;

    /** 题目数量 */
    protected TextView mTvQuestionCount;

    /** 测评时长 */
    protected TextView mTvResponseDuration;
    /** 描述 */
    protected RichTextView mRtvDescription;

    /** 测评排名 */
    protected TextView mTvResponseRanking;
    /** 单项考试排名 */
    protected TextView mTvPblRanking;
    /** 测评历史按钮 */
    protected TextView mTvResponseHistory;
    /** 参加测评按钮 */
    protected TextView mTvResponse;
    /** 报名所以放在framlayout */
    protected FrameLayout mFlEnrollContainer;


    /**
     * Last detail passed to refreshView. It is null until the first delivery, and the history
     * click and startResponse read it.
     */
    protected ExamDetail mExamDetail;

    /**
     * 获取测评信息和答题
     */
    protected BasePreparePresenter mPresenter;


    /** 考试id */
    protected String mExamId;

    /** 入参  */
    @Restore("PREPARE_CONFIG")
    protected PrepareConfig mPrepareConfig;

    protected ExamTimeZoneType mExamTimeZoneType;

    /** 激励体系模板 id */
    protected String mRewardTemplateId;

    /** 测评类型 */
    protected MeasureModuleType mMeasureModuleType;

    /** onResume是否要调用刷新状态(当从别的页面回到当前页面时要刷新) */
    protected boolean mIsRefreshByResume;

    /** 页面暂停  */
    protected boolean mIsOnPause;

    public BasePrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取测评答题类型，未指定时为普通类型
     */
    private String getMeasureResponseTypeStr() {
        // A config without a response type falls back to NORMAL_RESPONSE's value instead of
        // failing on a null type.
        MeasureResponseType measureResponseType = mPrepareConfig.getMeasureResponseType();
        return measureResponseType == null ? MeasureResponseType.NORMAL_RESPONSE.getValue() : measureResponseType.getValue();
    }

    private String getResultCmp() {
        // Fixed result-page component address, passed unchanged to both the history and the
        // response pages.
        return "cmp://com.nd.elearning.exam-center/measure_result";
    }

    private void initData() {
        // mPrepareConfig must be non-null before afterCreate, since it is dereferenced here
        // without a check.
        mExamId = mPrepareConfig.getExamId();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Order matters: initClickEvent uses the views that initView assigns, and the presenter
        // starts last so its first callbacks hit initialized views. A null presenter is only
        // logged, and onStop guards for it.
        initData();
        initView();
        initClickEvent();
        mPresenter = getPresenter();
        if (mPresenter == null) {
            Ln.d("mPresenter is null");
        } else {
            mPresenter.start();
        }
    }

    protected abstract BasePreparePresenter getPresenter();

    /** 获取头部 */
    public abstract ExamSimpleHeader getSimpleHeader();

    /** 获取加载控件 */
    public abstract LoadingAndTipView getLoadingAndTipView();

    /** 获取SwipeRefreshLayoutPlus */
    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();

    public abstract ScrollView getScrollViewContainer();

    /** 获取描述 */
    public abstract RichTextView getDescription();

    /** 获取题目数量 */
    public abstract TextView getQuestionCount();

    /** 获取测评时长 */
    public abstract TextView getResponseDuration();

    /** 获取测评排名 */
    public abstract TextView getResponseRanking();

    /** 获取单项考试排名 */
    public abstract TextView getPblRanking();

    /** 获取 测评历史按钮 */
    public abstract TextView getResponseHistory();

    /** 获取 参加测评按钮 */
    public abstract TextView getResponse();

    /** 获取已经报名或者即将报名的View */
    public abstract FrameLayout getEnrollContainer();


    protected void initView() {
        mSimpleHeader = getSimpleHeader();
        mLoadingAndTipView = getLoadingAndTipView();
        mSrlPrepare = getSwipeRefreshLayout();

        mTvResponseRanking = getResponseRanking();
        mTvPblRanking = getPblRanking();
        mTvResponseHistory = getResponseHistory();
        mTvResponse = getResponse();
        mFlEnrollContainer = getEnrollContainer();
        mTvQuestionCount = getQuestionCount();
        mTvResponseDuration = getResponseDuration();
        mRtvDescription = getDescription();

        // 先默认隐藏
        if (mTvPblRanking != null) {
            mTvPblRanking.setVisibility(View.GONE);
        }

        // Pull-to-refresh starts disabled; subclasses that want it turn it back on after calling
        // this.
        mSrlPrepare.setColorSchemeResources(R.color.hyeec_color14,
                R.color.hyeec_color17);
        mSrlPrepare.setScrollview(getScrollViewContainer());
        mSrlPrepare.setEnabled(false);
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mTvResponse.setOnClickListener(this);
        mTvResponseRanking.setOnClickListener(this);
        mTvResponseHistory.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);


    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id within the fast-click window are dropped before any
        // navigation.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int id = v.getId();
        // 参加测评按钮点击事件
        if (id == mTvResponse.getId()) {
            mPresenter.clickResponseBtn();
        } else if (id == mTvResponseRanking.getId()) {
            // mMeasureModuleType is set in refreshView, so this branch relies on details having
            // loaded.
            ExamCenterGoPageHelper.goPageToNormalRanking(getContext(), mExamId, mMeasureModuleType.getValue());
        } else if (mTvPblRanking != null && id == mTvPblRanking.getId()) {
            // mTvPblRanking is optional and gets this listener only through showPblRankingBtn,
            // which also stores mRewardTemplateId.
            ExamCenterGoPageHelper.goPageToPblSingleRanking(getContext(), ElearningConfigs.getProjectId(), mRewardTemplateId);
        } else if (id == mTvResponseHistory.getId()) {
            // Offline exams show a message instead of opening the history page.
            if (mExamDetail.isOfflineExam()) {
                showMessage(R.string.hyeec_offine_exam_nonsupport_view_socre);
            } else {
                ExamCenterGoPageHelper.goPageToHistory(getContext(), mExamId, mPrepareConfig.getCustomData(), getMeasureResponseTypeStr(), getResultCmp());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so that onReadyResume can tell whether a refresh spinner was left
        // running while the page was away; this class itself never clears the flag.
        mIsOnPause = true;
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // The presenter is told of every resume, whether or not a reload follows.
        mPresenter.onResume();
        // Reloads when a flag asked for it (refresh event, startResponse or setIsRefreshByResume),
        // or when the page was paused while the spinner was still showing, e.g. a pull-to-refresh
        // that was still running when the user left the page. The flag is consumed first, so the
        // next resume does not reload again unless the flag is set anew.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }
    }

    /**
     * 收到刷新事件后，标记在onResume时刷新页面
     */
    @ReceiveEvents(name = "ele.ec.REFRESH_PREPARE_FRAGMENT")
    private void refreshStatus() {
        Ln.d("refreshStatus");
        // Sticky events under this name are cleared once handled; the reload itself waits for the
        // next onReadyResume rather than running here.
        EventBus.clearStickyEvents("ele.ec.REFRESH_PREPARE_FRAGMENT");
        mIsRefreshByResume = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // The null check covers a subclass whose getPresenter returned null.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onRefresh() {
        // A swipe reloads the details through the presenter; the spinner is stopped by
        // setLoadingIndicator(false) or setRefreshing(false).
        mPresenter.getExamDetail();
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Turning loading off also stops the swipe spinner, so both indicators end together,
            // whichever one started the load.
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    @Override
    public void setEnrollVisibility(boolean isOver) {
        // isOver true shows the enroll container and hides the response button, and false does the
        // reverse; without a container, neither view changes.
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(isOver ? View.VISIBLE : View.GONE);
            mTvResponse.setVisibility(isOver ? View.GONE : View.VISIBLE);
        }
    }



    @Override
    public void refreshView(ExamDetail examDetail) {

        mExamDetail = examDetail;
        // Derived from type and subtype, and kept for ranking navigation and startResponse.
        mMeasureModuleType = MeasureModuleType.transferModuleType(examDetail.getType(), examDetail.getSubType());
        mSimpleHeader.setCenterText(examDetail.getName());
        mTvQuestionCount.setText(AppContextUtil.
                getString(R.string.hyeec_question_count, examDetail.getQuestionCount()));

        int duration = examDetail.getDuration();
        if (mTvResponseDuration != null) {
            // Zero duration shows the unlimited-time text; otherwise the value is divided by 60
            // with integer division, e.g. 5400 gives 90 and 59 gives 0.
            if (duration == 0) {
                mTvResponseDuration.setText(R.string.hyeec_infinite_time);
            } else {
                mTvResponseDuration.setText(AppContextUtil.
                        getString(R.string.hyeec_duration, duration / 60));
            }
        }

        // 考试描述
        String description = examDetail.getDescription();
        // An empty description leaves any previously shown text in place.
        if (!TextUtils.isEmpty(description)) {
            mRtvDescription.setHtmlFromString(description);
        }

        // 是否支持排名
        mTvResponseRanking.setVisibility(examDetail.isRankingAble() ? View.VISIBLE : View.GONE);
        // 是否支持查询历史
        mTvResponseHistory.setVisibility(examDetail.isHistoryAble() ? View.VISIBLE : View.GONE);

    }


    @Override
    public void setResponseBtnContent(String content, boolean canClick) {
        // Setting button text always hides the enroll container first, and the click listener is
        // set again.
        setEnrollVisibility(false);
        mTvResponse.setText(content);
        mTvResponse.setEnabled(canClick);
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void setResponseBtnContent(int res, boolean canClick) {
        setResponseBtnContent(AppContextUtil.getString(res), canClick);
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mTvResponse.setEnabled(enable);
    }

    @Override
    public void showErrorIndicator(String message) {
        mLoadingAndTipView.showTipView(R.drawable.hyeec_ic_empty, message, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Retrying restarts the presenter from the beginning rather than only reloading
                // details.
                mPresenter.start();
            }
        });
    }

    @Override
    public void showPblRankingBtn(String rewardTemplateId) {
        if (mTvPblRanking != null) {
            // Without a PBL ranking view, the template id is not stored either.
            mRewardTemplateId = rewardTemplateId;
            mTvPblRanking.setVisibility(View.VISIBLE);
            mTvPblRanking.setOnClickListener(this);
        }
    }

    @Override
    public void showToast(String text) {
        showMessage(text);
    }

    @Override
    public void startResponse(String examId) {
        // Flags a reload for when the user comes back from answering, and disables the button
        // against a second tap that would open the page twice.
        mIsRefreshByResume = true;
        mTvResponse.setEnabled(false);
        // mExamDetail and mMeasureModuleType come from refreshView, so this needs details to have
        // loaded.
        ExamCenterGoPageHelper.goPageToResponse(getContext(), examId,
                mPrepareConfig.getCustomData(),
                mExamDetail.getPaperLocation(), mMeasureModuleType.getValue(),
                getMeasureResponseTypeStr(), getResultCmp());
    }


    @Override
    public void setExamTimeZoneType(ExamTimeZoneType examTimeZoneType) {
        mExamTimeZoneType = examTimeZoneType;
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }


    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    /**
     * @return 判断报名View有没有子 View, 呈现考试状态的View
     */
    @Override
    public boolean isEnrollContainChild() {
        // False when there is no container or when it holds no child views.
        return mFlEnrollContainer != null && mFlEnrollContainer.getChildCount() != 0;
    }

}
