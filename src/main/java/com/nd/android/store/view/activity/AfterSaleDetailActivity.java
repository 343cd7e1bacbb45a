/*
 * Shows the details of one after-sale request, either an order cancellation, a return or an
 * exchange, passed in as an AfterSaleListItem through start. onCreate checks the item, init fills
 * the text fields from its sale info and order detail and adapts the layout to the request type,
 * and getContactInfo then loads contact data from a cache DAO keyed by the current user ID. The
 * contact-customer action in AfterSaleControlView starts disabled and is turned on by
 * updateControlView only when that data holds an IM contact and the IM component is registered.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.R;
import com.nd.android.store.communication.listener.CacheDataRetrieveListener;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.ComponentUtil;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.android.store.view.itemview.AfterSaleControlView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 售后详中页
 */
public class AfterSaleDetailActivity extends NewStoreBaseActivity {

    /**
     * Intent extra key holding the serialized AfterSaleListItem.
     */
    protected static final String KEY_OBJECT = "KEY_OBJECT";

    private AfterSaleControlView mControlView;
    /**
     * Latest contact data from cache or server; read when the user taps contact-customer.
     */
    private ContactInfo mContactInfo;

    /**
     * Handed to the data listener so cache and server results are delivered on the thread that
     * created the activity.
     */
    private Handler mHandler = new Handler();

    private void getContactInfo() {
        // Cache and server results both go through updateControlView, the later one overwriting
        // mContactInfo; isExpired is ignored.
        CacheDataRetrieveListener<ContactInfo> dataListener = new CacheDataRetrieveListener<ContactInfo>(this) {
            @Override
            public Handler getCallBackLooperHandler() {
                return mHandler;
            }

            @Override
            public void onCacheDataRetrieve(ContactInfo t, boolean isExpired) {
                if (isFinishing()) {
                    return;
                }
                updateControlView(t);
            }

            @Override
            public void onServerDataRetrieve(ContactInfo t) {
                if (isFinishing()) {
                    return;
                }
                updateControlView(t);
            }

            @Override
            public void onDealException(Exception ex) {
                if (isFinishing()) {
                    return;
                }
                // Errors only show a toast; the contact button keeps whatever state it had.
                ToastUtil.show(ex, R.string.store_network_unavailable);
            }

            @Override
            public void done() {

            }
        };
        RetrieveDataCommand<IDataRetrieveListener> command = new RetrieveDataCommand<IDataRetrieveListener>() {

            @Override
            public void retrieveData(IDataRetrieveListener dataRetrieveListener, Map<String, Object> params, boolean isPullToRefresh) {
                // Contact data comes from the contacts service cache DAO for the current user ID,
                // turned into a string.
                ServiceFactory.INSTANCE.getContactsService().getContactCacheDao(String.valueOf(AppUtils.getCurrentUid()))
                        .get(dataRetrieveListener, params, isPullToRefresh);
            }
        };
        postCommand(command, dataListener, null, true);
    }

