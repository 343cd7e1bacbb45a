/*
 * Loads join-type exams from the exam center service in pages of 20 and shows them through a
 * CompetitionListIntermediary set to JOIN. Each call to loadQuizListByTagIds first checks the
 * network and then works out the last page from mTotalCount. A refresh or a load-more goes ahead
 * only when no request is already running. Results advance mPageNo and are passed to
 * updateExamList with the same load-more flag. Errors clear mIsLoading and update the state view
 * or the list footer.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import android.util.Log;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

public class JoinListFragment extends BaseCompetitionListFragment {

	public static final String TAG = "JoinListFragment";

	@Override
	protected void loadQuizListByTagIds(final boolean isLoadMore) {
		// With no connection the request is skipped. The failure view replaces the list only when
		// nothing has been loaded yet.
		if (!NetWorkUtil.isNetworkConnected(getActivity())) {
			if (mExamList.isEmpty()) {
				mCommonStateView.showNetWorkConnectFailed();
			}
			mSrlContainer.setRefreshing(false);
			showMessage(getString(R.string.hyeec_network_exception));
			Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_network_exception));
			return;
		}

		// compute maxPageNo
		if (mTotalCount % 20 > 0) {
			// Ceiling division by the page size: 21 items give 1 + 1 = 2 pages, and 20 items give
			// 1.
			mMaxPageNo = mTotalCount / 20 + 1;
		} else {
			mMaxPageNo = mTotalCount / 20;
		}

		if (!isLoadMore) {
			if (!mIsLoading) {
				mPageNo = 0;
			}
		} else {
			// When the total is unknown or every page has already been fetched, there is nothing
			// more to load.
			if ((mMaxPageNo <= 0) || (mPageNo >= mMaxPageNo)) {
				return;
			}
		}

		// mIsLoading stops a second call from starting a parallel request, and both callbacks
		// clear it. The request sorts by begin_time in descending order, so the latest-starting
		// exams come first.
		if (!mIsLoading) {
			mIsLoading = true;
			Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading));
			//考试中心列表
			getDataLayer().getExamCenterService()
					.getExamList("",//考试对象列表，获取考试列表可以为空
							mTagIdsOfFilterCondition,
							2,
							3, //考试类型
							mPageNo,//页码
							20,
							0,//时间限制
							"begin_time",//排序字段
							"DESC")//排序规则
					// 转换schedulers
					.compose(this.<ExamList>transformSchedulers())
					// 执行
					.subscribe(new Action1<Object>() {
						@Override
						public void call(Object result) {
							Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_success));
							mIsLoading = false;
							// mPageNo is incremented only on success, so after a failure it stays
							// on the same page and a retry asks for that page again.
							mPageNo++;
							if (mSrlContainer.isRefreshing()) {
								mSrlContainer.setRefreshing(false);
							}
							updateExamList((ExamList) result, isLoadMore);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							String loadingFailed = getString(R.string.hyeec_listview_loading_failed);
							Logger.write(Log.ERROR, "E-EXAM-CENTER", loadingFailed + throwable.getMessage());
							mIsLoading = false;
							// A failed refresh switches to the load-fail state view. A failed
							// load-more only moves the footer from state 0 to state 1.
							if (!isLoadMore) {
								mCommonStateView.showLoadFail();
							} else {
								if (mRvLoadMoreUtil.getLoadState() == 0) {
									mRvLoadMoreUtil.setBottomState(1);
								}
							}
							if (mSrlContainer.isRefreshing()) {
								mSrlContainer.setRefreshing(false);
							}
							showMessage(throwable.getMessage());
						}
					});

		}
	}

	@Override
	protected void setUpAdapter() {
		mListIntermediary = new CompetitionListIntermediary(getContext(), ExamTimeZoneType.JOIN);
		mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mListIntermediary);
	}
}
