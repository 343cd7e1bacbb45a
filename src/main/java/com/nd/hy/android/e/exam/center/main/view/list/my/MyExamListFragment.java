/*
 * Shows a paged list of the user's exams with pull-to-refresh and load-more. Every fetch goes
 * through loadMyExamList: afterCreate and onRefresh call it with false, and the load-more listener
 * calls it with true. It checks the network, derives the page limit from the last reported total,
 * and requests one page while isLoading guards against overlap. On success it advances pageNo and
 * passes the result to updateMyExamList, which replaces or appends rows, hands them to the
 * intermediary and sets the footer. pageNo, totalCount and isLoading are shared between these
 * calls and the async callbacks.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Description :我的考试列表界面
 */
public class MyExamListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener {
    private static final String TAG = MyExamListFragment.class.getSimpleName();
    @Restore("IS_SHOW_TITLE_BAR")
    private boolean isShowTitleBar;                       //是否显示标题栏
    private SimpleHeader mSimpleHeader;
    private List<MyExamList.UserExam> userExamList;       //我的考试列表数据
    /**
     * Zero-based page to request next; it is reset to 0 on refresh and incremented after each
     * successful response.
     */
    private int pageNo = 0;                              //当前页码
    private int pageSize = 10;                           //每页条数
    /**
     * Total from the last response; it stays 0 until the first success, which makes load-more
     * return early before then.
     */
    private int totalCount = 0;                         //总条数
    private int maxPageNo = 0;                         //最大页码
    private CommonStateView mCommonStateView;
    private RecyclerView mRvList;
    private SwipeRefreshLayout mSrlContainer;
    /**
     * Set while a request is in flight and cleared by both callbacks; while it is set, further
     * refresh or load-more calls send nothing.
     */
    private boolean isLoading = false;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    private MyExamListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     *
     * @param isShowTitleBar 是否显示标题栏
     * @return 我的考试列表的实例
     */
    public static MyExamListFragment newInstance(boolean isShowTitleBar) {
        return FragmentBuilder.create(new MyExamListFragment()).putSerializable("IS_SHOW_TITLE_BAR", isShowTitleBar)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_my_exam_list;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userExamList = new ArrayList<>();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Ln.d("afterCreate");
        // Order matters: initView finds the views that initList and initEvents use, initData
        // creates the list that the offline branch of loadMyExamList checks, and initList creates
        // mRvLoadMoreUtil, which initEvents needs.
        initView();
        initData();
        initList();
        initEvents();
        loadMyExamList(false);
    }

