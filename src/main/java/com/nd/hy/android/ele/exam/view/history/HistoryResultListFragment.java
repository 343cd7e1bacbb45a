/*
 * Shows a paged list of the current user's past attempts at one exam. A full reload first fetches
 * the exam detail (on create, pull-to-refresh, tip retry, and the score-change event), and only on
 * success asks for history page 0. Later pages are fetched by the load-more footer using mPage.
 * Results arrive on the main thread through transformSchedulers. updateList rebuilds the adapter
 * chain for page 0 or appends for later pages. Failures show a full-screen tip or set a footer
 * retry state. Tapping an entry opens its result screen using the stored exam detail.
 */
package com.nd.hy.android.ele.exam.view.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.helper.ExamGoPageHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.common.config.HistoryConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.utils.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.support.OnRecyclerViewItemClickListener;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

/**
 * <pre>
 *      重做历史 Fragment；
 * </pre>
 */
public class HistoryResultListFragment extends BaseFragment implements View.OnClickListener,
        OnRecyclerViewItemClickListener<UserExam>{

    /**
     * Items requested per page; the total count in each result decides whether more pages remain.
     */
    private static final int  PAGE_SIZE = 20;

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvHistoryList;
    private RelativeLayout mRlTip;
    private RelativeLayout mRlLoading;
    private TextView mTvTipContent;
    private ExamSimpleHeader mHeader;
    private HistoryResultListIntermediary mHistoryIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    /**
     * Set only when the detail request succeeds; the intermediary and onItemClick both depend on
     * it.
     */
    private ExamDetail mExamDetail;

    @Restore("HISTORY_RESULT_CONFIG")
    private HistoryConfig mHistoryConfig;

    /**
     * Next page for load-more. It is advanced only when a page arrives and fewer than the total
     * items are shown. For example, page 0 with 20 of 45 items sets it to 1.
     */
    private int mPage;

    public HistoryResultListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HistoryResultListFragment newInstance(HistoryConfig config) {
        return FragmentBuilder.create(new HistoryResultListFragment())
                              .putSerializable("HISTORY_RESULT_CONFIG", config)
                              .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // super injects the DataLayer, which getExamDetail needs right after.
        super.afterCreate(savedInstanceState);

        initView();
        getExamDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_history_list;
    }

    private void initView() {
        mHeader        = (ExamSimpleHeader) findView(R.id.sh_header);
        mSrlContainer  = (SwipeRefreshLayout) findView(R.id.srl_history_list);
        mRvHistoryList = (RecyclerView) findView(R.id.rv_history_list);
        mRlLoading     = (RelativeLayout) findView(R.id.rl_loading);
        mRlTip         = (RelativeLayout) findView(R.id.rl_tip);
        mTvTipContent  = (TextView) findView(R.id.tv_tip);

        mHeader.bindBackAction(getActivity());
        mHeader.setCenterText(R.string.hyee_history_title);
        mRlTip.setOnClickListener(this);

        // 设置下拉刷新样式和触发下拉刷新动作
        mSrlContainer.setColorSchemeResources(R.color.hyee_pull_refresh_color_1, R.color.hyee_pull_refresh_color_2);
        // Pulling down reruns the whole chain from the exam detail, not just the list.
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
    }

    /**
     * Clears the stored sticky event of this name, then closes the host activity.
     */
    @ReceiveEvents(name = "ele.exam.CLOSE_SCORE_LIST")
    private void finishSelf(){
        EventBus.clearStickyEvents("ele.exam.CLOSE_SCORE_LIST");
        getActivity().finish();
    }

    /**
     * Also the swipe listener's target. When triggered by the score-change event, it shows the
     * spinner itself and reloads from the exam detail.
     */
    @ReceiveEvents(name = "ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE")
    private void requestRefresh(){
        EventBus.clearStickyEvents("ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE");
        // 启动下拉刷新
        mSrlContainer.setRefreshing(true);
        getExamDetail();
    }

    private void requestLoadMore() {
        // mPage was set by the last successful page, so this requests the page after it.
        getHistoryResultList(mPage);
    }

    protected void getExamDetail() {
        // When offline, shows the network tip without sending a request.
        if (!NetStateManager.onNet2()) {
            showErrorTip(AppContextUtil.getString(R.string.hyee_network_error));
        } else {

            getDataLayer().getProblemService()
                          .getExamDetail(mHistoryConfig.getExamId())
                          .compose(transformSchedulers())
                          .subscribe(new Action1<Object>() {
                              {
                                  if (Boolean.FALSE) {
                                      System.out.println(Hack.class);
                                  }
                              }

                              @Override
                              public void call(Object object) {
                                    // Any result that is not an ExamDetail, including null, is
                                    // treated as a data error.
                                    if (object != null && object instanceof ExamDetail) {
                                        mExamDetail = (ExamDetail) object;
                                        // A successful detail always restarts the list at page 0,
                                        // which rebuilds the adapter in updateList.
                                        getHistoryResultList(0);
                                    } else {
                                        showErrorTip(AppContextUtil.getString(R.string.hyee_get_data_error));
                                    }
                              }
                          }, new Action1<Throwable>() {
                              {
                                  if (Boolean.FALSE) {
                                      System.out.println(Hack.class);
                                  }
                              }

                              @Override
                              public void call(Throwable throwable) {
                                  showErrorTip(AppContextUtil.getString(R.string.hyee_get_data_error));
                              }
                          });
        }
    }

    /**
     * 获取考试成绩列表并展示
     *
     * @param page 分页面的下标（第几页，从 0 开始计）
     */
    private void getHistoryResultList(final int page) {
        // 禁止下拉刷新
        mSrlContainer.setEnabled(false);

        // Refresh is disabled just above while a page is loading, so a swipe cannot start an
        // overlapping reload; both callbacks re-enable it.
        getDataLayer().getExamService()
                      .getHistoryResultList(mHistoryConfig.getExamId(), UcManager.getUserId(), page, PAGE_SIZE)
                      .compose(transformSchedulers())
                      .subscribe(new Action1<Object>() {
                          {
                              if (Boolean.FALSE) {
                                  System.out.println(Hack.class);
                              }
                          }

                          @Override
                          public void call(Object object) {
                              // Refresh controls are restored before the type check, so an
                              // unexpected result type still leaves the screen usable, with the
                              // list unchanged.
                              mSrlContainer.setRefreshing(false);
                              mSrlContainer.setEnabled(true);

                              if (object != null && object instanceof HistoryPageResult) {
                                  HistoryPageResult result = (HistoryPageResult) object;
                                  updateList(page, result);
                              }
                          }
                      }, new Action1<Throwable>() {
                          {
                              if (Boolean.FALSE) {
                                  System.out.println(Hack.class);
                              }
                          }

                          @Override
                          public void call(Throwable throwable) {
                              mSrlContainer.setRefreshing(false);
                              mSrlContainer.setEnabled(true);

                              // 如果是加载第一页的数据就失败，则展示对应 Tip 提示信息（网络异常或者数据异常）
                              // 加载第二页及第二页以上的数据就失败，则把加载更多的那一行的状态改为重试状态
                              if (page == 0) {
                                  // A failure on page 0 replaces the screen with a tip;
                                  // connectivity is checked again at this moment to choose the
                                  // network or the data message.
                                  if (!NetStateManager.onNet2()) {
                                      showErrorTip(AppContextUtil.getString(R.string.hyee_network_error));
                                  } else {
                                      showErrorTip(AppContextUtil.getString(R.string.hyee_get_data_error));
                                  }
                              }else {
                                  // Failures on later pages leave the list visible and only move
                                  // the footer to state 1, and only when the helper reports load
                                  // state 0. The helper exists here because pages above 0 are
                                  // requested only from its listener.
                                  if(mRvLoadMoreUtil.getLoadState() == 0){
                                      mRvLoadMoreUtil.setBottomState(1);
                                  }
                              }
                          }
                      });
    }

    /**
     * 展示对应 Tip 提示信息（网络异常或者数据异常）
     *
     * @param tip 提示信息
     */
    private void showErrorTip(String tip) {
        // Stops any spinner and re-enables refresh before hiding the list, so a later retry starts
        // from a consistent state.
        mSrlContainer.setRefreshing(false);
        mSrlContainer.setEnabled(true);

        mSrlContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mRlTip.setVisibility(View.VISIBLE);
        mTvTipContent.setText(tip);
        // Puts the error icon above the tip text (the top drawable slot).
        mTvTipContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Clicks inside FastClickUtil's double-click window are ignored.
        if (!FastClickUtil.isFastDoubleClick()) {
            int id = view.getId();
            if (id == R.id.tv_header_left) {
                // 点击返回按钮
                getActivity().finish();
            } else if (id == R.id.rl_tip) {
                // Retry swaps the tip for the loading view and reloads from the exam detail.
                mRlLoading.setVisibility(View.VISIBLE);
                mRlTip.setVisibility(View.GONE);
                getExamDetail();
            }
        }
    }

    /**
     * Creates a new intermediary, adapter and load-more helper, dropping any items held by the
     * previous ones. It reads mExamDetail, so it must run after the detail loads.
     */
    private void initIntermediary() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mHistoryIntermediary = new HistoryResultListIntermediary(getActivity(),mExamDetail);
        mHistoryIntermediary.setOnItemClickListener(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mHistoryIntermediary);
        mRvLoadMoreUtil =  new RecyclerViewLoadMoreUtil(getActivity(), mRvHistoryList, mAdapter);
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
        mRvHistoryList.setLayoutManager(linearLayoutManager);
        mRvHistoryList.setAdapter(mAdapter);
    }

    private void updateList(int page, HistoryPageResult result) {
        mSrlContainer.setVisibility(View.VISIBLE);
        // Visibility switches before the null check, so a null item list still shows the empty
        // list area and hides the loading view.
        mRlLoading.setVisibility(View.GONE);

        List<UserExam> examList = result.getUserExamList();
        if (examList != null) {
            // Rebuilt for page 0, or when no intermediary exists yet; otherwise reused so later
            // pages append.
            if (page == 0 || mHistoryIntermediary == null) {
                initIntermediary();
            }
            if (page == 0) {
                mHistoryIntermediary.setHistoryList(examList);
            } else {
                mHistoryIntermediary.addHistoryList(examList);
            }
            // Full refresh of the adapter after either replacing or appending.
            mAdapter.notifyDataSetChanged();

            // 已加载全部数据则不再加载更多，否则记录下一页
            if (mHistoryIntermediary.getItemCount() >= result.getCount()) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                mRvLoadMoreUtil.setBottomState(3);
                mPage = page + 1;
            }
        }
    }

    private String getMeasureResponseTypeStr(){
        MeasureResponseType measureResponseType = mHistoryConfig.getMeasureResponseType();
        // A missing response type falls back to NORMAL_RESPONSE.
        return measureResponseType == null ? MeasureResponseType.NORMAL_RESPONSE.getValue() : measureResponseType.getValue();
    }
    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(int position, UserExam userExam) {
        //题目跳转类型
        MeasureModuleType measureModuleType = MeasureModuleType.transferModuleType(mExamDetail.getType(), mExamDetail.getSubType());
        // The module type comes from the exam detail's type and subtype, which is set whenever
        // list items exist. The attempt is identified by its session id, and the config supplies
        // the exam id and custom data.
        ExamGoPageHelper.toMeasureResult(getContext(), mHistoryConfig.getExamId(), userExam.getSessionId(), mHistoryConfig.getCustomData(),measureModuleType.getValue(),getMeasureResponseTypeStr(),"1");
    }
}
