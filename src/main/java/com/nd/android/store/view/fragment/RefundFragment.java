/*
 * Collects a return-and-refund request for one order: a reason picked on a separate screen, a
 * refund amount, a courier tracking number and an optional explanation. getRequestInfo checks the
 * inputs in order and returns a filled AfterSaleRequsetInfo. If a field fails, it instead shows a
 * tip for the first failing field and returns null. The order detail arrives through the arguments
 * and sets both the amount hint and the upper limit on the amount.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.StringUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.OrderCancelReasonActivity;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.sdp.imapp.fix.Hack;

public class RefundFragment extends StoreBaseFragment {
    /** 退货原因 */
    private EditText mEtReason;
    /** 金额 */
    private EditText mEtAmount;
    /** 快递单号 */
    private EditText mEtOrderNum;
    /** 说明 */
    private EditText mEtExplain;
    /** 订单详情 */
    private OrderDetail mOrderDetail;

    public RefundFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RefundFragment getInstance(OrderDetail detail) {
        RefundFragment fragment = new RefundFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderdetail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Upper limit for the refund: amount paid minus shipping fee. For example, 100 paid with 10
     * shipping allows at most 90.
     */
    private double getMostPrice() {
        return mOrderDetail.getPayInfo().getAmount() - mOrderDetail.getShipFee();
    }

    private String getMostPriceText() {
        return formatDouble(mOrderDetail.getPayInfo().getAmount() - mOrderDetail.getShipFee());
    }

    /**
     * Formats the amount with the currency of the first entry in the order's totals.
     */
    private String formatDouble(double amount) {
        return AppUtils.getPrice(getActivity(), mOrderDetail.getTotal().get(0).getCurrency(),
                amount);
    }

    /**
     * Reads the views, so it only works after onCreateView. A missing order or pay info returns
     * null without a tip.
     */
    public AfterSaleRequsetInfo getRequestInfo() {
        String reason = mEtReason.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show(R.string.store_tip_change_choose_reason);
            return null;
        }
        if (mOrderDetail == null || mOrderDetail.getPayInfo() == null) {
            return null;
        }

        double maxPrice = getMostPrice();
        String amountStr = mEtAmount.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.show(getString(R.string.store_format_tip_change_wrong_amout, getMostPriceText()));
            return null;
        }
        // Input that is not numeric is reported with the same invalid-amount tip.
        double amount;
        try {
            amount = Double.valueOf(amountStr);
        } catch (NumberFormatException e) {
            ToastUtil.show(getString(R.string.store_format_tip_change_wrong_amout, getMostPriceText()));
            return null;
        }

        // Accepts amounts with 0 < amount <= limit: with a limit of 90, 90 passes while 0 and
        // 90.01 are rejected.
        if (amount <= 0 || amount > maxPrice) {
            ToastUtil.show(getString(R.string.store_format_tip_change_wrong_amout, getMostPriceText()));
            return null;
        }
        if (TextUtils.isEmpty(mEtOrderNum.getText().toString())) {
            ToastUtil.show(R.string.store_tip_enter_right_ordernum);
            return null;
        }

        String explanation = mEtExplain.getText().toString();
        // The explanation may be empty but may not exceed 250 as counted by
        // StringUtils.getWordCount. For example, a count of 260 reports 10 over.
        if (StringUtils.getWordCount(explanation) > 250f) {
            float overCount = StringUtils.getWordCount(explanation) - 250f;
            ToastUtil.show(getString(R.string.store_format_tip_refundgood_explain_limit_over, (int) overCount));
            return null;
        }

        AfterSaleRequsetInfo afterSaleRequsetInfo = new AfterSaleRequsetInfo();
        // Fixed type code 1. The courier name, goods ID and SKU are not collected here and are
        // sent as empty strings and 0.
        afterSaleRequsetInfo.setType(1);
        afterSaleRequsetInfo.setOrder_id(mOrderDetail.getOrderId());
        afterSaleRequsetInfo.setReason(reason);
        afterSaleRequsetInfo.setExpress_number(mEtOrderNum.getText().toString());
        afterSaleRequsetInfo.setExplanation(mEtExplain.getText().toString());
        afterSaleRequsetInfo.setAmount(amount);
        afterSaleRequsetInfo.setExpress("");
        afterSaleRequsetInfo.setGoods_id("");
        afterSaleRequsetInfo.setSku_id(0L);
        return afterSaleRequsetInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches the reason picker started from the reason field; a cancelled pick
        // leaves the reason unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            String reason = intent.getStringExtra("cancel_order_reason");
            mEtReason.setText(reason);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored there by getInstance. It may be null, which getRequestInfo and the hint code
        // check for.
        mOrderDetail = (OrderDetail) getArguments().getSerializable("orderdetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment_refunding, null);
        mEtReason = (EditText) view.findViewById(R.id.et_reason);
        mEtAmount = (EditText) view.findViewById(R.id.et_amount);
        mEtOrderNum = (EditText) view.findViewById(R.id.et_ordernum);
        mEtExplain = (EditText) view.findViewById(R.id.et_explain);
        // Removing the key listener stops typing, so the reason can only come from the picker.
        mEtReason.setKeyListener(null);
        mEtReason.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderCancelReasonActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // The hint needs the paid amount, so it is set only when pay info exists. A
        // NumberFormatException while building it leaves the field without a hint.
        if (mOrderDetail != null && mOrderDetail.getPayInfo() != null) {
            try {
                String priceHint = getString(R.string.store_format_refunding_atmost, getMostPriceText());
                mEtAmount.setHint(priceHint);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
