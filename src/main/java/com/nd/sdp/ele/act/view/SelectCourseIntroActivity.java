/*
 * Shows a paged list of course-intro question and answer items in a pull-to-refresh RecyclerView,
 * with a footer row that shows loading, "no more data" or error states. afterCreate runs
 * initFooterView, initView, initStateViewManager and bindListener in that order, then requests
 * page 0. The footer must exist before initView adds it, and the SwipeRefreshLayout must exist
 * before the state manager wraps it. remoteData replaces the shared item list on page 0 or appends
 * to it, then refreshes the wrapper adapter. Until the first successful load, empty and failed
 * results use full-page state views; after that, problems only change the footer and show a
 * message.
 */
package com.nd.sdp.ele.act.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.model.CourseIntroQaItem;
import com.nd.sdp.ele.act.model.CourseIntroQaList;
import com.nd.sdp.ele.act.service.impl.ServiceManager;
import com.nd.sdp.ele.act.view.adapter.SelectCourseIntroAdapter;
import com.nd.sdp.ele.act.view.base.BaseActivity;
import com.nd.sdp.ele.act.view.widget.CustomLoadFailView;
import com.nd.sdp.ele.act.view.widget.RecycleViewDivider;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 参加选课入门说页面
 */
public class SelectCourseIntroActivity extends BaseActivity{

	/**
	 * Number of items requested per page; loadMore also uses it to turn the current list size into
	 * the next page index.
	 */
	private static final int PAGE_SIZE=15;
	private static final String LOG = SelectCourseIntroActivity.class.getName();
	private ImageView ivHeaderLeft;
	private RecyclerView rvSelectCourseIntro;
	private SwipeRefreshLayout	mSwipeRefreshLayout;
	private LinearLayoutManager mLayoutManager;
	private SelectCourseIntroAdapter mCentreAdapter;
	private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

	private StateViewManager mStateViewManager;
	private RetryListener mRetryListener;

	private View footerView;
	private LinearLayout layoutFooter;
	private ProgressBar pbFooter;
	private TextView tvFooter;

	/**
	 * Total item count reported by the last response; comparing it with the list size decides
	 * whether more pages exist.
	 */
	private long totalCount = 0;
	/**
	 * Stops the scroll listener from starting a second load-more while one is still pending;
	 * remoteData's handlers reset it.
	 */
	private boolean isLoading = false;
	/**
	 * Last visible adapter position seen by the scroll listener; once the first load is done, an
	 * unchanged position makes the listener return early.
	 */
	private int lastItemPostion = 0;
	/**
	 * Stays true until a response with items arrives, so the handlers know whether to use
	 * full-page state views or the footer and a message.
	 */
	private boolean isFirstLoad = true;
	/**
	 * The same list instance is handed to the adapter, so clearing or appending here changes what
	 * the adapter shows.
	 */
	private List<CourseIntroQaItem> listCourseIntroQaItems = new ArrayList<CourseIntroQaItem>();

