/*
 * Loads challenge-type exams from the exam center service one page at a time and shows them
 * through a CompetitionListIntermediary set to CHALLENGE. loadQuizListByTagIds checks the network,
 * works out the page count from mTotalCount, and then decides whether a refresh or a load-more may
 * run. The mIsLoading flag makes sure only one request runs at a time. On success the callback
 * advances mPageNo and passes the page to updateExamList; on failure it clears the flag and
 * updates the state view or the list footer.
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

public class ChallengeListFragment extends BaseCompetitionListFragment {

	public static final String TAG = "ChallengeListFragment";

	@Override
	protected void loadQuizListByTagIds(final boolean isLoadMore) {
		// When there is no connection, the connection-failed view replaces the list only if
		// nothing has been loaded yet. The refresh spinner is stopped in either case.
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
			// Rounds the page count up, with 20 items per page: 45 items give 2 + 1 = 3 pages, 40
			// give 2, and 0 give 0, which blocks load-more below.
			mMaxPageNo = mTotalCount / 20 + 1;
		} else {
			mMaxPageNo = mTotalCount / 20;
		}

		// A refresh goes back to page 0 unless a request is already running; in that case the
		// mIsLoading check below drops the refresh.
		if (!isLoadMore) {
			if (!mIsLoading) {
				mPageNo = 0;
			}
		} else {
			if ((mMaxPageNo <= 0) || (mPageNo >= mMaxPageNo)) {
				return;
			}
		}

		if (!mIsLoading) {
			mIsLoading = true;
			// The request sorts by end_time in descending order. Apart from this, it differs from
			// the join list only in its third argument.
			Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading));
			//考试中心列表
			getDataLayer().getExamCenterService()
					.getExamList("",
							mTagIdsOfFilterCondition,
							4,
							3,
							mPageNo, 20,
							0,
							"end_time",
							"DESC")
					// 转换schedulers
					.compose(this.<ExamList>transformSchedulers())
					// 执行
					.subscribe(new Action1<Object>() {
						@Override
						public void call(Object result) {
							Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_success));
							mIsLoading = false;
							// mPageNo counts the pages received, so the next load-more asks for
							// the following page index.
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
							if (!isLoadMore) {
								mCommonStateView.showLoadFail();
							} else {
								// A failed load-more changes the footer only when it is in state
								// 0, moving it to state 1; rows already loaded stay.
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
		mListIntermediary = new CompetitionListIntermediary(getContext(), ExamTimeZoneType.CHALLENGE);
		mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mListIntermediary);
	}
}
