/*
 * Reads a goods item's id, order id, name, thumbnail, attribute text and price list from the
 * intent and shows them. The user then picks like or dislike, writes text and may tick anonymous.
 * Submit checks the length of the trimmed text, then posts a command that passes every intent
 * value plus the three choices to the interaction service. On success it posts an order-commented
 * event for the order and closes. On failure it shows the error and stays open.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;

/**
 * Rates one bought goods item of an order (like or dislike) with a comment, optionally anonymous.
 * On success the order lists are told the order is commented.
 */
public class CommentActivity extends NewStoreBaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by start and onCreate; each value is written and read back under the same
     * key.
     */
    private static final String KEY_GOODS_ID = "comment_goods_id";
    private static final String KEY_ORDER_ID = "comment_order_id";
    private static final String KEY_GOODS_NAME = "comment_goods_name";
    private static final String KEY_GOODS_THUMBNAIL = "comment_goods_thumbnail";
    private static final String KEY_GOODS_ATTRS = "comment_goods_attrs";
    private static final String KEY_GOODS_PRICE = "comment_goods_price";
    /**
     * Upper limit, in characters after trimming, for the comment text. It is also filled into the
     * limit message.
     */
    private static final int MAX_WORDS = 200;

    private String mGoodsId;
    private String mOrderId;
    private String mGoodsName;
    private String mThumbnail;
    private String mAttrs;
    private ArrayList<OrderPriceInfo> mPrices;

    private RadioButton mLikeRb;
    private EditText mContentEt;
    private CheckBox mAnonymCb;

    public CommentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any of the strings may be null and is passed on as it is. The prices go in as a Serializable
     * ArrayList.
     */
    public static void start(Context context, String goodsId, String orderId, String goodsName, String thumbnail,
                             String goodsAttrs, ArrayList<OrderPriceInfo> prices) {
        Intent starter = new Intent(context, CommentActivity.class);
        starter.putExtra(KEY_GOODS_ID, goodsId);
        starter.putExtra(KEY_ORDER_ID, orderId);
        starter.putExtra(KEY_GOODS_NAME, goodsName);
        starter.putExtra(KEY_GOODS_THUMBNAIL, thumbnail);
        starter.putExtra(KEY_GOODS_ATTRS, goodsAttrs);
        starter.putExtra(KEY_GOODS_PRICE, prices);
        context.startActivity(starter);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_comment);
        Intent intent = getIntent();
        mGoodsId = intent.getStringExtra(KEY_GOODS_ID);
        mOrderId = intent.getStringExtra(KEY_ORDER_ID);
        mGoodsName = intent.getStringExtra(KEY_GOODS_NAME);
        mThumbnail = intent.getStringExtra(KEY_GOODS_THUMBNAIL);
        mAttrs = intent.getStringExtra(KEY_GOODS_ATTRS);
        // The element type of the list is not checked when it is read back, hence the suppressed
        // warning. The value is null when the extra is absent.
        mPrices = (ArrayList<OrderPriceInfo>) intent.getSerializableExtra(KEY_GOODS_PRICE);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_comment);

        ImageView ivGoods = (ImageView) findViewById(R.id.iv_goods);
        // The thumbnail is requested at the content service's 160 size.
        AppUtils.displayImage(this, mThumbnail, CsManager.CS_FILE_SIZE.SIZE_160, ivGoods);
        ((TextView) findViewById(R.id.tv_title)).setText(mGoodsName);
        TextView tvDescribe = (TextView) findViewById(R.id.tv_describe);
        // An empty or null attribute text hides the line instead of leaving a blank row.
        if (TextUtils.isEmpty(mAttrs)) {
            tvDescribe.setVisibility(View.GONE);
        } else {
            tvDescribe.setText(mAttrs);
        }
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        // With no prices, the price view keeps its layout text. Otherwise the list is formatted
        // with the separator string.
        if (mPrices != null && !mPrices.isEmpty()) {
            tvPrice.setText(AppUtils.getNewPrice(this, mPrices, getString(R.string.store_price_separate)));
        }
        mLikeRb = (RadioButton) findViewById(R.id.rb_comment_like);
        // Like is preselected, so a user who changes nothing submits a positive rating.
        mLikeRb.setChecked(true);
        mContentEt = (EditText) findViewById(R.id.et_comment_content);
        mAnonymCb = (CheckBox) findViewById(R.id.cb_comment_anonym);
        Button btnSubmit = (Button) findViewById(R.id.btn_comment_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comment_submit) {
            submit();
        }
    }

    private void submit() {
        // Trimming first means spaces at the ends do not count. For example, 205 characters with
        // 10 spaces at the ends trims to 195 and passes. Empty text is not refused here.
        final String content = mContentEt.getText().toString().trim();
        if (content.length() > MAX_WORDS) {
            ToastUtil.show(getString(R.string.store_words_limit, MAX_WORDS));
            return;
        }
        // The rating and anonymous choices are read now and captured, so changes made while the
        // request runs are not sent.
        final boolean isLike = mLikeRb.isChecked();
        final boolean anonymous = mAnonymCb.isChecked();
        postCommand(new CmdRequest<CmtIrtInterAction>(this) {
            @Override
            public CmtIrtInterAction executeRequest() throws Exception {
                // The goods details from the intent go along with the rating, the text and the
                // anonymous flag, all as they were read.
                return StoreServiceManager.INSTANCE.getInteractionService().commentOrder(mGoodsId, mOrderId,
                        mGoodsName, mThumbnail, mAttrs, mPrices, isLike, content, anonymous);
            }
        }, new CmdCallback<CmtIrtInterAction>(this) {
            @Override
            public void success(CmtIrtInterAction result) {
                // The bus key is the event's simple class name, which subscribers must use to
                // receive it. The order id names the order that is now commented.
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(),
                        new OrderListUpdateEvent(OrderListUpdateEvent.EVENT_TYPE.ORDER_COMMENTED, mOrderId));
                // The screen closes without a toast; the event alone tells the order lists.
                finish();
            }

            @Override
            public void fail(Exception e) {
                // The screen stays open with the user's text, so submit can be pressed again.
                ToastUtil.show(e);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
