/*
 * Lets the user cancel an order by choosing a reason and an optional remark, then sends an
 * after-sale request of type 0 for the order's amount. The order id, amount and currency arrive as
 * intent extras set by startForResult; an empty id closes the screen at once. The reason field
 * takes no typing and is filled only from OrderCancelReasonActivity through onActivityResult. Both
 * text fields drive updateFinishButton through TextWatchers, enabling the submit menu item only
 * while checkAvailable holds. On success, the dialog's confirm button returns RESULT_OK with the
 * order id to the caller.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.StringUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.smartcan.commons.util.logger.Logger;

public class OrderCancelActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private static final String TAG = OrderCancelActivity.class.getSimpleName();

    /**
     * Inclusive upper bound on the remark's word count as measured by StringUtils.getWordCount;
     * going past it disables submit.
     */
    protected static final int MAX_REMARK = 250;

    /**
     * Request code for the reason picker, matched in onActivityResult; separate from the code
     * callers pass to startForResult.
     */
    public static final int REQUEST_CODE_REASON = 0x0001;

    /**
     * Extra keys shared by startForResult and onCreate; the order id travels under the literal
     * ORDER_ID.
     */
    protected static final String KEY_GOOD_AMOUNT = "amount";
    protected static final String KEY_GOOD_CURRENCY = "currency";

    private EditText mEtRemark;
    private EditText mEtReason;
    private Toolbar mToolbar;

    /**
     * Read from the intent in onCreate and echoed back in the result intent after a successful
     * cancel.
     */
    protected String mOrderId;
    protected double mAmount;
    protected String mCurrency;
    /**
     * Submit action; null until the options menu is created, which updateFinishButton checks.
     */
    protected MenuItem mFinishMenuItem;

    /**
     * Callback passed to initEditCheckPayButton so each field can run its own check after every
     * edit.
     */
    protected interface EditListener {
        void afterTextChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_cancel_order_activity);
        EventManager.getInstance().sendCustomEvent(OrderCancelActivity.this, "social_shop_cancelOrder_view");
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        // Without an id nothing can be cancelled, so the screen finishes before iniView and the
        // views stay unset, which onCreateOptionsMenu guards against.
        if (TextUtils.isEmpty(mOrderId)) {
            ToastUtil.show(R.string.store_invalid_order_id);
            Logger.e(TAG, "order id is empty");
            finish();
        } else {
            // A missing amount defaults to 0.
            mAmount = getIntent().getDoubleExtra(KEY_GOOD_AMOUNT, 0);
            mCurrency = getIntent().getStringExtra(KEY_GOOD_CURRENCY);
            iniView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_deliver_address, menu);
        mFinishMenuItem = menu.findItem(R.id.store_menu_deliver_address);
        // Disabled until checkAvailable passes; text restored before the menu exists is checked
        // here.
        mFinishMenuItem.setEnabled(mEtReason != null && checkAvailable());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.store_menu_deliver_address) {
            EventManager.getInstance().sendCustomEvent(OrderCancelActivity.this, "social_shop_cancelOrder_submit");
            commit();
            return true;
        }
        return false;
    }

    private void iniView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_cancel_order);

        findViewById(R.id.img_reason).setOnClickListener(this);
        initReasonEdit();
        // Without a currency extra the amount is formatted as CHANNEL_CASH, which also keeps
        // getPrice from receiving null.
        String currency = "CHANNEL_CASH";
        if(!TextUtils.isEmpty(mCurrency)){
            currency = mCurrency;
        }
        ((TextView) findViewById(R.id.txt_amount)).setText(getPrice(OrderCancelActivity.this, currency, mAmount));

        mEtRemark = (EditText) findViewById(R.id.et_remark);
        initEditCheckPayButton(mEtRemark, new EditListener() {
            @Override
            public void afterTextChanged() {
                updateFinishButton();
                // Example: a 260-word remark exceeds 250 by 10, so the toast is formatted with 10
                // and checkAvailable keeps submit disabled until the remark is shortened.
                int remarkCount = (int) StringUtils.getWordCount(mEtRemark.getText().toString().trim());
                if (remarkCount > MAX_REMARK) {
                    ToastUtil.show(getString(R.string.store_cancel_remark_error, remarkCount - MAX_REMARK));
                }
            }
        });
    }

    /**
     * Attaches a TextWatcher that forwards only afterTextChanged; the other two callbacks are left
     * empty.
     */
    private void initEditCheckPayButton(EditText editText, final EditListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged();
            }
        });
    }

    private void initReasonEdit() {

        mEtReason = (EditText) findViewById(R.id.et_reason);
        // Reason 不可输入
        mEtReason.setKeyListener(null);
        // With typing disabled, tapping the field opens the reason list, the same as tapping
        // img_reason.
        mEtReason.setOnClickListener(this);
        initEditCheckPayButton(mEtReason, new EditListener() {
            @Override
            public void afterTextChanged() {
                // Fires when onActivityResult writes the chosen reason, enabling submit if the
                // remark is within its limit.
                updateFinishButton();
            }
        });
    }

    private void gotoCancelReasonActivity() {
        Intent intent = new Intent(OrderCancelActivity.this, OrderCancelReasonActivity.class);
        startActivityForResult(intent, REQUEST_CODE_REASON);
    }

    private boolean checkAvailable() {
        // Both must hold: a non-blank reason and a trimmed remark of at most MAX_REMARK words.
        return !TextUtils.isEmpty(mEtReason.getText().toString().trim()) &&
                (int) StringUtils.getWordCount(mEtRemark.getText().toString().trim()) <= MAX_REMARK;

    }

    private void updateFinishButton() {
        // Edits can arrive before the menu is inflated; onCreateOptionsMenu then sets the initial
        // state itself.
        if (mFinishMenuItem == null) {
            return;
        }
        if (!checkAvailable()) {
            mFinishMenuItem.setEnabled(false);
        } else {
            mFinishMenuItem.setEnabled(true);
        }
    }
    protected String getPrice(Context context, String currency, double price){
        // CHANNEL_CASH is formatted by AppUtils.getPrice and any other currency by getCommonPrice;
        // currency must be non-null here.
        if(currency.equals("CHANNEL_CASH")){
            return AppUtils.getPrice(context, currency, price);
        }else {
            return AppUtils.getCommonPrice(context, currency, price);
        }
    }
    private void commit() {
        // Blocks the screen while the request is pending; the success and fail callbacks below
        // release it.
        lockLoadDataByBlock();
        this.postCommand(new CmdRequest<StoreAfterSaleInfo>(this) {
            @Override
            public StoreAfterSaleInfo executeRequest() throws Exception {
                // The amount comes from the intent, reason and remark are trimmed from the fields,
                // and type 0 is sent for this cancel request.
                AfterSaleRequsetInfo afterSaleRequsetInfo = new AfterSaleRequsetInfo();
                afterSaleRequsetInfo.setAmount(mAmount);
                afterSaleRequsetInfo.setReason(mEtReason.getText().toString().trim());
                afterSaleRequsetInfo.setExplanation(mEtRemark.getText().toString().trim());
                afterSaleRequsetInfo.setType(0);
                afterSaleRequsetInfo.setOrder_id(mOrderId);
                return ServiceFactory.INSTANCE.getAfterSaleService().afterSales(afterSaleRequsetInfo);
            }
        }, new CmdCallback<StoreAfterSaleInfo>(OrderCancelActivity.this) {

            @Override
            public void success(StoreAfterSaleInfo param) {
                // A screen already closing gets no dialog.
                if (isFinishing()) {
                    return;
                }
                unLockLoadDataByBlock();

                MaterialDialog dialog = AppUtils.createAlertDialog(
                        OrderCancelActivity.this,
                        getString(R.string.store_cancel_order_success),
                        R.string.store_confirm,
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Only after the user confirms does the caller receive RESULT_OK
                                // with ORDER_ID, telling it which order was cancelled.
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("ORDER_ID", mOrderId);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        }, true);
                dialog.show();

            }

            @Override
            public void fail(Exception ex) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.show(ex, R.string.store_mall_add_address_fail);
                unLockLoadDataByBlock();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker gives a result other than RESULT_OK and leaves the current
        // reason unchanged.
        if (requestCode == REQUEST_CODE_REASON && resultCode == RESULT_OK) {
            if (null != data) {
                String reason = data.getStringExtra("cancel_order_reason");
                // setText triggers the reason TextWatcher, which re-evaluates the submit item.
                mEtReason.setText(reason);
            }
        }
    }

    /**
     * Entry point for callers; the outcome arrives in the caller's onActivityResult under
     * requestCode, with extra ORDER_ID on success.
     */
    public static void startForResult(Activity activity, int requestCode, String orderId, String currency, double amount) {
        Intent intent = new Intent(activity, OrderCancelActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra(KEY_GOOD_CURRENCY, currency);
        intent.putExtra(KEY_GOOD_AMOUNT, amount);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The icon and the read-only field both open the picker.
        if (id == R.id.img_reason || id == R.id.et_reason) {
            gotoCancelReasonActivity();
        }
    }
}
