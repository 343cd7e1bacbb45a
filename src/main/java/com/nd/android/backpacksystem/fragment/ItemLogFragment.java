/*
 * Shows the item log in a pull-to-refresh list, fetching pages through GiftSender and rebinding
 * from the shared BackpackSystemData.INSTANCE list. Create it with newInstance. onCreateView
 * inflates the root view and reads the load flag. onActivityCreated then registers with a
 * BackpackHost activity, wires the list, adapter and base pull handling, and may start the first
 * load.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.adapter.ItemLogAdapter;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.download.GiftSender;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class ItemLogFragment extends BasePullToRefreshFragment {

	public static final String FRAGMENT_KEY = ItemLogFragment.class.getSimpleName();
	protected ItemLogAdapter mAdapter;
	protected PullToRefreshListView mPullRefreshListView;
	protected View mRootView;

	/**
	 * The flag goes under the key that onCreateView reads; a missing key defaults to false there.
	 */
	public static ItemLogFragment newInstance(boolean shouldLoadData) {
		ItemLogFragment f = new ItemLogFragment();
		Bundle args = new Bundle();
		args.putBoolean("isShouldLoadData", shouldLoadData);
		f.setArguments(args);
		return f;
	}

	@Override
	protected TaskResult fetchData(Context context, boolean isPullUp) {
		GiftSender giftSender = new GiftSender();
		return giftSender.refreshItemLogs(context, isPullUp);
	}

	@Override
	protected void notifyListDataChanged() {
		// Reads the list back from the shared singleton rather than from the task result. The null
		// check covers a call made before onActivityCreated has built the adapter.
		BackpackSystemData backpackSystemData = BackpackSystemData.INSTANCE;
		List<ItemLog> itemLogList = backpackSystemData.getItemLogList();
		if (mAdapter != null) {
			mAdapter.setLogs(itemLogList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.d("backpack", "ItemLogFragment onActivityCreated");

		FragmentActivity activity = getActivity();
		if (activity instanceof com.nd.android.backpacksystem.widget2.BackpackHost) {
			((com.nd.android.backpacksystem.widget2.BackpackHost) activity).onAttach(FRAGMENT_KEY, this);
		}

		// Relies on mRootView from onCreateView, which runs before this callback. The adapter is
		// built before the base wiring, and the load starts last, so the first result has an
		// adapter to fill.
		mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.bp_ptr_listview);
		mAdapter = new ItemLogAdapter(getActivity());
		initPullToRefreshListView(getActivity(), mRootView, mPullRefreshListView);
		mPullRefreshListView.setAdapter(mAdapter);
		if (mLoadDataAfterInit) {
			onRefresh(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.d("backpack", "ItemLogFragment onCreateView");

		mRootView = inflater.inflate(R.layout.bp_fragment_itemlog, container, false);
		Bundle args = getArguments();
		// getArguments is null for an instance not made through newInstance, so this line needs
		// the factory.
		mLoadDataAfterInit = args.getBoolean("isShouldLoadData", false);
		return mRootView;
	}

}