    /**
     * 初始化views
     */
    private void initView() {
        mSimpleHeader = findView(R.id.sh_header);
        mSimpleHeader.bindLeftView(R.drawable.hyeec_ic_header_back_selector, (String) null, this);
        mSimpleHeader.setCenterText(getString(R.string.hyeec_exam));
        if (!isShowTitleBar) {
            mSimpleHeader.setVisibility(View.GONE);
        } else {
            mSimpleHeader.setVisibility(View.VISIBLE);
        }
        mSrlContainer = findView(R.id.srl_exam_center);
        mRvList = findView(R.id.rv_exam_center_my_paper_list);
        mCommonStateView = findView(R.id.hyeec_fl_common_state_learning);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new MyExamListIntermediary(getActivity());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager,
                mIntermediary);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);
        mRvList.setHasFixedSize(true);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getActivity(), mRvList,
                mRecyclerViewHeaderFooterAdapter);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    /**
     * 设置事件的监听
     */
    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        setLoadMoreListener();
    }

    /**
     * 设置加载更多的监听
     */
    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() { //加载更多
                loadMyExamList(true);
            }
        });
    }

    /**
     * 获取我的考试列表
     *
     * @param isLoadMore 是否是加载更多
     */
    private void loadMyExamList(final boolean isLoadMore) {
        // Offline, the failure state is shown only when nothing is loaded, so existing rows stay
        // visible; the spinner stops either way and no request is made.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if (userExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            Logger.write(4, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_network_exception));
        } else {
            // Ceiling division: a totalCount of 25 with pageSize 10 gives 3 pages, and a
            // totalCount of 20 gives 2.
            if (totalCount % pageSize > 0) {//计算最大页码
                maxPageNo = totalCount / pageSize + 1;
            } else {
                maxPageNo = totalCount / pageSize;
            }
            if (isLoadMore) {//当前页码最多只能是最大页码
                // Example: with a total of 25, after two loads pageNo is 2 and maxPageNo is 3, so
                // a third page is requested; after it, pageNo is 3 and load-more stops.
                if (maxPageNo <= 0 || pageNo >= maxPageNo) { //当前页码与最大页码相等，则返回
                    return;
                }
            } else if (!isLoading) {  //不是加载更多则将当前页码置为0
                pageNo = 0;
            }
            if (!isLoading) {
                isLoading = true;
                getDataLayer().getExamCenterService().getMyExamList(pageNo, pageSize).compose(this.<MyExamList>transformSchedulers())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object result) {
                                Logger.write(4, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_success));
                                isLoading = false;
                                // pageNo advances only on success, so a page that failed is
                                // requested again on the next load-more.
                                pageNo++;
                                if (mSrlContainer.isRefreshing()) { // 如果下拉组件处于刷新状态，则取消该状态
                                    mSrlContainer.setRefreshing(false);
                                }
                                updateMyExamList(((MyExamList) result), isLoadMore);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                Logger.write(6, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_failed) + e.getMessage());
                                isLoading = false;
                                // The load-more footer moves from state 0 to state 1 only; the
                                // full-screen failure state is shown even when rows are already
                                // listed.
                                if (mRvLoadMoreUtil.getLoadState() == 0) {
                                    mRvLoadMoreUtil.setBottomState(1);
                                }
                                if (mSrlContainer.isRefreshing()) { // 如果下拉组件处于刷新状态，则取消该状态
                                    mSrlContainer.setRefreshing(false);
                                }
                                mCommonStateView.showLoadFail();
                                showMessage(e.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * 更新我的考试列表
     *
     * @param myExamList 我的考试列表
     */
    private void updateMyExamList(MyExamList myExamList, boolean isLoadMore) {
        // A null result leaves the list and footer untouched, although pageNo was already
        // advanced.
        if (myExamList != null) {
            totalCount = myExamList.getTotalCount();//设置总条数
            List<MyExamList.UserExam> userExamListItems = myExamList.getItems();//获取我的考试列表集合
            // An empty page shows the empty state but keeps userExamList as it was, even on a
            // refresh.
            if (userExamListItems == null || userExamListItems.isEmpty()) {
                mCommonStateView.showEmpty();//数据为空显示缺省图
            } else {
                mCommonStateView.showContent();//显示列表
                if (isLoadMore) {
                    userExamList.addAll(userExamListItems);
                } else {
                    userExamList.clear(); //数据一定要清除，否则点击重试相当于加载更多
                    userExamList.addAll(userExamListItems);
                }
                mIntermediary.setDataList(userExamList);
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();//刷新列表
                // Compares the intermediary's item count with the server total: 20 rows of 25
                // leaves more to load (state 3), and 25 of 25 means done (state 2).
                if (mIntermediary.getItemCount() >= myExamList.getTotalCount()) {
                    //已加载完成
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    //可加载更多
                    mRvLoadMoreUtil.setBottomState(3);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The header's back view was bound to this listener in initView.
        if (v.getId() == R.id.tv_header_left) {
            getActivity().finish();//结束当前界面
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 0 and replaces the rows on success.
        loadMyExamList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSrlContainer != null && mSrlContainer.isRefreshing()) {//界面返回置SwipeRefreshLayout为不刷新状态
            mSrlContainer.setRefreshing(false);
        }
    }
}