	public SelectCourseIntroActivity(){}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_course_introduction;
	}

	/**
	 * 初始化FooterView
	 */
	private void initFooterView(){
		// Inflated before initView, which adds this view as the wrapper adapter's footer.
		footerView = LayoutInflater.from(this).inflate(R.layout.eleact_course_intro_footer_view, null);
		tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
		pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
		layoutFooter = (LinearLayout) footerView.findViewById(R.id.footer_view);
	}

	/**
	 * 初始化视图对象
	 */
	private void initView() {
		ivHeaderLeft=(ImageView)findViewById(R.id.iv_header_left);

		mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.srl_refresh);
		mSwipeRefreshLayout.setColorSchemeColors(R.color.color14);
		mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color7));

		rvSelectCourseIntro=(RecyclerView)findViewById(R.id.rv_select_course_intro);
		mLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		this.mCentreAdapter=new SelectCourseIntroAdapter(this, listCourseIntroQaItems);
		// The wrapper supplies positions for headers and the footer around the items that
		// mCentreAdapter provides.
		mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mCentreAdapter);
		mRecyclerViewHeaderFooterAdapter.addFooter(footerView);
		rvSelectCourseIntro.setLayoutManager(mLayoutManager);
		rvSelectCourseIntro.setAdapter(mRecyclerViewHeaderFooterAdapter);
		rvSelectCourseIntro.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 40, getResources().getColor(R.color.color10)));
	}

	/**
	 * 隐藏FooterLoading
	 */
	private void hideFooterLoading(){
		// INVISIBLE rather than GONE, so the footer row keeps its space in the list.
		layoutFooter.setVisibility(View.INVISIBLE);
	}

	/**
	* 显示FooterLoading
	 *
	* */
	private void showFooterLoading(){
		layoutFooter.setVisibility(View.VISIBLE);
		pbFooter.setVisibility(View.VISIBLE);
		tvFooter.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示网络错误
	 */
	private void showNetworkErrorViewIfNeed() {
		// The error text comes from showMessage in remoteData's error handler; here only the
		// footer container is visible, with its progress bar and message hidden.
		layoutFooter.setVisibility(View.VISIBLE);
		pbFooter.setVisibility(View.GONE);
		tvFooter.setVisibility(View.GONE);
	}

	/**
	 * 显示没有更多资源
	 */
	private void showNoMoreViewIfNeed() {
		// Applies only when every item is loaded and the list is not empty; for example,
		// totalCount 30 with 30 items shows the no-more text. Because the message is changed but
		// its visibility is not, the text view keeps whatever visibility it already had.
		if(listCourseIntroQaItems.size() >= totalCount && listCourseIntroQaItems.size() != 0){
			layoutFooter.setVisibility(View.VISIBLE);
			pbFooter.setVisibility(View.GONE);
			tvFooter.setText(R.string.eleact_course_intro_nomore_data);
		}
	}


	private void initStateViewManager() {
		mRetryListener = new RetryListener() {
			@Override
			public void onRetry() {
				// Retry reloads page 0 while isFirstLoad is still true, so the result again goes
				// through the full-page empty, content or fail states.
				mStateViewManager.showLoading();
				remoteData(0);
			}
		};
		// The state manager swaps the SwipeRefreshLayout for loading, empty or fail layouts.
		mStateViewManager= StateViewManager.with(mSwipeRefreshLayout)
				.loadFail(new CustomLoadFailView((Context)this, R.layout.eleact_network_error,mRetryListener))
				.empty(R.layout.eleact_data_empty)
				.loading(R.layout.eleact_page_loading)
				.build();

		mStateViewManager.showLoading();
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		super.afterCreate(savedInstanceState);
		initFooterView();
		initView();
		initStateViewManager();
		bindListener();

		remoteData(0);

	}

	private void bindListener(){
		ivHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rvSelectCourseIntro.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// The footer sits at position headerCount + item count, so the check below fires
				// once the footer becomes visible; with 0 headers and 15 items, that is when the
				// last visible position reaches 15.
				int lastVisibleItemPostion = mLayoutManager.findLastVisibleItemPosition();
				int headerCount = mRecyclerViewHeaderFooterAdapter.getHeaderCount();
				int footerViewCount = mRecyclerViewHeaderFooterAdapter.getIntermediaryItemCount();
				// During the first load every position is recorded; after that, a scroll callback
				// that leaves the same last visible item does nothing.
				if (isFirstLoad) {
					lastItemPostion = lastVisibleItemPostion;
				} else if (lastItemPostion != lastVisibleItemPostion) {
					lastItemPostion = lastVisibleItemPostion;
				} else {
					return;
				}
				// Only downward scrolls can start a load-more.
				if(dy > 0){
					if (lastVisibleItemPostion >= footerViewCount + headerCount // 最后的Item要展示了，所以提前加载
							&& totalCount > listCourseIntroQaItems.size() && !isLoading) {
						isLoading = true;
						loadMore();
					}
				}
			}

		});

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh requests page 0, so the success handler clears the list before adding
				// the new results.
				mSwipeRefreshLayout.setRefreshing(true);
				remoteData(0);
			}
		});
	}

	private void loadMore() {
		int listSize = listCourseIntroQaItems.size();
		if (listSize < totalCount) {
			// The page index comes from the items already held; for example, 30 items with
			// PAGE_SIZE 15 requests page 2.
			int loadNextIndex = listSize/PAGE_SIZE;
			showFooterLoading();
			remoteData(loadNextIndex);
		} 
	}

	private void remoteData(final int index) {
		// Requests one page by index and size; both handlers below update the views and reset the
		// refresh and loading flags.
		ServiceManager.INSTANCE.getClientApi().getSelectCourseIntro(index,PAGE_SIZE)
				.compose(this.<CourseIntroQaList>applyIoSchedulers())
				.subscribe(new Action1<CourseIntroQaList>() {
					@Override
					public void call(CourseIntroQaList courseIntroQaList) {
						// A null response after the first load keeps the shown items and only
						// ends the refresh and footer loading.
						if(courseIntroQaList==null&&isFirstLoad==true){
							mStateViewManager.showEmpty();
						}else if(courseIntroQaList==null){
							isLoading = false;
							hideFooterLoading();
							mSwipeRefreshLayout.setRefreshing(false);
						}else {
							// totalCount is saved before the empty check, so later scroll checks
							// use the newest total.
							totalCount = courseIntroQaList.getTotalCount();
							//若返回数据大小为0，则显示空页面
							if(totalCount<=0&&isFirstLoad==true){
								mStateViewManager.showEmpty();
							}else {

								// Page 0 replaces the list, as on refresh or retry; any other page
								// is appended.
								if (index == 0) {
									listCourseIntroQaItems.clear();
								}
								listCourseIntroQaItems.addAll(courseIntroQaList.getListCourseIntroQaItems());
								isLoading = false;

								if (isFirstLoad) {
									mStateViewManager.showContent();
									isFirstLoad = false;
								}
								// The footer is hidden first, then shown again with the no-more
								// text if every item is loaded.
								hideFooterLoading();
								showNoMoreViewIfNeed();
								mSwipeRefreshLayout.setRefreshing(false);
								// The adapter already holds this list; notifying the wrapper
								// redraws the items together with the footer position.
								mCentreAdapter.setmDatas(listCourseIntroQaItems);
								mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
							}

						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.e(LOG,"" + throwable.getMessage());
						// A failure before any content shows the full-page fail view with retry;
						// later failures keep the current list and show the footer error.
						if (isFirstLoad) {
							mStateViewManager.showLoadFail();
						} else {
							showMessage(R.string.eleact_net_err_hint);
							showNetworkErrorViewIfNeed();
						}
						mSwipeRefreshLayout.setRefreshing(false);
						isLoading = false;
					}
				});
	}

	/**
	 * Opens this screen from any Context with an explicit Intent and no extras.
	 */
	public static void start(Context context) {
		Intent intent=new Intent(context,SelectCourseIntroActivity.class);
		context.startActivity(intent);
	}
}
