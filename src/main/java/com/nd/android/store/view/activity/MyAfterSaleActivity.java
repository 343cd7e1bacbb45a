/*
 * Shows the current user's after-sale records for the shop business type, ten per page, each
 * paired with its order details. loadAfterSale fetches a page of records and hands it to
 * loadOrderInfo, which looks up the orders for their ids, keeps only records whose order came back
 * and adds them to the adapter. mbGettingMore guards against overlapping loads, mIsDataEnd stops
 * paging, and mServerOffset tracks where the next page starts. Pull-to-refresh restarts at offset
 * zero and replaces the list, reaching the last item appends the next page, and a login event
 * triggers another load.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.MyAfterSaleAdapter;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;

import java.util.ArrayList;
import java.util.List;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

import widgets.RecyclerView.RecyclerViewExt;

public class MyAfterSaleActivity extends NewStoreBaseActivity  implements ISocialLoginListener{
	private Toolbar mToolbar;
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected RecyclerViewExt mRecyclerView;
	protected MyAfterSaleAdapter mAdapter;
	/**
	 * Set when the server's total count equals the number of items shown; it stops further paging
	 * until a refresh resets it.
	 */
	private boolean mIsDataEnd;
	/**
	 * True from the moment a page is requested until its order lookup finishes or fails; every
	 * load and refresh checks it first.
	 */
	protected boolean mbGettingMore = false;
	/**
	 * Number of after-sale records fetched from the server so far, including dropped ones.
	 */
	private int mServerOffset;

	private View mEmptyView;
	/**
	 * A refresh stops the swipe spinner, while a paged load removes the loading footer that
	 * loadAfterSale added.
	 */
	private void finishLoading(boolean bRefresh) {
		if (bRefresh) {
			mSwipeRefreshLayout.setRefreshing(false);
		} else {
			mAdapter.removeDefaultFooterView();
		}
	}
	
	private void iniView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);		
		getSupportActionBar().setTitle(R.string.store_menuitem_myaftersale);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sfl_root);
		
		mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.store_swiperefresh_circle));
		
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// If a paged load is already running, the refresh is dropped and only the spinner
				// is stopped.
				if (mbGettingMore) {
					finishLoading(true);
					return;
				}
				loadAfterSale(true);
			}
		});
		
		mEmptyView = findViewById(R.id.ll_empty_view);
		
		mRecyclerView = (RecyclerViewExt) findViewById(R.id.recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));	
		
		mAdapter = new MyAfterSaleAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (mbGettingMore || mIsDataEnd) {
					return;
				}
				loadAfterSale(false);
				
			}
		});
		
		// The first page loads as a paged load with the footer shown, from offset zero because
		// mServerOffset is still zero.
		loadAfterSale(false);
		// Registered under the same key that onDestroy unregisters.
		SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
	}

	private void updateEmptyView() {
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mEmptyView.setVisibility(View.GONE);
		}
		else
		{
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateListView(boolean bRefresh, List<AfterSaleListItem> items)
	{
		// A refresh replaces the contents; otherwise the items are appended at the end.
		if (bRefresh) {
			mAdapter.clear();
		}
		mAdapter.addDataToFooter(items);
		updateEmptyView();
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Empties the list in either mode, so a bad response while paging also removes records already
	 * shown.
	 */
	protected void clearData(boolean bRefresh) {
		mbGettingMore = false;
		finishLoading(bRefresh);
		mAdapter.clear();
		updateEmptyView();
	}
	
	/**
	 * Linear search returning the position of the first order with the given id, or -1 when none
	 * matches.
	 */
	protected int getIndex(String orderId, List<OrderDetail> orders)
	{
		int index = -1;
		for(int i = 0; i < orders.size(); ++i)
		{
			if(orders.get(i).getOrderId().equals(orderId))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Ignored while another load runs. A paged load shows the footer, and a refresh clears the end
	 * flag so paging can resume.
	 */
	protected void loadAfterSale(final boolean bRefresh) {
		if (mbGettingMore) {
			return;
		} else {
			if (!bRefresh) {
				mAdapter.addDefaultFooterView();
			} else {
				mIsDataEnd = false;
			}
		}
		mbGettingMore = true;
		// The next page starts after the last record fetched from the server, including records
		// dropped when no order matched.
		final int offset = bRefresh ? 0 : mServerOffset;
		postCommand(new CmdRequest<AfterSaleList>(this) {
			public AfterSaleList executeRequest() throws Exception {
				// Asks for up to 10 records from offset, sorted by status and then newest first,
				// for the current user id.
				return AfterSaleServiceFactory.INSTANCE.getAfterSaleService().getAfterSaleInfo(
						AfterSaleConstants.BIZ_TYPE.shop2,
						offset,
						10,
						"status ASC and create_time DESC",
						"",
						String.valueOf(AppUtils.getCurrentUid())
						);
			}
		}, new CmdCallback<AfterSaleList>(this) {
			@Override
			public void fail(Exception e) {
				if (isFinishing()) {
					return;
				}
				ToastUtil.show(e, R.string.store_network_unavailable);
				mbGettingMore = false;
				finishLoading(bRefresh);
			}

			@Override
			public void success(AfterSaleList items) {
				if (isFinishing()) {
					return;
				}
				// Neither mbGettingMore nor the loading UI is reset here; loadOrderInfo does that
				// when the order lookup ends.
				loadOrderInfo(bRefresh, items);
			}
		});
	
	}
	
	/**
	 * Second stage of a load: takes the page from loadAfterSale and clears the loading state on
	 * every path.
	 */
	protected void loadOrderInfo(final boolean bRefresh, final AfterSaleList aftersales) {
		if(aftersales == null || aftersales.getItems() == null) {
			clearData(bRefresh);
		} else {
			if (aftersales.getItems().isEmpty()) {
				// An empty page ends paging only if the server's total equals what is shown, for
				// example a count of 20 with 20 items shown.
				mIsDataEnd = (aftersales.getCount() == mAdapter.getCount());
				mbGettingMore = false;
				updateEmptyView();
				finishLoading(bRefresh);
				return;
			}
			// Collects one order id per record, duplicates included, for a single order lookup.
			final List<String> ids = new ArrayList<String>();
			for(AfterSaleInfo information : aftersales.getItems())
			{
				ids.add(information.getOrderId());
			}
			
			postCommand(new CmdRequest<OrderDetailList>(this) {
				@Override
				public OrderDetailList executeRequest() throws Exception {
					return ServiceFactory.INSTANCE.getOrdersService().getOrdersDetailList(ids);
				}
			}, new CmdCallback<OrderDetailList>(this) {
				@Override
				public void fail(Exception e) {
					if (isFinishing()) {
						return;
					}
					ToastUtil.show(e, R.string.store_network_unavailable);
					mbGettingMore = false;
					finishLoading(bRefresh);
				}

				@Override
				public void success(OrderDetailList e) {
					if (isFinishing()) {
						return;
					}

					// The offset advances by every record in the page, matched or not, and only
					// after the order lookup succeeds, so a failed lookup retries the same page.
					// For example, offset 10 plus a page of 10 gives 20, while a refresh sets it
					// to the page size.
					mServerOffset = (bRefresh ? 0 : mServerOffset) + aftersales.getItems().size();
					// A missing or empty order result clears the whole list on refresh; a further
					// page simply adds nothing.
					if (e == null || e.getItems() == null || e.getItems().isEmpty()) {
						if (!bRefresh) {
							mbGettingMore = false;
							finishLoading(bRefresh);
							return;
						}
						clearData(bRefresh);
						return;
					}
					mbGettingMore = false;
					
					//做数据匹配
					List<AfterSaleListItem> into = new ArrayList<AfterSaleListItem>();
					for(AfterSaleInfo information : aftersales.getItems())
					{
						// Records whose order is absent from the reply are dropped, and records
						// sharing an order id all pair with the same order.
						int index = getIndex(information.getOrderId(), e.getItems());
						if(index >= 0)
						{
							into.add(new AfterSaleListItem(information, e.getItems().get(index)));
						}
					}
					updateListView(bRefresh, into);
					
					// Compares the server's total with the adapter count after adding, so 25 total
					// and 25 shown marks the end.
					mIsDataEnd = (aftersales.getCount() == mAdapter.getCount());
					finishLoading(bRefresh);
				}
			});
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_my_after_sale_activity);
		EventManager.getInstance().sendCustomEvent(this,"social_shop_MyAfterSale_view");
		iniView();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return super.onSupportNavigateUp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops login events from reaching this activity once it is destroyed.
		SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
	}
	
	@Override
	public void onLogin() {
		// Runs as a paged load from mServerOffset and appends to the list; it does nothing if a
		// load is already running.
		loadAfterSale(false);
	}

	@Override
	public void onLoginCancel() {
	}
}
