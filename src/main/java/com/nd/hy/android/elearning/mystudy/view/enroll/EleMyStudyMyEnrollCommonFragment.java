/*
 * Shows one paged list of the user's registrations, either underway or finished, with
 * pull-to-refresh and load-more at the bottom. afterCreate maps the restored EnrollStatus to a
 * numeric status and builds the list. It then subscribes bindDefer to the store's list for that
 * status and requests page 0. Both requestData and bindDefer feed showContent, which replaces or
 * extends mDataList and sets the adapter's bottom state. The scroll listener and the retry click
 * read that state to request the next page or the same page again. pageNo, maxPage and mDataList
 * are shared by these callbacks, which all run on the main thread.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.enroll.adapter.EleMyStudyMyEnrollCommonAdapter;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Description : 我的报名, 按照(进行中、已结束状态)展示列表页
 *
 */
public class EleMyStudyMyEnrollCommonFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener,
        EleMyStudyMyEnrollCommonAdapter.IOnBottomLoadMoreClick, EleMyStudyMyEnrollCommonAdapter
        .IOnStatusClickListener {

    public enum EnrollStatus {
        UNDERWAY, FINISHED
    }

    private SwipeRefreshLayout mSrlContainer; // 下拉刷新控件
    private RecyclerView mRvEnrollUnderway; // 目录
    private EleMyStudyCommonStateView mCommonStateView; // 公共状态View(加载 错误 空)
    private LinearLayoutManager mLinearLayoutManager; // 线性布局
    private EleMyStudyMyEnrollCommonAdapter mAdapter; // 适配器
    private List<Registration> mDataList; // 数据源
    /**
     * Adapter position of the last visible row; it is updated on every scroll and compared with
     * the item count when scrolling stops.
     */
    private int lastVisibleItem;
    private FragmentActivity mFragmentActivity; // Activity
    private int pageSize = 10; // 每页大小
    private int pageNo = 0; // 当前页,从0开始
    /**
     * Set from totalCount in showContent and used only to detect the last page in setBottomState.
     */
    private int maxPage = 0; // 总页数
    private int status = 1; // 1:进行中 2:已结束，默认为进行中
    @Restore("enroll_status")
    EnrollStatus enrollstatus;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_enroll_common_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFragmentActivity = getActivity();
        // initData must run before bindDefer and requestData because both read status; initList
        // must run before initEvents, which sets listeners on mAdapter.
        initData();
        initView();
        initList();
        initEvents();
        bindDefer();
        requestData();
    }

    private void initData() {
        switch (enrollstatus) {
            case UNDERWAY:
                status = 1;
                break;
            case FINISHED:
                status = 2;
                break;
        }
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_ele_my_study_enroll_container);
        mRvEnrollUnderway = (RecyclerView) findViewCall(R.id.rv_ele_my_study_enroll_underway);
        mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.cmv_ele_my_study_my_enroll);
    }

    private void initList() {
        mLinearLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mAdapter = new EleMyStudyMyEnrollCommonAdapter(mFragmentActivity);
        mDataList = new ArrayList<>();
        mRvEnrollUnderway.setHasFixedSize(true);
        mRvEnrollUnderway.setLayoutManager(mLinearLayoutManager);
        mRvEnrollUnderway.setAdapter(mAdapter);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        // 下拉刷新
        mSrlContainer.setOnRefreshListener(this);

        // 相应滑动事件
        mRvEnrollUnderway.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 底部状态3: 可继续加载, 0: 加载中
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter
                        .getLoadState() == 3) {
                    // Loads the next page only when scrolling stops with the last adapter row
                    // visible and the footer in state 3, e.g. with 11 items when lastVisibleItem
                    // is 10; the footer is set to 0 before pageNo advances.
                    mAdapter.setBottomState(0);
                    pageNo++;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // 报名、签到、研讨QA单击事件
        mAdapter.setiOnStatusClickListener(this);

        // 底部加载更多
        mAdapter.setiOnBottomLoadMoreClick(this);
    }

    private void requestData() {
        // Fetches page pageNo of pageSize rows for status on an IO thread and delivers the result
        // or the error on the main thread.
        PagerResultRegistrationsStore.get().getRegistrations(pageSize, pageNo, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        showContent(pagerResultRegistrations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        // Returns early if the view or host is gone. Only pages after the first
                        // switch the footer to 1, whose click retries without changing pageNo, so
                        // the same failed page is requested again.
                        if (mCommonStateView == null || getActivity() == null) {
                            return;
                        }
                        mSrlContainer.setRefreshing(false);
                        if (pageNo > 0) {
                            // 1: 加载失败, 点击重试当前页
                            mAdapter.setBottomState(1);
                        }
                    }
                });
    }

    private void showContent(PagerResultRegistrations pagerResultRegistrations) {
        if (mCommonStateView == null || getActivity() == null) {
            return;
        }

        if (mSrlContainer.isRefreshing()) {
            // The spinner is stopped before the empty check, so an empty refresh also ends it.
            mSrlContainer.setRefreshing(false);
        }

        // An empty reply for page 0 clears the list, and the empty view shows only when nothing is
        // listed. On a later page it returns without updating the bottom state, which stays at
        // whatever was last set, such as 0.
        if (pagerResultRegistrations == null || pagerResultRegistrations.getItems().isEmpty()) {
            if (pagerResultRegistrations != null && pageNo == 0 && mDataList.size() > 0) {
                mDataList.clear();
                mAdapter.setmDataList(mDataList);
                mAdapter.notifyDataSetChanged();
            }
            if (mDataList.size() == 0) {
                mCommonStateView.showEmpty();
            }
            return;
        }
        mCommonStateView.showContent();

        // 若totalcount整除pageSize 则maxPage为整除数，若不整除 则maxPage为(整除数+1)
        if (pagerResultRegistrations.getTotalCount() % pageSize == 0) {
            // E.g. totalCount 20 with pageSize 10 gives maxPage 2, while 25 goes to the else
            // branch and gives 3.
            maxPage = (pagerResultRegistrations.getTotalCount() / pageSize);
        } else {
            maxPage = (pagerResultRegistrations.getTotalCount() / pageSize) + 1;
        }
        // Page 0, whether from first load, refresh or the bound list, replaces the list; later
        // pages append to it.
        if (pageNo == 0) {
            mDataList.clear();
        }
        mDataList.addAll(pagerResultRegistrations.getItems());
        // 根据返回状态 设置底部提示
        setBottomState(pagerResultRegistrations, pageSize);
        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据返回状态 设置底部提示(2: 已全部加载, 3: 可继续加载)
     */
    private void setBottomState(PagerResultRegistrations pagerResultRegistrations, int pageSize) {
        if (!pagerResultRegistrations.getItems().isEmpty()
                && pagerResultRegistrations.getItems().size() >= pageSize) {
            // A full page shows 2 only on the last page, e.g. totalCount 20, pageNo 1 and 10 items
            // give 1 == 2 - 1. Any other full page shows 3, and a short page always shows 2.
            if (pageNo == maxPage - 1 && pagerResultRegistrations.getItems().size() == pageSize) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        } else {
            mAdapter.setBottomState(2);
        }
    }

    /**
     * 绑定Defer
     */
    private void bindDefer() {
        // defer creates the store observable only when it is subscribed, on the IO thread. Each
        // emission passes through showContent, which reads the current pageNo to decide between
        // replacing and appending.
        Observable.defer(new Func0<Observable<PagerResultRegistrations>>() {
            @Override
            public Observable<PagerResultRegistrations> call() {
                return PagerResultRegistrationsStore.get().bindList(status);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        showContent(pagerResultRegistrations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes showContent replace the list; the spinner is cleared by
        // showContent or by the error callback.
        pageNo = 0;
        mSrlContainer.setRefreshing(true);
        requestData();
    }

    /**
     * 报名、签到、研讨QA单击事件
     *
     * @param enrollStatus
     * @param unitId
     * @param activeStatus
     */
    @Override
    public void onStatusClick(int enrollStatus, String unitId, int activeStatus) {
        showEnrollOperationDialog(enrollStatus, unitId, activeStatus);
    }

    /**
     * 弹出报名、签到、研讨QA弹窗
     *
     * @param enrollStatus 弹窗类型
     * @param unitId       单元Id
     */
    private void showEnrollOperationDialog(final int enrollStatus, final String unitId, final int activeStatus) {
        // The dialog is added to the child fragment manager under its class's simple name; the
        // builder passes the three click values straight to newInstance.
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<EnrollOperationDialogFragment>() {
            @Override
            public EnrollOperationDialogFragment build() {
                return EnrollOperationDialogFragment.newInstance(
                        enrollStatus, unitId, activeStatus);
            }
        }, EnrollOperationDialogFragment.class.getSimpleName());
    }

    /**
     * 工厂方法 返回EleMyStudyMyEnrollCommonFragment实例
     *
     * @param enrollStatus 进行中、已结束状态
     * @return EleMyStudyMyEnrollCommonFragment的新对象
     */
    public static EleMyStudyMyEnrollCommonFragment newInstance(EnrollStatus enrollStatus) {
        EleMyStudyMyEnrollCommonFragment fragment = new EleMyStudyMyEnrollCommonFragment();
        Bundle args = new Bundle();
        // Stored under the key that the @Restore field enrollstatus reads.
        args.putSerializable("enroll_status", enrollStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 底部加载更多
     */
    @Override
    public void onBottomLoadMoreClick() {
        // Only footer state 1, set after a failed later page, triggers a retry here; pageNo is
        // left as it is.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestData();
        }
    }
}
