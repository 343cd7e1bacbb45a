/*
 * Shows the user's backpack items, or expired items, in a pull-to-refresh grid and opens a dialog
 * when one is tapped. Arguments set by newInstance choose present mode (sending to mPresentToUid),
 * expired mode, and whether to load at once. onCreateView reads these arguments, and
 * onActivityCreated builds the grid on top of the base class loading. Loads go through
 * GiftSender.refreshItems, and rebinding reads BackpackSystemData.INSTANCE. The fragment is
 * registered with EventBus from onActivityCreated until onDestroy and reloads or rebinds when
 * certain string events are posted.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.adapter.GiftAdapter;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.download.GiftSender;
import com.nd.android.backpacksystem.download.ToastUtils2;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.widget.GiftSendDialog;
import com.nd.android.backpacksystem.widget.ItemDetailDialog;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class MybagFragment extends BasePullToRefreshFragment implements AdapterView.OnItemClickListener {

	public static final String FRAGMENT_KEY = MybagFragment.class.getSimpleName();

	protected GiftAdapter mAdapter;
	protected PullToRefreshGridView pullToRefreshGridView;
	protected View rootView;
	private boolean mIsPresentMode = false;
	protected boolean mIsExpired = false;
	private long mPresentToUid = -1;
	private String mAward;
	private boolean mIsShowSuccessTip;
	
	/**
	 * Defaults: normal bag mode, no recipient (-1), load at once, live items, empty award text and
	 * success tip shown.
	 */
	public static MybagFragment newInstance() {
		return newInstance(false, -1, true);
	}

	public static MybagFragment newInstance(boolean isPresentMode, long uid, boolean shouldLoadData) {
		return newInstance(isPresentMode, uid, shouldLoadData, false);
	}

	public static MybagFragment newInstance(boolean isPresentMode, long uid, boolean shouldLoadData,
			boolean isLoadExpiredData) {
		return newInstance(isPresentMode, uid, shouldLoadData, isLoadExpiredData, "", true);
	}
	
	public static MybagFragment newInstance(boolean isPresentMode, long uid, boolean shouldLoadData,
			boolean isLoadExpiredData,String award,boolean showSuccessTip) {
		MybagFragment f = new MybagFragment();
		Bundle args = new Bundle();
		args.putBoolean("isPresentMode", isPresentMode);
		args.putLong("uid", uid);
		args.putBoolean("isShouldLoadData", shouldLoadData);
		args.putBoolean("isLoadExpiredData", isLoadExpiredData);
		args.putString("award", award);
		args.putBoolean("showSuccessTip", showSuccessTip);
		f.setArguments(args);
		return f;
	}

	/**
	 * The tracking payload carries only the item id and the item type id.
	 */
	private void sendCustomEvent(String eventId, Item item) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put("itemId", item.getItemId());
		map.put("itemTypeId", item.getItemTypeId());
		BackpackUtils.trackEvent(getActivity(), eventId, map);
	}

	@Override
	protected TaskResult fetchData(Context context, boolean isPullUp) {
		Logger.d("backpack", "MybagFragment fetchData");
		GiftSender giftSender = new GiftSender();
		// mIsExpired picks between the live and the expired item list.
		return giftSender.refreshItems(context, isPullUp, mIsExpired);
	}

	@Override
	protected void notifyListDataChanged() {
		// Rebinds from the shared singleton list rather than from the task result.
		BackpackSystemData backpackSystemData = BackpackSystemData.INSTANCE;
		List<Item> myItemList = backpackSystemData.getMyItemList();
		mAdapter.setData(myItemList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.d("backpack", "MybagFragment onActivityCreated");

		FragmentActivity activity = getActivity();
		if (activity instanceof com.nd.android.backpacksystem.widget2.BackpackHost) {
			((com.nd.android.backpacksystem.widget2.BackpackHost) activity).onAttach(FRAGMENT_KEY, this);
		}

		pullToRefreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.bp_ptr_listview);
		mAdapter = new GiftAdapter(getActivity());
		// The date format follows mIsExpired, so only expired items use it.
		mAdapter.setUseDateFormat(mIsExpired);
		initPullToRefreshListView(getActivity(), rootView, pullToRefreshGridView);
		pullToRefreshGridView.setAdapter(mAdapter);
		pullToRefreshGridView.setOnItemClickListener(this);

		EventBus eventBus = EventBus.getDefault();
		// onActivityCreated can run again for the same instance when its view is rebuilt, and
		// EventBus rejects a second registration of the same subscriber, hence the check.
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}

		if (mLoadDataAfterInit) {
			onRefresh(getActivity());
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.bp_fragment_mybag, container, false);
		Logger.d("backpack", "MybagFragment onCreateView");
		Bundle args = getArguments();
		mIsPresentMode = args.getBoolean("isPresentMode", false);
		mPresentToUid = args.getLong("uid", -1L);
		// Defaults to true here, unlike ItemLogFragment, though newInstance always writes the key.
		mLoadDataAfterInit = args.getBoolean("isShouldLoadData", true);
		mIsExpired = args.getBoolean("isLoadExpiredData", false);
		mAward = args.getString("award");
		mIsShowSuccessTip = args.getBoolean("showSuccessTip", true);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted String. An opened gift pack reloads
	 * after 500 ms. A sent gift only rebinds the cached list without fetching. A lottery return
	 * reloads at once, and any other string is ignored.
	 */
	public void onEventMainThread(String action) {
		if ("event_bp_gift_pack_opened".equals(action)) {
			rootView.postDelayed(new Runnable() {
				@Override
				public void run() {
					onRefresh(getActivity());
				}
			}, 500);
		} else if ("event_bp_gift_sent".equals(action)) {
			// just reset data
			notifyListDataChanged();
		} else if ("event_lot_lottery_return".equals(action)) {
			onRefresh(getActivity());
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions at or past the data size are ignored, so only real items are cast and opened.
		if (position < mAdapter.getDataSize()) {
			Item item = (Item) mAdapter.getItem(position);
			if (mIsPresentMode) {
				// send the item
				ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
				// Presenting is refused with a toast when the item type is unknown or its
				// use-button flag equals 2.
				if (itemType == null || itemType.getUseButtonShowFlag() == 2) {
					ToastUtils2.showToast(getActivity(), R.string.bp_can_not_support_present);
					return;
				}
				// The recipient comes from mPresentToUid. The award text and success-tip flag from
				// the arguments also go to the dialog.
				GiftSendDialog dialog = new GiftSendDialog(getActivity(), R.style.dlg_my_gift);
				dialog.showGift(mPresentToUid, item.getItemId(), true);
				dialog.setMessage(mAward,mIsShowSuccessTip);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				sendCustomEvent("social_backpack_item_list_send_item", item);
			} else {
				ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
				// Outside present mode, an unknown item type opens nothing and shows no message.
				if (itemType == null) {
					return;
				}
				ItemDetailDialog dialog = new ItemDetailDialog(getActivity(), R.style.dlg_my_gift);
				// Passes false for expired items and true for live ones.
				dialog.setItem(item, !mIsExpired);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// The event id tells clicks in the expired list apart from clicks in the live
				// list.
				if (mIsExpired) {
					sendCustomEvent("social_backpack_invalid_item_list_click_item", item);
				} else {
					sendCustomEvent("social_backpack_item_list_click_item", item);
				}
			}
		}
	}
}
