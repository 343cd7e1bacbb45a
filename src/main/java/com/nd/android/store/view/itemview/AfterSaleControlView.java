/*
 * Shows the bottom buttons of an after-sale record and reacts to taps on them. setData stores the
 * record and rebuilds the buttons from its status and type: the negative button shows a disabled
 * status label, the middle button offers finishing an exchange and the positive button offers
 * contacting support. Clicks are dispatched by comparing a button's current text with string
 * resources, so the text set in updateFuncLayout decides the action. Finishing asks for
 * confirmation, posts a status change under a progress dialog and hands the returned record to the
 * AfterSaleControlListener.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 售后订单底部按钮显示
 */

public class AfterSaleControlView extends LinearLayout {

    private Button btnNegative;
    private Button btnPositive;
    private Button btnMiddle;

    /**
     * Built in init from the activity derived from the context; it stays locked while the finish
     * request runs.
     */
    private LoadDataProgressDialog mProgressDialog;
    private Activity mActivity;
    private AfterSaleControlListener mListener;
    private AfterSaleInfo mAfterSaleInfo;
    /**
     * Holds the confirmation dialog so its button callbacks can dismiss it; it is replaced on
     * every finishExchange call.
     */
    private MaterialDialog mFinishExchangeGoodsDlg;

    /**
     * Every constructor ends in init, so the buttons and their listeners exist however the view is
     * created.
     */
    public AfterSaleControlView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AfterSaleControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AfterSaleControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void contactCustomer() {
        if (mListener != null) {
            mListener.contactCustomer();
        }
    }

