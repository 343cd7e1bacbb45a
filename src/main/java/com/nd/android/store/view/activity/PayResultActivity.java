/*
 * Shows the outcome of a payment: a success or failure icon and text, the order id on success, and
 * one action button. Callers launch it through startWhenFail or one of the two startWhenSuc
 * overloads, which store the result in intent extras. onCreate binds the views, reads the extras
 * back in initDatas, then updateViews picks the success or failure branch. Both action buttons
 * open the order details and close this screen.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PayResultActivity extends NewStoreBaseActivity {

    private boolean mIsSuccess;
    private String mOrderId;
    private boolean mHasRebate;
    private ArrayList<PriceInfo> mPriceInfos;
    private int mToBuyNum;
    private boolean mIsVip;
    private List<OrderAmountInfo> mOrderAmountInfos;

    private ImageView mIconIv;
    private TextView mResultTv;
    private TextView mOrderIdTv;
    private TextView mPriceTv;
    private TextView mSucActionTv;
    private TextView mFailActionTv;

    public PayResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initDatas() {
        Intent intent = getIntent();
        // A missing flag counts as success, so an intent without this extra shows the success
        // layout.
        mIsSuccess = intent.getBooleanExtra("pay_is_successful", true);
        mOrderId = intent.getStringExtra("pay_order_id");
        mHasRebate = intent.getBooleanExtra("pay_has_rebate", false);
        // Unchecked cast; this is null when the extra is absent, as with startWhenFail or the
        // amount-info overload.
        mPriceInfos = (ArrayList<PriceInfo>) intent.getSerializableExtra("pay_price_list");
        // The quantity defaults to 1 when the caller did not send one.
        mToBuyNum = intent.getIntExtra("pay_price_num", 1);
        mIsVip = intent.getBooleanExtra("user_is_vip", false);
        // Null when the screen was started by startWhenFail or by the price-list overload.
        mOrderAmountInfos = (List<OrderAmountInfo>) intent.getSerializableExtra("pay_order_amount_info");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_pay_result_title);

        mIconIv = (ImageView) findViewById(R.id.iv_result_icon);
        mResultTv = (TextView) findViewById(R.id.tv_result_hint);
        mOrderIdTv = (TextView) findViewById(R.id.tv_result_order_msg);
        mPriceTv = (TextView) findViewById(R.id.tv_result_price);
        mSucActionTv = (TextView) findViewById(R.id.tv_pay_result_suc_action);
        mFailActionTv = (TextView) findViewById(R.id.tv_pay_result_fail_action);


        // Both buttons open the order details for mOrderId and finish, so going back skips this
        // screen; mOrderId is read at click time, so it being set after initViews is fine.
        mSucActionTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(PayResultActivity.this, mOrderId);
                finish();
            }
        });

        mFailActionTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(PayResultActivity.this, mOrderId);
                finish();
            }
        });
    }

    /**
     * Sends only the failure flag and order id; every other field falls back to the defaults in
     * initDatas.
     */
    public static void startWhenFail(Context context, String orderId) {
        Intent starter = new Intent(context, PayResultActivity.class);
        starter.putExtra("pay_is_successful", false);
        starter.putExtra("pay_order_id", orderId);
        context.startActivity(starter);
    }

    /**
     * Success variant carrying amount info; its extra keys must match those read in initDatas.
     */
    public static void startWhenSuc(Context context, String orderId, boolean hasRebate, ArrayList<OrderAmountInfo> orderAmountInfoList) {
        Intent starter = new Intent(context, PayResultActivity.class);
        starter.putExtra("pay_is_successful", true);
        starter.putExtra("pay_order_id", orderId);
        starter.putExtra("pay_has_rebate", hasRebate);
        starter.putExtra("pay_order_amount_info", orderAmountInfoList);
        context.startActivity(starter);
    }

    /**
     * Success variant carrying a price list, quantity and VIP flag instead of amount info.
     */
    public static void startWhenSuc(Context context, String orderId, boolean hasRebate, ArrayList<PriceInfo> priceInfoList, int num, boolean isVip) {
        Intent starter = new Intent(context, PayResultActivity.class);
        starter.putExtra("pay_is_successful", true);
        starter.putExtra("pay_order_id", orderId);
        starter.putExtra("pay_has_rebate", hasRebate);
        starter.putExtra("pay_price_list", priceInfoList);
        starter.putExtra("pay_price_num", num);
        starter.putExtra("user_is_vip", isVip);
        context.startActivity(starter);
    }

    private void updateViews() {
        if (mIsSuccess) {
            mIconIv.setImageResource(R.drawable.social_mall_icon_succeed);
            mResultTv.setText(R.string.store_pay_result_success);
            // The order id is filled into the format string only on success; the failure branch
            // shows no order id.
            mOrderIdTv.setText(String.format(getString(R.string.store_pay_result_order_id), mOrderId));
            mSucActionTv.setVisibility(View.VISIBLE);
            mSucActionTv.setText(R.string.store_pay_result_action_back);
        } else {
            mIconIv.setImageResource(R.drawable.social_mall_icon_failure);
            mResultTv.setText(R.string.store_pay_result_failure);
            // Only the button for the current outcome is made visible here.
            mFailActionTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_pay_result);

        // initViews must run before updateViews, which writes to the views it binds; initDatas
        // only has to come before updateViews.
        initViews();
        initDatas();
        updateViews();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen whatever the superclass returns.
        finish();
        return super.onSupportNavigateUp();
    }

}
