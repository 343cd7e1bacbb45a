/*
 * Shows the after-sale cancel reasons and returns the tapped one to the caller. loadReason asks
 * the after-sale reason cache DAO for shop2 reasons. Cached and server results both go to
 * addReasons, which clears the adapter and refills it by splitting one reason string, so a later
 * server result replaces the cached list. A tap returns the reason text under cancel_order_reason
 * with RESULT_OK, the key OrderCancelActivity reads.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.android.store.R;
import com.nd.android.store.communication.listener.CacheDataRetrieveListener;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.OrderCancelReasonAdapter;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Arrays;
import java.util.Map;

public class OrderCancelReasonActivity extends NewStoreBaseActivity {

    private Toolbar mToolbar;
    private ListView mListView;
    private OrderCancelReasonAdapter mAdapter;
    /**
     * Bound to the looper of the main thread, where the activity is created; handed out by
     * getCallBackLooperHandler in loadReason.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_select_address_activity);
        EventManager.getInstance().sendCustomEvent(OrderCancelReasonActivity.this, "social_shop_afterSaleChooseReason_view");
        initView();
        // initView must come first, because addReasons writes into mAdapter and mListView.
        loadReason();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_cancel_reason);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setBackgroundColor(getResources().getColor(R.color.store_layout_item_bg));
        mAdapter = new OrderCancelReasonAdapter(OrderCancelReasonActivity.this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventManager.getInstance().sendCustomEvent(OrderCancelReasonActivity.this, "social_shop_afterSaleChooseReason_select");
                Intent data = new Intent();
                // The item is the reason string itself, read back by
                // OrderCancelActivity.onActivityResult.
                data.putExtra("cancel_order_reason", mAdapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    protected void loadReason() {
        // The loading lock taken here is released in done.
        lockLoadData();
        CacheDataRetrieveListener retrieveListener = new CacheDataRetrieveListener<AfterSaleReasonInfo>(OrderCancelReasonActivity.this) {
            @Override
            public void onCacheDataRetrieve(AfterSaleReasonInfo data, boolean isFromCache) {
                addReasons(data);
            }

            @Override
            public void onServerDataRetrieve(AfterSaleReasonInfo data) {
                addReasons(data);
            }

            @Override
            public void done() {
                unLockLoadData();
            }

            // Errors only show a toast; the list keeps whatever was last added.
            @Override
            public void onDealException(Exception e) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.show(e, R.string.store_network_unavailable);
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return mHandler;
            }
        };
        this.postCommand(new RetrieveDataCommand<IDataRetrieveListener>() {
            @Override
            public void retrieveData(IDataRetrieveListener dataRetrieveListener, Map<String, Object> params,
                                     boolean pullToRefresh) {
                AfterSaleServiceFactory.INSTANCE.getAfterSaleReasonService().getAfterSaleReasonCacheDao(
                        AfterSaleConstants.BIZ_TYPE.shop2).get(dataRetrieveListener, params, pullToRefresh);
            }
        }, retrieveListener, null, true);
    }

    public void addReasons(AfterSaleReasonInfo data) {
        if (isFinishing()) {
            return;
        }
        // Clearing first makes a second delivery replace the first list rather than append to it.
        mAdapter.clear();
        if (!TextUtils.isEmpty(data.getReasons())) {
            // split takes a regular expression and drops trailing empty entries; with a separator
            // of "," the text "A,B" gives [A, B].
            String[] reasonsArray = data.getReasons().split(getString(R.string.store_cancel_order_reason_separator));
            // Possible only when the text is nothing but separators, e.g. ",," with ","; the list
            // then stays empty.
            if (reasonsArray.length == 0) {
                return;
            }
            mAdapter.setData(Arrays.asList(reasonsArray));
            // Scrolls back to the first reason after a refill.
            mListView.setSelection(0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