    /**
     * Enabled buttons use the primary text color and disabled ones the hint color.
     */
    private void enableButton(Button button, boolean enable) {
        button.setEnabled(enable);
        if (enable) {
            button.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));
        } else {
            button.setTextColor(getContext().getResources().getColor(R.color.store_textColorHint));
        }
    }

    private void finishExchange(){
        // A new dialog is built on each call instead of reusing an earlier one.
        mFinishExchangeGoodsDlg = AppUtils.createDialog(getContext(),
                getContext().getString(R.string.store_finish_exchange_goods),
                R.string.store_finish_exchange_confirm,
                R.string.store_finish_exchange_cancel,
                new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        mFinishExchangeGoodsDlg.dismiss();
                    }
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Locks the progress dialog before dismissing the confirmation and posting
                        // the request; both the fail and success paths unlock it.
                        mProgressDialog.lockLoadData("");
                        mFinishExchangeGoodsDlg.dismiss();
                        AppUtils.postCommand(mActivity, new CmdRequest<AfterSaleInfo>(mActivity) {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public AfterSaleInfo executeRequest() throws Exception {
                                // Sends status 2 for the stored record's id under the shop2
                                // business type, so setData must have been called first.
                                return AfterSaleServiceFactory.INSTANCE.getAfterSaleService().modifyStatus(AfterSaleConstants.BIZ_TYPE.shop2, mAfterSaleInfo.getId(),
                                        2);
                            }
                        }, new CmdCallback<AfterSaleInfo>(mActivity) {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void fail(Exception e) {
                                mProgressDialog.unLockLoadData();
                                ToastUtil.show(e, R.string.store_network_unavailable);
                            }

                            @Override
                            public void success(AfterSaleInfo info) {
                                ToastUtil.show(R.string.store_finish_exchange_success);
                                mProgressDialog.unLockLoadData();
                                if (mListener != null){
                                    // The listener receives the record returned by the service,
                                    // which may differ from mAfterSaleInfo.
                                    mListener.finishExchange(info);
                                }
                            }
                        });
                    }
                });
        mFinishExchangeGoodsDlg.show();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.store_order_control_view, this, true);
        // mActivity supplies the strings, the progress dialog and the command posting used later.
        mActivity = StyleUtils.contextThemeWrapperToActivity(context);
        mProgressDialog = new LoadDataProgressDialog(mActivity);

        btnNegative = (Button) findViewById(R.id.btn_negative);
        btnMiddle = (Button) findViewById(R.id.btn_middle);
        btnPositive = (Button) findViewById(R.id.btn_positive);

        // Every button gets the same text-based listener, so one button can trigger different
        // actions as its text changes.
        updateFuncOnClick(btnNegative);
        updateFuncOnClick(btnPositive);
        updateFuncOnClick(btnMiddle);
    }

    /**
     * Acts only when isEnable is true; otherwise the button keeps the GONE state set by
     * updateFuncLayout. It colors the text primary but does not enable the button, which stays
     * disabled until enableContactCustomer(true) is called.
     */
    private void showContactCustomer(Button btnTarget, boolean isEnable) {
        if (isEnable) {
            btnTarget.setVisibility(View.VISIBLE);
            btnTarget.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
            btnTarget.setText(mActivity.getString(R.string.store_contact_us));
            btnTarget.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));
        }
    }

    private void updateFuncLayout(AfterSaleInfo afterSaleInfo, boolean isEnableFinish, boolean isEnableContactCustomer) {
        // Hides everything and disables the negative and positive buttons first, so each status
        // shows only what it needs and nothing is left over from an earlier record. A status
        // outside 0 to 3 leaves all three buttons hidden.
        btnPositive.setVisibility(GONE);
        btnNegative.setVisibility(GONE);
        btnMiddle.setVisibility(GONE);
        enableButton(btnNegative, false);
        enableButton(btnPositive, false);
        switch (afterSaleInfo.getStatus()) {
            case 0:
            case 1:
                btnNegative.setVisibility(VISIBLE);
                if (afterSaleInfo.getType() == 0) {
                    btnNegative.setText(getContext().getString(R.string.store_after_sale_canceling));
                } else if (afterSaleInfo.getType() == 1) {
                    btnNegative.setText(getContext().getString(R.string.store_after_sale_returning));
                } else if (afterSaleInfo.getType() == 2) {
                    btnNegative.setText(getContext().getString(R.string.store_after_sale_exchanging));
                }

                // The finish button appears only for status 1 and only when the caller allows it;
                // status 0 shows the same label without it. btnMiddle is never passed to
                // enableButton, so it stays clickable whenever it is shown.
                if (isEnableFinish && 1 == afterSaleInfo.getStatus()) {
                    btnMiddle.setVisibility(VISIBLE);
                    btnMiddle.setBackgroundResource(R.drawable.store_goods_detail_buy_bg);
                    btnMiddle.setTextColor(getContext().getResources().getColor(R.color.store_btn_white));
                    btnMiddle.setText(getContext().getString(R.string.store_after_finish_exchange_goods));
                }

                 showContactCustomer(btnPositive, isEnableContactCustomer);
                break;

            case 2:
                btnNegative.setVisibility(VISIBLE);
                if (afterSaleInfo.getType() == 0) {
                    btnNegative.setText(getContext().getString(R.string.store_after_sale_cancel_success));
                } else if (afterSaleInfo.getType() == 1) {
                    btnNegative.setText(getContext().getString(R.string.store_after_sale_return_success));
                } else if (afterSaleInfo.getType() == 2) {
                    btnNegative.setText(getContext().getString(R.string.store_after_sale_exchange_success));
                }

                showContactCustomer(btnPositive, isEnableContactCustomer);
                break;
            case 3:
                btnNegative.setVisibility(VISIBLE);
                btnNegative.setText(getContext().getString(R.string.store_after_sale_request_close));

                showContactCustomer(btnPositive, isEnableContactCustomer);
                break;
        }
    }

    private void updateFuncOnClick(final Button btnTarget) {

        btnTarget.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String targetText = btnTarget.getText().toString();
                // Example: after setData with status 1 and isEnableFinish true, btnMiddle holds
                // the finish text, so tapping it sends the analytics event and opens the
                // confirmation. Any text matching neither string does nothing.
                if (mActivity.getString(R.string.store_contact_us).equals(targetText)) {
                    contactCustomer();
                } else if (mActivity.getString(R.string.store_after_finish_exchange_goods).equals(targetText)) {
                    EventManager.getInstance().sendCustomEvent(getContext(), "social_shop_MyAfterSale_confirmExchange_click");
                    finishExchange();
                }
            }
        });
    }

    /**
     * Call this after setData, because updateFuncLayout disables the positive button on every
     * call.
     */
    public void enableContactCustomer(boolean needEnable) {
        enableButton(btnPositive, needEnable);
    }

    public void setAfterSaleControlListener(AfterSaleControlListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the record that finishExchange later reads, then redraws the buttons.
     */
    public void setData(AfterSaleInfo afterSaleInfo, boolean isEnableFinish, boolean isEnableContact) {
        mAfterSaleInfo = afterSaleInfo;
        updateFuncLayout(afterSaleInfo, isEnableFinish, isEnableContact);
    }

    /**
     * Implemented by the host to handle contact requests and to receive the updated record after
     * an exchange is finished.
     */
    public interface AfterSaleControlListener {
        /**
         * 联系客服
         */
        void contactCustomer();

        /** 完成换货*/
         void finishExchange(AfterSaleInfo info);
    }
}
