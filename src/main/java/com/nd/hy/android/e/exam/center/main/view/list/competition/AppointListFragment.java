/*
 * Loads the appointment-zone competition list from the exam center service one page at a time and
 * hands each page to the base class's updateExamList. The base fragment calls loadQuizListByTagIds
 * on first load, on pull-to-refresh and on load-more. Here paging is derived from mTotalCount and
 * mPageNo, and mIsLoading stops requests from overlapping. The refresh spinner and load-more
 * footer are reset on both success and error. setUpAdapter builds the list intermediary in APPOINT
 * mode.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import android.util.Log;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

public class AppointListFragment extends BaseCompetitionListFragment {

    public static final String TAG = "AppointListFragment";

    public AppointListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载竞赛列表
     *
     * @param isLoadMore
     */
    @Override
    protected void loadQuizListByTagIds(final boolean isLoadMore) {
        boolean isNetworkConnected = NetWorkUtil.isNetworkConnected(getActivity());
        // When offline, the network-failure state replaces the list only if nothing is shown yet;
        // otherwise the old items stay and a message is shown.
        if (!isNetworkConnected) {
            if (mExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            showMessage(getString(R.string.hyeec_network_exception));
            Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_network_exception));
        } else {

            // Page count rounds up: a total of 45 with PAGE_SIZE 20 gives 45 % 20 = 5 > 0, so 45 /
            // 20 + 1 = 3 pages; a total of 40 gives exactly 2.
            if (mTotalCount % PAGE_SIZE > 0) {
                mMaxPageNo = mTotalCount / PAGE_SIZE + 1;
            } else {
                mMaxPageNo = mTotalCount / PAGE_SIZE;
            }

            if (isLoadMore) {
                // Load-more makes no request when no total is known yet or every page has been
                // fetched, e.g. mPageNo 3 of 3 pages.
                if (mMaxPageNo <= 0 || mPageNo >= mMaxPageNo) {
                    return;
                }
            } else if (!mIsLoading) {
                mPageNo = 0;
            }

            if (!mIsLoading) {
                mIsLoading = true;
                Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading));
                // Requests page mPageNo of PAGE_SIZE items for the current filter tag ids, ordered
                // by begin_time ascending; pages are counted from 0.
                getDataLayer().getExamCenterService().getExamList("", mTagIdsOfFilterCondition, 1, 3,
                        mPageNo, PAGE_SIZE, 0, "begin_time","ASC")
                        .compose(this.<ExamList>transformSchedulers())
                        .subscribe(new Action1<ExamList>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override public void call(ExamList examList) {
                                Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_success));
                                mIsLoading = false;
                                // The page counter advances only on success, so a failed load-more
                                // retries the same page.
                                mPageNo++;
                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }
                                updateExamList(examList, isLoadMore);

                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override public void call(Throwable throwable) {
                                Logger.write(Log.ERROR, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                                mIsLoading = false;
                                // A failed load-more moves the footer from state 0 to 1; a failed
                                // first load or refresh shows the load-fail view instead.
                                if (isLoadMore) {
                                    if (mRvLoadMoreUtil.getLoadState() == 0) {
                                        mRvLoadMoreUtil.setBottomState(1);
                                    }
                                } else {
                                    mCommonStateView.showLoadFail();
                                }
                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }
                                showMessage(throwable.getMessage());
                            }
                        });
            }
        }
    }

    @Override
    protected void setUpAdapter() {
        // The adapter wraps the intermediary so headers such as the empty view can be placed
        // around its rows.
        mListIntermediary = new CompetitionListIntermediary(getContext(),ExamTimeZoneType.APPOINT);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mListIntermediary);
    }
}
