/*
 * Shows a pull-to-refresh, paged list of forum sections and drives its loading through
 * ForumBaseTask, which reports back through this fragment's Callback methods. onCreateView builds
 * the list, empty view and footer, then starts an initial load. Pulling down refreshes, and
 * reaching the last row loads more while hasMore is true. Results go from onSuccess into
 * applyResult, which fills the adapter and updates page and hasMore; onFinished then settles the
 * pull indicator, footer and spinner. Subclasses supply the log message and may override the row
 * layout, binding and empty text.
 */
package com.nd.forum.fragment.forum;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.forum.task.ForumBaseTask;
import com.nd.forum.task.ForumBaseTask.Callback;
import com.nd.forum.task.ForumBaseTask.LoadMode;
import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.schoollife.ui.square.util.ScreenUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * Base Logic of community list
 */
public abstract class BaseForumListFragment extends Fragment implements OnClickListener,
		OnLastItemVisibleListener, OnRefreshListener<ListView>, Callback {

	/**
	 * Caches the child views of one row so getView can rebind a recycled row without repeating the
	 * lookups; it is stored as the row's tag.
	 */
	public static class ViewHolder {
		public ImageView iconView;
		public TextView nameView;
		public TextView introView;
		public TextView postNumView;
		public TextView joinCountView;
		public ImageView joinIcon;
		public View joinLayout;
		public View itemLayout;
		public ImageView shieldView;

		public ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	protected PullToRefreshListView refreshListView;
	protected ForumListAdapter adapter;
	protected ProgressBar loadingProgress;
	/**
	 * Reset to 0 by executeLoad for init and refresh, and incremented by applyResult after each
	 * non-empty result.
	 */
	protected int page = 0;
	protected View footerView;
	protected TextView footerText;
	protected ProgressBar footerProgress;

	private long lastLoadTime = 0L;
	/**
	 * Stops onLastItemVisible from starting a second load-more while one is running; onFinished
	 * clears it for LOAD_MORE.
	 */
	private boolean loadingMore = false;
	/**
	 * Set back to true when an init or refresh succeeds; only a load-more returning null, no items
	 * or fewer than 20 items sets it to false.
	 */
	protected boolean hasMore = true;

	protected View emptyView;
	protected TextView emptyText;
	protected ImageView emptyImage;
	protected ForumBaseTask task;

	public BaseForumListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 加载第一页 由于是第一次加载，和下拉刷新时区别，所以需要执行loadData(LoadMode.LOAD_INIT)
	 */
	protected void loadFirstPage() {
		executeLoad(LoadMode.LOAD_INIT);
	}

	/**
	 * Hook for subclasses, called after an init or refresh result is applied, even when the result
	 * is null.
	 */
	protected void onListLoaded(ForumSectionList result) {

	}

	@Override
	public void onSuccess(ForumSectionList result, LoadMode loadMode) {
		// Both modes replace the rows, but only init shows the empty view on no data. A refresh
		// that returns nothing therefore keeps the rows already shown.
		if (loadMode == LoadMode.LOAD_INIT || loadMode == LoadMode.LOAD_REFRESH) {
			hasMore = true;
			applyResult(result, true, loadMode == LoadMode.LOAD_INIT, false);
			onListLoaded(result);
		} else if (loadMode == LoadMode.LOAD_MORE) {
			// Appends rows, and is the only mode that can end paging.
			applyResult(result, false, false, true);
		} else if (loadMode == LoadMode.LOAD_CACHE) {
			// Replaces rows without showing the empty view; an empty cache is handled in
			// onFinished, which starts an init load.
			applyResult(result, true, false, false);
		}
	}

	/**
	 * A load-more returning 15 items appends them, sets hasMore false because 15 < 20, and
	 * increments page. With 20 items paging stays open. An init returning 15 leaves hasMore true,
	 * because updateHasMore is false for init.
	 */
	private void applyResult(ForumSectionList result, boolean cleanList,
			boolean showEmptyWhenNoData, boolean updateHasMore) {
		if (result == null) {
			if (showEmptyWhenNoData) {
				showNoDataView();
			}
			if (updateHasMore) {
				hasMore = false;
			}
		} else {
			List<ForumSectionInfo> results_list = result.getItems();
			if (results_list != null && !results_list.isEmpty()) {
				adapter.setItems(results_list, cleanList);
				if (results_list.size() < 20 && updateHasMore) {
					hasMore = false;
				}
				showListView();
				page++;
			} else {
				if (showEmptyWhenNoData) {
					showNoDataView();
				}
				if (updateHasMore) {
					hasMore = false;
				}
			}
		}

	}

	/**
	 * Maps a row position to an index in the adapter's items; it is the identity here, and
	 * subclasses may override it.
	 */
	public int getDataPosition(int position) {
		return position;
	}

	public ViewHolder createViewHolder(View containerView) {
		ViewHolder holder = new ViewHolder();
		holder.iconView = (ImageView) containerView.findViewById(R.id.iv_square_mygroup_header);
		holder.nameView = (TextView) containerView.findViewById(R.id.tv_square_mygroup_name);
		holder.introView = (TextView) containerView.findViewById(R.id.tv_square_mygroup_info);
		holder.postNumView = (TextView) containerView
				.findViewById(R.id.tv_square_hot_community_post_num);
		holder.shieldView = (ImageView) containerView
				.findViewById(R.id.iv_square_mygroup_header_shield);
		holder.joinLayout = containerView.findViewById(R.id.ll_square_hot_community_join);
		holder.joinCountView = (TextView) containerView
				.findViewById(R.id.tv_square_hot_community_join);
		holder.joinIcon = (ImageView) containerView.findViewById(R.id.iv_square_hot_community_join);
		holder.itemLayout = containerView.findViewById(R.id.rl_square_mygroup);
		return holder;
	}

	public int getItemLayoutId() {
		return R.layout.forum_square_group_sub_item;
	}

	/**
	 * The post-count label and the join area are hidden unless their counts are positive, and the
	 * shield icon is always hidden. Tapping the row opens CommunityHomeActivity, passing the
	 * section id.
	 */
	public void bindView(ViewHolder holder, final ForumSectionInfo item) {
		ForumUiHelper.displayImage7(0L, item.getImageId(), holder.iconView);
		holder.nameView.setText(item.getName());
		holder.introView.setText(item.getIntro());

		int postNum = item.getPostNum();
		if (postNum > 0) {
			holder.postNumView.setVisibility(View.VISIBLE);
			holder.postNumView.setText(getString(R.string.forum_str_square_search_item_post_type)
					+ " " + String.valueOf(postNum));
		} else {
			holder.postNumView.setVisibility(View.GONE);
		}

		int memberNum = item.getMemberNum();
		if (memberNum > 0) {
			holder.joinCountView.setText(String.valueOf(memberNum));
			holder.joinLayout.setVisibility(View.VISIBLE);
		} else {
			holder.joinLayout.setVisibility(View.GONE);
		}
		holder.shieldView.setVisibility(View.GONE);
		holder.itemLayout.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CommunityHomeActivity.class);
				intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", item.getId());
				startActivity(intent);
			}
		});

	}

	/**
	 * Holds the rows in items. getView reads items directly, so it does not depend on getItem or
	 * getItemId.
	 */
	public class ForumListAdapter extends BaseAdapter {

		private List<ForumSectionInfo> items = new ArrayList<>();
		private LayoutInflater inflater;

		public ForumListAdapter() {
			inflater = LayoutInflater.from(getActivity());
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Matches on the id string and returns the stored instance, not the argument. It returns
		 * null when the item, the list or the id is empty.
		 */
		private ForumSectionInfo findById(ForumSectionInfo item) {
			if (item == null) {
				return null;
			}
			if (items == null || items.isEmpty()) {
				return null;
			}

			String definition_id = item.getId();
			if (TextUtils.isEmpty(definition_id)) {
				return null;
			}

			for (ForumSectionInfo community : items) {
				if (definition_id.equals(community.getId())) {
					return community;
				}
			}
			return null;
		}

		public void removeItem(ForumSectionInfo remove_item) {
			if (remove_item == null || items == null || items.isEmpty()) {
				return;
			}

			ForumSectionInfo item = findById(remove_item);
			if (item != null) {
				items.remove(item);
				notifyDataSetChanged();
			}
		}

		/**
		 * Null or empty input leaves the list untouched even when cleanList is true.
		 */
		public void setItems(List<ForumSectionInfo> results_list, boolean cleanList) {
			if (results_list != null && !results_list.isEmpty()) {
				if (cleanList) {
					items.clear();
				}

				items.addAll(results_list);
				notifyDataSetChanged();
			}
		}

		/**
		 * Inserts at the top only when no row with the same id exists, so repeated adds don't
		 * duplicate a section.
		 */
		public void addItemFirst(ForumSectionInfo item) {
			if (item != null) {
				if (items == null) {
					items = new ArrayList<>();
				}
				if (findById(item) == null) {
					items.add(0, item);
					notifyDataSetChanged();
				}
			}
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * New rows get a fresh holder and recycled rows reuse the tagged one. Setting the tag
		 * after binding covers the new-row case.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(getItemLayoutId(), null, false);
				holder = createViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			bindView(holder, items.get(getDataPosition(position)));
			convertView.setTag(holder);
			return convertView;
		}
	}

	/**
	 * Any non-null error shows a toast. Code -2 during an init load also turns the empty view into
	 * a reload prompt, whose tap runs onClick.
	 */
	@Override
	public void onError(DaoException e, LoadMode loadMode) {
		if (e != null) {
			ForumUiHelper.showErrorToast(
					getActivity(),
					ForumUiHelper.toSquareErrorBean(e),
					getString(R.string.forum_get_list_fail));

			if (e.getCode() == -2
					&& loadMode == LoadMode.LOAD_INIT) {
				showReloadView();
			}
		}
	}

	/**
	 * The full-screen spinner is shown only for init and cache loads; a refresh uses the pull
	 * header and a load-more uses the footer.
	 */
	@Override
	public void onStart(LoadMode loadMode) {
		if (loadMode == LoadMode.LOAD_INIT || loadMode == LoadMode.LOAD_CACHE) {
			loadingProgress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called on both success and failure.
	 */
	@Override
	public void onFinished(boolean success, LoadMode loadMode) {
		// The footer is removed only while more data may exist. When paging has ended the footer
		// stays, showing the no-more-data text.
		if (loadMode == LoadMode.LOAD_REFRESH || loadMode == LoadMode.LOAD_INIT) {
			refreshListView.onRefreshComplete();
			if (hasMore) {
				removeFooter();
			}
			loadingProgress.setVisibility(View.GONE);
		} else if (loadMode == LoadMode.LOAD_MORE) {
			loadingMore = false;
			// After the last page the footer stays attached with the no-more-data text; otherwise
			// it is removed until the next load-more adds it again.
			if (!hasMore) {
				showNoMoreData();
			} else {
				removeFooter();
			}
			loadingProgress.setVisibility(View.GONE);
		} else if (loadMode == LoadMode.LOAD_CACHE) {
			// Cached rows stay visible while setRefreshing shows the pull header, which triggers
			// onRefresh. An empty cache falls back to a full init load instead.
			int count = adapter.getCount();
			if (count > 0) {
				loadingProgress.setVisibility(View.GONE);
				refreshListView.setRefreshing();
			} else {
				executeLoad(LoadMode.LOAD_INIT);
			}
		}
		Logger2.log(BaseForumListFragment.class.getSimpleName(), getLogMessage());
	}

	protected abstract String getLogMessage();

	/**
	 * Hides the list and shows the empty view with reload text, a tip background and a larger
	 * bottom margin than showNoDataView uses.
	 */
	protected void showReloadView() {
		refreshListView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setText(getString(R.string.forum_common_no_data_click_to_reload));
		emptyText.setBackgroundResource(R.drawable.forum_bg_square_message_nodata_tv_tip);
		emptyImage.setImageResource(R.drawable.forum_ic_square_message_nodata);
		setEmptyImageBottomMargin(30);
	}

	protected void showNoDataView() {
		refreshListView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setText(getString(getEmptyStringId()));
		// setBackground exists only from Jelly Bean; older devices need the deprecated
		// setBackgroundDrawable.
		if (ScreenUtils2.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
			emptyText.setBackground(null);
		} else {
			emptyText.setBackgroundDrawable(null);
		}
		emptyImage.setImageResource(R.drawable.forum_ic_square_subscribe_nodata);
		setEmptyImageBottomMargin(10);
	}

	protected void showListView() {
		emptyView.setVisibility(View.INVISIBLE);
		refreshListView.setVisibility(View.VISIBLE);
	}

	protected int getEmptyStringId() {
		return R.string.forum_str_square_community_nohot;
	}

	/**
	 * Converts dips to pixels for the current screen; the cast requires the empty image's parent
	 * to be a RelativeLayout.
	 */
	private void setEmptyImageBottomMargin(int dips) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyImage.getLayoutParams();
		params.bottomMargin = DensityUtil.dipToPx(getActivity(), dips);
		emptyImage.setLayoutParams(params);
	}

	/**
	 * Init and refresh start again from the first page. Only the newest task is kept, so onDestroy
	 * can reach it.
	 */
	protected void executeLoad(LoadMode loadMode) {
		if (loadMode == LoadMode.LOAD_INIT || loadMode == LoadMode.LOAD_REFRESH) {
			page = 0;
		}

		task = new ForumBaseTask(getActivity(), this, loadMode);
		task.execute();
	}

	protected void showLoadingMore() {
		footerText.setText(getString(R.string.forum_get_more));
		footerProgress.setVisibility(View.VISIBLE);
	}

	protected void showNoMoreData() {
		footerText.setText(getString(R.string.forum_str_no_more_data));
		footerProgress.setVisibility(View.GONE);
	}

	protected void removeFooter() {
		refreshListView.getRefreshableView().removeFooterView(footerView);
	}

	/**
	 * The empty view is the only view registered here, so a tap on it reloads from the first page.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_community_nodata) {
			lastLoadTime = System.currentTimeMillis();
			executeLoad(LoadMode.LOAD_INIT);
		}
	}

	/**
	 * Every view the callbacks touch is bound before loadFirstPage runs. The footer is inflated
	 * but not attached until a load-more begins.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View containerView = inflater.inflate(
				R.layout.forum_forum_list_view, container, false);

		refreshListView = (PullToRefreshListView) containerView
				.findViewById(R.id.lv_community_square);

		loadingProgress = (ProgressBar) containerView.findViewById(R.id.pb_baseview_loading);

		adapter = new ForumListAdapter();
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnLastItemVisibleListener(this);
		refreshListView.setMode(Mode.PULL_FROM_START);

		emptyView = containerView.findViewById(R.id.rl_community_nodata);
		emptyView.setOnClickListener(this);
		emptyText = (TextView) containerView.findViewById(R.id.tv_community_nodata);
		emptyImage = (ImageView) containerView.findViewById(R.id.iv_community_nodata);

		footerView = inflater.inflate(R.layout.forum_list_view_footer, null);
		footerView.setVisibility(View.VISIBLE);
		footerText = (TextView) footerView.findViewById(R.id.text_footer);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar_footer);

		lastLoadTime = System.currentTimeMillis();
		loadFirstPage();

		return containerView;
	}

	/**
	 * Clears the callback of the most recently started task only; earlier tasks are not kept in
	 * task.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (task != null) {
			task.clearCallback();
		}
	}

	/**
	 * Skips the load while a pull refresh is running, while a load-more is in flight, or after the
	 * last page. It then attaches the footer in its loading state and requests the next page.
	 */
	@Override
	public void onLastItemVisible() {
		if (refreshListView.isRefreshing()) {
			return;
		}

		if (loadingMore) {
			return;
		}

		if (!hasMore) {
			return;
		}

		loadingMore = true;
		lastLoadTime = System.currentTimeMillis();
		refreshListView.getRefreshableView().addFooterView(footerView);
		showLoadingMore();
		executeLoad(LoadMode.LOAD_MORE);
	}

	/**
	 * A list that already has rows is refreshed. An empty list takes an init load, so a result
	 * with no data shows the empty view.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		lastLoadTime = System.currentTimeMillis();
		int count = adapter.getCount();
		if (count > 0) {
			executeLoad(LoadMode.LOAD_REFRESH);
		} else {
			executeLoad(LoadMode.LOAD_INIT);
		}
	}
}