    private void init(AfterSaleListItem object) {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        final AfterSaleInfo saleInfo = object.getSaleInfo();

        OrderDetail orderDetail = object.getOrderDetail();

        // The type label serves as both the toolbar title and the type field.
        String type = AppUtils.getAfterSaleStatusString(this, saleInfo.getType());
        getSupportActionBar().setTitle(type);

        TextView tv = (TextView) findViewById(R.id.txt_order_id);
        tv.setText(saleInfo.getOrderId());

        tv = (TextView) findViewById(R.id.txt_order_amount);
        tv.setText(AppUtils.getTotalPrice(this, orderDetail.getTotal(),
                getString(R.string.store_price_separate)));

        tv = (TextView) findViewById(R.id.txt_type);
        tv.setText(type);

        tv = (TextView) findViewById(R.id.txt_reason);
        tv.setText(saleInfo.getReason());

        // Defaults to CHANNEL_CASH; when the order total has entries, the first one decides the
        // currency, which then formats both the refund amount and the exchange spread.
        String currency = "CHANNEL_CASH";
        if (orderDetail.getTotal() != null && !orderDetail.getTotal().isEmpty()) {
            currency = orderDetail.getTotal().get(0).getCurrency();
        }

        tv = (TextView) findViewById(R.id.txt_return_amount);
        tv.setText(AppUtils.getPrice(this, currency, saleInfo.getAmount()));

        tv = (TextView) findViewById(R.id.txt_remark);
        tv.setText(saleInfo.getExplanation());

        tv = (TextView) findViewById(R.id.txt_return_id);
        tv.setText(saleInfo.getExpressNumber());

        tv = (TextView) findViewById(R.id.txt_sale_id);
        tv.setText(saleInfo.getId());

        tv = (TextView) findViewById(R.id.txt_time);
        tv.setText(TimeUtil.convertTimeToDate(saleInfo.getCreateTime()));

        // type 0: cancel order, 1: return goods, 2: exchange goods
        switch (saleInfo.getType()) {
            // Cancellations hide both the exchange spread and the return express number; returns
            // hide only the spread; any other type value keeps the full layout.
            case 0:
                EventManager.getInstance().sendCustomEvent(this, "social_shop_cancelOrderDetail_view");
                findViewById(R.id.exchange_spread_layout).setVisibility(View.GONE);
                findViewById(R.id.return_id_layout).setVisibility(View.GONE);
                break;
            case 1:
                EventManager.getInstance().sendCustomEvent(this, "social_shop_afterSaleReturnDetail_view");
                findViewById(R.id.exchange_spread_layout).setVisibility(View.GONE);
                break;
            // Exchanges hide the refund amount, relabel the reason and remark rows, and overwrite
            // the reason text set above with the exchange goods.
            case 2:
                EventManager.getInstance().sendCustomEvent(this, "social_shop_afterSaleExchangeDetail_view");
                findViewById(R.id.return_amount_layout).setVisibility(View.GONE);
                tv = (TextView) findViewById(R.id.txt_reason_tag);
                tv.setText(getString(R.string.store_after_sale_option));
                tv = (TextView) findViewById(R.id.txt_remark_tag);
                tv.setText(getString(R.string.store_change_explain));
                tv = (TextView) findViewById(R.id.txt_reason);
                tv.setText(saleInfo.getExchangeGoods());
                tv = (TextView) findViewById(R.id.txt_exchange_spread);
                tv.setText(getPrice(currency, saleInfo.getAmount()));
                break;
        }

        // Contact is disabled here and can only be re-enabled by updateControlView once contact
        // data arrives.
        mControlView = (AfterSaleControlView) findViewById(R.id.control_view);
        mControlView.setData(saleInfo, false, true);
        mControlView.enableContactCustomer(false);
        mControlView.setAfterSaleControlListener(new AfterSaleControlView.AfterSaleControlListener() {
            @Override
            public void contactCustomer() {
                Map<String, Object> map = new HashMap<String, Object>();
                // The analytics event uses the same type mapping as the layout switch; an unknown
                // type sends an empty map.
                switch (saleInfo.getType()) {
                    case 0:
                        map.put("afterSaleType", "cancelOrder");
                        break;
                    case 1:
                        map.put("afterSaleType", "return");
                        break;
                    case 2:
                        map.put("afterSaleType", "exchange");
                        break;
                }
                EventManager.getInstance().sendCustomEvent(AfterSaleDetailActivity.this, "social_shop_afterSaleDetail_IMContact_click", map);
                // A tap before contact data has loaded only sends the event.
                if (mContactInfo != null) {
                    AppUtils.contactCustomer(AfterSaleDetailActivity.this, mContactInfo.getContactIm());
                }
            }

            @Override
            public void finishExchange(AfterSaleInfo afterSaleInfo) {

            }
        });
    }

    /**
     * Text for the exchange spread: a positive amount in CHANNEL_CASH is formatted with
     * store_price_format, other currencies go through AppUtils.getPrice, and zero or a negative
     * amount gives the fixed price-difference hint instead, e.g. extraPay 0 never shows a number.
     */
    protected String getPrice(String currency, double extraPay) {
        String result;
        if (extraPay > 0) {
            if (currency.equals("CHANNEL_CASH")) {
                result = getString(R.string.store_format_hint_changegood_pricechange_cheap,
                        String.format(getString(R.string.store_price_format), extraPay));
            } else {
                result = getString(R.string.store_format_exchange_cheap, AppUtils.getPrice(this, currency, extraPay));
            }
        } else {
            result = getString(R.string.store_hint_change_price_difference);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_after_sale_detail_activity);

        Intent intent = this.getIntent();
        AfterSaleListItem object = (AfterSaleListItem) intent.getSerializableExtra(KEY_OBJECT);

        // On a missing item, sale info or order detail it logs and returns before init, leaving
        // the layout unfilled and skipping the contact request; the activity is not finished.
        if (object == null || object.getSaleInfo() == null || object.getOrderDetail() == null) {
            Logger.e(AfterSaleDetailActivity.class.getSimpleName(), "参数错误");
            return;
        }
        init(object);
        getContactInfo();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Disables contact first and re-enables it only for a non-empty IM contact with the
     * com.nd.social.im component registered; a null result is stored but leaves the button state
     * unchanged.
     */
    protected void updateControlView(ContactInfo contactInfo) {
        if (isFinishing()) {
            return;
        }
        mContactInfo = contactInfo;
        if (mContactInfo != null) {
            mControlView.enableContactCustomer(false);
            if (!TextUtils.isEmpty(mContactInfo.getContactIm()) && ComponentUtil.isCmpRegistered("com.nd.social.im")) {
                mControlView.enableContactCustomer(true);
            }
        }
    }

    /**
     * Launches the detail screen with the item as a serializable extra.
     */
    public static void start(Context context, AfterSaleListItem object) {
        Intent intent = new Intent(context, AfterSaleDetailActivity.class);
        intent.putExtra(AfterSaleDetailActivity.KEY_OBJECT, object);
        context.startActivity(intent);
    }
}
