/*
 * Runs the order-confirmation screen for one SKU of a goods item: it shows the product, quantity
 * limits, delivery or self-pickup details, gifting, member discount, shipping fee and available
 * payment channels, then creates the order and starts payment through PayUtil. onCreate creates
 * mPayUtil first, then binds views (which also wires listeners), reads the intent extras, and
 * fills the panels. Balance, member status, default address, last pickup info and the
 * payment-channel list arrive asynchronously, and each callback updates shared fields such as
 * mIsVip, mPblEMoney, mAddressId and mSelfTakeInfoId. Those fields are read later by the price,
 * validation and order-creation code. Pay outcomes come back through the PayUtil listener and the
 * event-bus receiver, and both lead to the pay result screen.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.R;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.ComponentUtil;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.NumberUtil;
import com.nd.android.store.util.StringUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.activity.view.ListViewForScrollView;
import com.nd.android.store.view.adapter.PayChannelListAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;
import utils.SocialErrorMsgHelper;

/**
 * Single screen controller; it also acts as the click listener for the ship-way options, pickup
 * rows, receiver row and confirm button, and onClick tells them apart by view identity.
 */
public class NewStoreOrderConfirmActivity extends NewStoreBaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to child screens and matched in onActivityResult: address edit/list,
     * contact chooser page, pickup place picker and pickup person editor.
     */
    private static final int REQUEST_SELECT_ADDRESS = 1;
    private static final int REQUEST_SELECT_CONTACT = 2;
    private static final int REQUEST_SELECT_SELF_TAKE = 3;
    private static final int REQUEST_EDIT_PERSON = 4;

    private GoodsDetailInfo mProductInfo;
    private SkuInfo mSelectedSkuInfo;
    private String mSelectedArgs;
    private int mToBuyNum;
    private int mStrategyNum = -1;// 限购个数，-1表示不限购
    /**
     * Inventory of the selected SKU, lowered to mStrategyNum when a purchase limit is smaller;
     * used as the counter's maximum.
     */
    private int mCanBuyNum;

    private String mDentryId;
    private String mName;
    private String mAddressId;
    private String mProductId;
    /**
     * Set only when the SKU has exactly one price entry, otherwise it stays null; comparisons put
     * the constant first ("CHANNEL_EMONEY".equals(...)) so a null value just fails the test.
     */
    private String mCurrencyType;
    /**
     * Both balances stay 0 until the BalanceManager callback in getPayInfo fills them, so a
     * balance check before that callback sees zero funds.
     */
    private double mPblEMoney;
    private double mPblIntegral;
    private boolean mIsVirtualProduct;// 是否为虚拟商品，true为虚拟商品（充值类）
    private double mShipFee;// 运费
    private boolean mToShowShipFee;// 是否显示运费
    private double mCanGet;// 可获得的经验或者金币
    private double mVipDiscount;// 会员折扣
    private boolean mIsVip;// 是否是会员

    /**
     * Switched only by selectShipWayExpress/selectShipWaySelf; it decides whether the shipping fee
     * is zeroed in totals and which fields buyNow requires.
     */
    private int mPickUpType = AppUtils.DELEIVE_TYPE;// 0 是派送 1 是自提
    private String mSelfTakeInfoId;// 自提点id
    private String mSelfTakeUserName;// 自提联系人姓名
    private String mSelfTakePhoneNo;// 自提联系人电话
    private String mGiftReceiver;// 赠送对象 uid


    private ScrollView mScrollView;

    private TextView mCanBuyNumTv;
    private View mReceiverMsgView;
    private TextView mReceiverName;
    private TextView mReceiverTel;
    private TextView mReceiverAdd;
    private View mReceiverMsgHintView;// 当存在收货地址时隐藏
    private View mReceiverMsgPanelView;// 当不存在收货地址时隐藏
    private ImageView mProductImgIv;
    private TextView mNameTv;
    private TextView mSelectedArgsTv;
    private BuyNumCounter mBuyNumCounter;
    private TextView mShipFeeTv;
    private TextView mCanGetTv;
    private StorePriceView mPriceSpv;
    private StorePriceView mTotalPriceSpv;
    private TextView mBuyConfirmTv;
    private TextView mVipTv;// 会员一口价

    private TextView mPickUpPlaceTitleTv;
    private TextView mPickUpPlaceAddTv;
    private TextView mPickUpPersonTv;
    private CheckedTextView mExpressCtv;
    private CheckedTextView mSelfCtv;
    private CheckBox mGiveToCb;
    private View mPayTypeHintView;// 非金币支付时显示
    private PayUtil mPayUtil;// 支付操作类
    /**
     * Set by the pay listener; toPayResultActivity navigates and finishes only while this is true.
     */
    private boolean isOrderCreated;// 订单是否创建成功标志
    private boolean mIsPaySuccess;
    /**
     * True only when the single price entry uses CHANNEL_CASH; a multi-price SKU is never treated
     * as cash here.
     */
    private boolean mIsRealMoney;// 是否为人名币支付

    private View mPickUpPersonBreakLine;
    private View mReceiverBreakLineView;
    private View mShipWayFilterView;// 用于占行距的View
    private View mPickUpPersonContainer;
    private View mPickUpPlaceBreakLine;
    private View mPickUpPlaceContainer;
    private View mShipWayTitleBreakView;
    private View mShipWayTitleView;
    private View mShipWayContainer;
    private View mShipWayExpressContainer;
    private View mShipWaySelfContainer;
    private View mGiveToPersionPanel;
    private View mGiveToRemarkPanel;

    private ListViewForScrollView mLvPayType;
    private PayChannelListAdapter mPayChannelListAdapter;
    // 运费
    private View mShipFeeBreakLineView;
    private View mShipFeeContainerView;
    // 可获得
    private View mCanGetBreakLineView;
    private View mCanGetContainerView;
    // vip
    private View mVipBreakLineView;
    private View mVipContainerView;
    // 赠送给
    private View mGiveToBreakLineView;
    private View mGiveToContainerView;
    private TextView mGiveToPersionTv;
    private EditText mGiveToRemarkEt;

    // 获取默认地址是否已结束
    private boolean mIsGetDefaultFinished;
    // 是否已经请求过默认地址
    private boolean mIsDefaultAddGot;
    // 是否已经请求过上一次自提信息
    private boolean mIsLastStGot;

    /**
     * Rebuilt on every confirm tap; it holds exactly one bean when handed to mPayUtil.
     */
    private List<OrderPostBean> mOrderBeanList = new ArrayList<>();

    /**
     * Registered in onCreate and unregistered in onDestroy; only the pay-result key is forwarded,
     * handing the raw map to mPayUtil to decode.
     */
    private EventReceiver mEventReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String eventKey, MapScriptable mapScriptable) {
            if (eventKey.equals("eventbus_key_payresult")) {
                mPayUtil.handlePayResult(mapScriptable);
            }
        }
    };

    /**
     * Builds the lookup key as a JSON string holding a fixed source component id and the currency,
     * e.g. payment_channel "CHANNEL_EMONEY". The same string is used both to register the observer
     * and to query, so both must be built by this method.
     */
    private String aseemblePayChannelListQueryKey(String payChannel){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source_component_id", "com.nd.social.socialshop");
        jsonObject.addProperty("payment_channel", payChannel);
        return jsonObject.toString();
    }

    /**
     * Confirm flow: log the tap, validate delivery info for physical goods, build the order bean
     * (gift or normal), check virtual balances when needed, then create the order and pay. Each
     * failed check shows a toast and returns without creating anything.
     */
    private void buyNow(){
        sendEventWithGoodsid("social_shop_orderConfirm_confirm_click");
        // 非虚拟类商品需要检查地址与自提信息是否完整
        if (!mIsVirtualProduct) {
            if (mPickUpType == AppUtils.DELEIVE_TYPE && TextUtils.isEmpty(mAddressId)) {
                ToastUtil.show(R.string.store_receive_address_empty_hint);
                return;
            }

            if (mPickUpType == AppUtils.SELF_TAKE_TYPE) {
                if (TextUtils.isEmpty(mSelfTakeInfoId)) {
                    ToastUtil.show(R.string.store_st_id_empty_hint);
                    return;
                }

                // Both the contact name and phone must be present; either one empty blocks the
                // order.
                if (TextUtils.isEmpty(mSelfTakeUserName) || TextUtils.isEmpty(mSelfTakePhoneNo)) {
                    ToastUtil.show(R.string.store_st_edit_empty_hint);
                    return;
                }
            }

        }

        // Cleared first so a second tap after a failed check does not send duplicate beans.
        mOrderBeanList.clear();
        if (mGiveToCb.isChecked()) {
            // 赠送的订单，检查赠送人是否为空
            if (TextUtils.isEmpty(mGiftReceiver)) {
                ToastUtil.show(R.string.store_give_to_persion_empty_hint);
                return;
            } else {
                // The quantity comes from the counter's target number, while the price totals use
                // mToBuyNum updated by the counter listener.
                OrderPostBean postBean = new OrderPostBean(mProductId, mSelectedSkuInfo.getId(), mBuyNumCounter
                    .getTargetNum(), mGiftReceiver, mGiveToRemarkEt.getText().toString());
                mOrderBeanList.add(postBean);
            }
        } else {
            OrderPostBean postBean = new OrderPostBean(mProductId, mSelectedSkuInfo.getId(), mBuyNumCounter.getTargetNum
                ());
            mOrderBeanList.add(postBean);
        }

        // 点数购买的情况，在创建时，判断点数是否足够
        if (mIsRealMoney || mPayChannelListAdapter.isMoneyPay()) {
            createOrderAndPay();
        } else {
            if (checkVirtualMoney()) {
                createOrderAndPay();
            }
        }

    }

    // 通过检查PblEmoney来转换适配器的显示模式，显示模式如下
    // 1、当银币不足时，银币会被disable
    // 2、当银币充足，非银币选项会被disable
    private void checkEmontyEnough(double price){
        // Example: balance 30 and price 45 disables the e-money option; balance 50 and the same
        // price leaves only e-money enabled.
        if (mPblEMoney < price) {
            mPayChannelListAdapter.disableEmoney();
        } else {
            mPayChannelListAdapter.disableExceptEmoney();
        }
    }

    // 检查点数余额是否充足
    private boolean checkVirtualMoney(){
        // Every price entry of the SKU must be covered: each is priced at VIP or new price times
        // mToBuyNum and compared against the matching balance, and the first shortfall toasts and
        // returns false. Example: new price 20, quantity 3, CHANNEL_EMONEY balance 50, so 60 > 50
        // fails.
        for (PriceInfo priceInfo : mSelectedSkuInfo.getPrice()) {
            double curPrice = mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice();

            double amount = NumberUtil.doubleCalculate(curPrice, mToBuyNum);

            switch (priceInfo.getCurrency()) {
                case "CHANNEL_EMONEY":
                    if (mPblEMoney >= amount) {
                        break;
                    }
                    ToastUtil.show(R.string.store_emoney_not_enough);
                    return false;
                default://暂时默认为积分
                    if (mPblIntegral >= amount) {
                        break;
                    }
                    ToastUtil.show(R.string.store_integral_not_enough);
                    return false;
            }
        }

        return true;
    }

    // 创建订单并获取支付
    private void createOrderAndPay(){
        // Only the first price entry is used for the charged amount, taking the VIP price when
        // mIsVip is set.
        double sum = mSelectedSkuInfo.getPrice().get(0).getNewPrice();
        if (mIsVip) {
            sum = mSelectedSkuInfo.getPrice().get(0).getVipPrice();
        }

        // Self-pickup zeroes the fee exactly as setTotalPrice does, so the charged total matches
        // the displayed total.
        double shipFee = mShipFee;
        if (mPickUpType == AppUtils.SELF_TAKE_TYPE) {
            shipFee = 0;
        }
        double goodsTotalAmount = NumberUtil.doubleCalculate(sum, mToBuyNum);
        double totalAmount = NumberUtil.doubleCalculate(goodsTotalAmount, shipFee);

        // Totals below 0.01 or above 50000 are rejected with a toast before any order is created;
        // both bounds themselves pass.
        if (isTotalAmountValid(totalAmount)) {
            mPayUtil.createOrderAndPay(mPayChannelListAdapter.getPayChannel(), mOrderBeanList, mAddressId,
                                       goodsTotalAmount, shipFee, totalAmount, "", false, mPickUpType,
                                       mSelfTakeInfoId, mSelfTakeUserName, mSelfTakePhoneNo);
        } else {
            ToastUtil.show(R.string.store_amount_overflow_err);
        }
    }


    /**
     * Fetches the default receipt address off the UI thread. Both outcomes set
     * mIsGetDefaultFinished, which enables the receiver row click; a null success result also
     * shows the empty-address hint through refreshAddressData.
     */
    private void getDefaultAddress(){
        postCommand(new CmdRequest<ReceiptAddressInfo>(NewStoreOrderConfirmActivity.this) {
            @Override
            public ReceiptAddressInfo executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getAddressService().getDefaultAddress();
            }
        }, new CmdCallback<ReceiptAddressInfo>(NewStoreOrderConfirmActivity.this) {
            @Override
            public void success(ReceiptAddressInfo result) {
                mIsGetDefaultFinished = true;
                refreshAddressData(result);
            }

            @Override
            public void fail(Exception exception) {
                LogHandler.d("TAG_MALL", exception + "/t获取用户默认信息失败");
                mIsGetDefaultFinished = true;
                mAddressId = null;
                mReceiverMsgHintView.setVisibility(View.VISIBLE);
                mReceiverMsgPanelView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Holds the data-loading block lock while the last pickup info loads; both callbacks release
     * it. Only DaoException failures are toasted, and other failures leave the pickup fields as
     * they were.
     */
    private void getLastSelfTakeInfo(){
        lockLoadDataByBlock();
        postCommand(new CmdRequest<SelfTakesLastInfo>(NewStoreOrderConfirmActivity.this) {
            @Override
            public SelfTakesLastInfo executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeLastInfo();
            }
        }, new CmdCallback<SelfTakesLastInfo>(NewStoreOrderConfirmActivity.this) {
            @Override
            public void success(SelfTakesLastInfo result) {
                // 获得上次自提数据
                unLockLoadDataByBlock();
                refreshSelfTakeData(result);
            }

            @Override
            public void fail(Exception exception) {
                unLockLoadDataByBlock();
                if (exception instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(NewStoreOrderConfirmActivity.this, (DaoException)exception);
                }
            }
        });

    }

    /**
     * Asks the payment data provider for channels matching the currency. The observer is added
     * before getString so an asynchronous change is caught, and it removes itself after the first
     * onChange; the synchronous result is only logged. With no provider, the channel list stays
     * empty.
     */
    private void getPayChannelList(String payChannleCurrency){
        String key = aseemblePayChannelListQueryKey(payChannleCurrency);

        Logger.i(PayUtil.TAG, "获取支付列表key为：" + key);

        try {
            final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(
                "com.nd.sdp.component.payment:support_payment_channel");
            if (provider == null) {
                Logger.i(PayUtil.TAG, "IKvDataProvider为空");
                return;
            }

            provider.addObserver(key, new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase kvDataProviderBase, String s, String s1) {
                    Logger.i(PayUtil.TAG, "获取支付列表结果回调:" + s1);
                    handlePayChannelListData(s1);
                    // 只处理一次回调
                    provider.removeObserver(this);
                }
            });

            String result = provider.getString(key);
            Logger.i(PayUtil.TAG, "获取支付列表同步结果:" + result);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Balances come back as ints and are stored as doubles; the callback then refreshes the
     * pay-type, VIP and total-price views that depend on them.
     */
    private void getPayInfo(){
        BalanceManager.getInstance().getBalanceInfo(new BalanceManager.BalanceCallBack() {
            @Override
            public void onGetbalance(int emontybalance, int goldBalance) {
                Logger.i(BalanceManager.TAG, "回调,emontybalance值为" + emontybalance + ",goldBalance值为" + goldBalance);
                mPblEMoney = emontybalance;
                mPblIntegral = goldBalance;
                refreshPblViews();
            }
        });
    }

    /**
     * Requests only the vip field. The confirm button becomes visible on either outcome, and any
     * nonzero vip value marks the user as a member; on failure mIsVip keeps its false default.
     */
    private void getPblInfo(){
        // 获得会员信息
        postCommand(new CmdRequest<PBLUserInfo>(NewStoreOrderConfirmActivity.this) {
            @Override
            public PBLUserInfo executeRequest() throws Exception {
                String[] fields = new String[]{"vip"};
                return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(fields);
            }
        }, new CmdCallback<PBLUserInfo>(NewStoreOrderConfirmActivity.this) {
            @Override
            public void success(PBLUserInfo result) {
                mBuyConfirmTv.setVisibility(View.VISIBLE);
                if (result.getVip() != 0) {
                    mIsVip = true;
                }

            }

            @Override
            public void fail(Exception exception) {
                mBuyConfirmTv.setVisibility(View.VISIBLE);
                // 无法获得PBL信息时，认为不是VIP
            }
        });
    }

    /**
     * A limit applies only when a sale strategy exists with a nonzero pattern; otherwise
     * mStrategyNum keeps -1.
     */
    private void getStrategyNum(){
        if (mProductInfo.getSaleStrategy() != null && mProductInfo.getSaleStrategy().getPattern() != 0) {
            mStrategyNum = mProductInfo.getSaleStrategy().getMyQuantity();
        }
    }

    /**
     * Takes the "data" member of the provider's JSON, replaces the adapter contents with the
     * parsed channel items, then applies the e-money enable rules for any CHANNEL_EMONEY price.
     * List parse errors are caught and printed, and the view scrolls back to the top whenever the
     * result is non-empty.
     */
    private void handlePayChannelListData(String result){
        if (!TextUtils.isEmpty(result)) {
            String payChannelListJson = new JsonParser().parse(result).getAsJsonObject().get("data").toString();
            if (!TextUtils.isEmpty(payChannelListJson)) {
                try {
                    List<PayChannelListAdapter.PayChannelItem> list = JsonUtils.json2list(payChannelListJson,
                        PayChannelListAdapter.PayChannelItem.class);
                    mPayChannelListAdapter.removeAllData();
                    mPayChannelListAdapter.addData(list);

                    // Uses the same VIP/new price times mToBuyNum as checkVirtualMoney, so the
                    // enabled channels match what the confirm check will accept.
                    for (PriceInfo priceInfo : mSelectedSkuInfo.getPrice()) {
                        double curPrice = mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice();
                        double orderPrice = NumberUtil.doubleCalculate(curPrice, mToBuyNum);
                        String currencyType = priceInfo.getCurrency();
                        if (currencyType.equals("CHANNEL_EMONEY")) {
                            checkEmontyEnough(orderPrice);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Needs the goods_detail_info and order_price extras written by startForResult; both are
     * dereferenced without null checks. A missing quantity extra defaults to 0.
     */
    private void initDatas(){
        Intent intent = getIntent();
        mProductInfo = (GoodsDetailInfo)intent.getSerializableExtra("goods_detail_info");
        mSelectedSkuInfo = (SkuInfo)intent.getSerializableExtra("order_price");
        mSelectedArgs = intent.getStringExtra("order_selected_args");
        mToBuyNum = intent.getIntExtra("order_to_buy_num", 0);
        mProductId = mProductInfo.getId();
        mDentryId = mProductInfo.getThumbnail();
        mName = mProductInfo.getName();
        mShipFee = mProductInfo.getShipFee();
        mCanGet = mProductInfo.getRebateAmount();
        mVipDiscount = mProductInfo.getVipDiscount();
        mIsVirtualProduct = mProductInfo.isVirtual();

        // Currency and the cash flag are only derived for single-price SKUs.
        if (mSelectedSkuInfo.getPrice().size() == 1) {
            mCurrencyType = mSelectedSkuInfo.getPrice().get(0).getCurrency();

            if (mCurrencyType.equals("CHANNEL_CASH")) {
                mIsRealMoney = true;
            }
        }

        // 显示运费的条件为，人民币订单，并且非虚拟产品
        if (mIsRealMoney && !mIsVirtualProduct) {
            mToShowShipFee = true;
        }

        // 人民币订单且没有会员折扣时，不需要调用pbl接口，直接显示购买按钮即可
        if (mIsRealMoney && mVipDiscount <= 0) {
            mBuyConfirmTv.setVisibility(View.VISIBLE);
            setTotalPrice();
        } else {
            // In every other case the member lookup decides the button visibility; its success
            // callback shows the button.
            getPblInfo();
        }

        // Called on both branches, so the pay-channel list, VIP panel and total are refreshed once
        // the balance callback fires.
        getPayInfo();
    }

    /**
     * Needs mPayUtil to exist already, since the pay listener is attached here; onCreate creates
     * it before initViews.
     */
    private void initListeners(){
        mShipWayExpressContainer.setOnClickListener(this);
        mShipWaySelfContainer.setOnClickListener(this);
        mPickUpPlaceContainer.setOnClickListener(this);
        mPickUpPersonContainer.setOnClickListener(this);
        mBuyConfirmTv.setOnClickListener(this);
        mReceiverMsgView.setOnClickListener(this);

        // On each quantity change: store it, re-total, refresh the rebate text and, for e-money
        // SKUs, redo the channel enable check. Example: VIP price 12.5 and quantity 3 gives 37.5
        // points.
        mBuyNumCounter.setOnBuyNumChangeListener(new BuyNumCounter.OnBuyNumChangeListener() {
            @Override
            public void onBuyNumChange(int toBuyNum){
                mToBuyNum = toBuyNum;
                setTotalPrice();
                refreshCanGetPanel();

                if ("CHANNEL_EMONEY".equals(mCurrencyType)) {
                    PriceInfo priceInfo = mSelectedSkuInfo.getPrice().get(0);
                    double point = (mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice()) * mToBuyNum;
                    checkEmontyEnough(point);
                }

            }
        });

        // Order creation sets RESULT_OK right away, so the caller learns an order exists even if
        // payment later fails or is cancelled.
        mPayUtil.setPayListener(new PayUtil.PayListener() {
            @Override
            public void onCreateOrderSuccess(){
                isOrderCreated = true;
                setResult(RESULT_OK);
            }

            @Override
            public void onCreateOrderFailed(){
                isOrderCreated = false;
            }

            // Success, cancel and failure all go to toPayResultActivity; only onPayWaiting just
            // toasts and stays on this screen.
            @Override
            public void onPaySuccess(){
                sendEventWithGoodsid("social_shop_orderConfirm_paySuccess_click");
                ToastUtil.show(R.string.store_pay_success);
                mIsPaySuccess = true;
                toPayResultActivity();
            }

            @Override
            public void onPayCancel(){
                ToastUtil.show(R.string.store_pay_cancel);
                mIsPaySuccess = false;
                toPayResultActivity();
            }

            @Override
            public void onPayFail(String errMsg){
                // A non-empty message from the pay layer wins over the generic failure string.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(errMsg);
                } else {
                    ToastUtil.show(R.string.store_pay_failed);
                }

                mIsPaySuccess = false;
                toPayResultActivity();
            }

            @Override
            public void onPayWaiting(){
                ToastUtil.show(R.string.store_charge_search_pay_success);
            }
        });
    }

    /**
     * Binds every view and creates the pay-channel adapter with no data; the list is filled later
     * by handlePayChannelListData. The action bar call assumes the layout contains R.id.toolbar.
     */
    private void initViews(){
        mScrollView = (ScrollView)findViewById(R.id.sv_main);
        mShipWayTitleView = findViewById(R.id.tv_ship_way_title);
        mShipWayTitleBreakView = findViewById(R.id.ship_way_title_break);
        mShipWayContainer = findViewById(R.id.ll_ship_way);
        mShipWayExpressContainer = findViewById(R.id.ll_express_container);
        mExpressCtv = (CheckedTextView)findViewById(R.id.ctv_express);
        mShipWaySelfContainer = findViewById(R.id.ll_self_container);
        mSelfCtv = (CheckedTextView)findViewById(R.id.ctv_self);
        mShipWayFilterView = findViewById(R.id.ship_way_empty_filter);
        mPickUpPlaceContainer = findViewById(R.id.ll_pick_up_place);
        mPickUpPlaceTitleTv = (TextView)findViewById(R.id.tv_pick_up_place_title);
        mPickUpPlaceAddTv = (TextView)findViewById(R.id.tv_pick_up_place_add);
        mPickUpPlaceBreakLine = findViewById(R.id.pick_up_place_break_line);
        mPickUpPersonContainer = findViewById(R.id.ll_pick_up_person);
        mPickUpPersonTv = (TextView)findViewById(R.id.tv_pick_up_person);
        mPickUpPersonBreakLine = findViewById(R.id.pick_up_person_break_line);
        mReceiverMsgView = findViewById(R.id.ll_order_msg);
        mReceiverMsgPanelView = findViewById(R.id.rl_receiver_msg_panel);
        mReceiverName = (TextView)findViewById(R.id.tv_order_receiver_name);
        mReceiverTel = (TextView)findViewById(R.id.tv_order_receiver_tel);
        mReceiverAdd = (TextView)findViewById(R.id.tv_order_receiver_add);
        mReceiverMsgHintView = findViewById(R.id.tv_order_receiver_hint);
        mReceiverBreakLineView = findViewById(R.id.ll_receiver_break_line);
        mProductImgIv = (ImageView)findViewById(R.id.iv_order_product_img);
        mNameTv = (TextView)findViewById(R.id.tv_order_product_name);
        mPriceSpv = (StorePriceView)findViewById(R.id.spv_order_price);
        mPriceSpv.setPriceNumSize(R.dimen.store_price_num_size_in_order);
        mPriceSpv.setUnitSize(R.dimen.store_price_unit_size_in_order);
        mSelectedArgsTv = (TextView)findViewById(R.id.tv_order_selected_args);
        mCanBuyNumTv = (TextView)findViewById(R.id.tv_order_can_buy_num);
        mBuyNumCounter = (BuyNumCounter)findViewById(R.id.bnc_buy_num);
        mShipFeeBreakLineView = findViewById(R.id.order_ship_fee_break_line);
        mShipFeeContainerView = findViewById(R.id.ll_order_ship_fee_container);
        mShipFeeTv = (TextView)findViewById(R.id.tv_order_ship_fee);
        mCanGetBreakLineView = findViewById(R.id.order_can_get_break_line);
        mCanGetContainerView = findViewById(R.id.ll_order_can_get_container);
        mCanGetTv = (TextView)findViewById(R.id.tv_order_can_get);
        mVipBreakLineView = findViewById(R.id.order_vip_break_line);
        mVipContainerView = findViewById(R.id.ll_order_vip_container);
        mVipTv = (TextView)findViewById(R.id.tv_order_vip);
        mTotalPriceSpv = (StorePriceView)findViewById(R.id.spv_order_total_price);
        mBuyConfirmTv = (TextView)findViewById(R.id.tv_order_buy_confirm);
        mPayTypeHintView = findViewById(R.id.ll_order_pay_type_hint_container);
        mGiveToBreakLineView = findViewById(R.id.give_to_break_line);
        mGiveToContainerView = findViewById(R.id.ll_order_give_to_container);
        mGiveToCb = (CheckBox)findViewById(R.id.cb_order_give_to);
        mGiveToPersionPanel = findViewById(R.id.rl_give_to_select);
        mGiveToPersionTv = (TextView)findViewById(R.id.tv_order_give_to_name);
        mGiveToRemarkPanel = findViewById(R.id.rl_give_to_remark);
        mGiveToRemarkEt = (EditText)findViewById(R.id.et_order_give_to_remark);

        mLvPayType = (ListViewForScrollView)findViewById(R.id.lv_paytype);
        mPayChannelListAdapter = new PayChannelListAdapter(NewStoreOrderConfirmActivity.this, null);
        mLvPayType.setAdapter(mPayChannelListAdapter);

        // Listeners are attached here, before initDatas, so the counter and pay callbacks exist
        // before any asynchronous data arrives.
        initListeners();

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.store_order_confirm);
    }

    /**
     * Example: 0.005 is rejected as too small, 50000 is accepted, 50000.01 is rejected.
     */
    private boolean isTotalAmountValid(double d){
        boolean isValid = true;
        if (d < 0.01 || d > 50000) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * A null result resets to the no-address state and clears mAddressId, which buyNow then
     * rejects for delivery. Otherwise the address text is the non-empty province, city and county
     * names joined without separators, followed by the street address.
     */
    private void refreshAddressData(ReceiptAddressInfo result){
        if (result == null) {
            mAddressId = null;
            mReceiverMsgHintView.setVisibility(View.VISIBLE);
            mReceiverMsgPanelView.setVisibility(View.GONE);
        } else {
            mReceiverMsgHintView.setVisibility(View.GONE);
            mReceiverMsgPanelView.setVisibility(View.VISIBLE);

            mAddressId = result.getId();
            mReceiverName.setText(result.getConsignee());
            mReceiverTel.setText(result.getMobile());

            StringBuilder fullAddress = new StringBuilder();
            if (!TextUtils.isEmpty(result.getProvinceName())) {
                fullAddress.append(result.getProvinceName());
            }

            if (!TextUtils.isEmpty(result.getCityName())) {
                fullAddress.append(result.getCityName());
            }

            if (!TextUtils.isEmpty(result.getCountyName())) {
                fullAddress.append(result.getCountyName());
            }
            fullAddress.append(result.getAddress());

            mReceiverAdd.setText(fullAddress);

        }

    }

    /**
     * Example: inventory 10 with limit 3 caps the counter at 3 and shows the limit hint at the
     * maximum; inventory 2 with limit 3 keeps 2 and shows the inventory hint. With no limit the
     * counter max is the inventory, and the can-buy label is set only when a limit exists.
     */
    private void refreshCanBuyPanel(){


        mCanBuyNum = mSelectedSkuInfo.getInventory();
        getStrategyNum();
        if (mStrategyNum > -1) {
            if (mCanBuyNum > mStrategyNum) {
                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                mCanBuyNum = mStrategyNum;
            } else {
                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
            }
        }

        mBuyNumCounter.setMax(mCanBuyNum);
        // Set after the maximum so the initial quantity is applied against the final cap.
        mBuyNumCounter.setTargetNum(mToBuyNum);
        if (mStrategyNum > -1) {
            mCanBuyNumTv.setText(getString(R.string.store_arg_dialog_can_buy, mStrategyNum));
        }
    }

    /**
     * Shown only when a rebate type exists, the per-unit rebate is positive and the quantity is
     * positive. The amount is per-unit times quantity, e.g. 5 × 4 = 20, formatted as experience or
     * gold; other rebate types leave the text unchanged.
     */
    private void refreshCanGetPanel(){
        if (!TextUtils.isEmpty(mProductInfo.getRebateType()) && mCanGet > 0 && mToBuyNum > 0) {
            mCanGetBreakLineView.setVisibility(View.VISIBLE);
            mCanGetContainerView.setVisibility(View.VISIBLE);

            ServiceConstants.REBATE_TYPE rebateType = ServiceConstants.getRebateType(mProductInfo.getRebateType());

            if (rebateType == ServiceConstants.REBATE_TYPE.EXP) {
                mCanGetTv.setText(AppUtils.getEXP(NewStoreOrderConfirmActivity.this, mCanGet * mToBuyNum));

            } else if (rebateType == ServiceConstants.REBATE_TYPE.GOLD) {
                mCanGetTv.setText(AppUtils.getGoldPrice(NewStoreOrderConfirmActivity.this, mCanGet * mToBuyNum));
            }

        }
    }

    /**
     * Gifting is offered only for giftable goods when the IM component is registered. The checkbox
     * toggles the recipient and remark rows, and the recipient row opens the contact chooser whose
     * result returns through REQUEST_SELECT_CONTACT.
     */
    private void refreshGiveToPanel(){
        if (mProductInfo.isGiftable() && ComponentUtil.isCmpRegistered("com.nd.social.im")) {
            mGiveToBreakLineView.setVisibility(View.VISIBLE);
            mGiveToContainerView.setVisibility(View.VISIBLE);

            mGiveToCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
                    sendEventWithGoodsid("social_shop_orderConfirm_send_click");
                    mGiveToPersionPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    mGiveToRemarkPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });

            mGiveToPersionPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    AppFactory.instance().goPageForResult(new PageUri("cmp://com" +
                                                                          ".nd.social.im" +
                                                                          "/contact_choose?showVOrg=0"), new ICallBackListener() {
                        @Override
                        public int getRequestCode(){
                            return REQUEST_SELECT_CONTACT;
                        }

                        @Override
                        public Activity getActivityContext(){
                            return NewStoreOrderConfirmActivity.this;
                        }
                    });
                }
            });
        }
    }

    /**
     * The hint and channel list are shown for every currency except CHANNEL_GOLD, including a null
     * currency; the channel query runs in all cases.
     */
    private void refreshPayTypePanel(){
        if (!"CHANNEL_GOLD".equals(mCurrencyType)) {
            mPayTypeHintView.setVisibility(View.VISIBLE);
            mLvPayType.setVisibility(View.VISIBLE);
        }

        getPayChannelList(mCurrencyType);
    }

    /**
     * Called from the balance callback, so all three refreshes see the loaded balances and
     * whatever mIsVip holds at that moment.
     */
    private void refreshPblViews(){
        refreshPayTypePanel();
        refreshVipPanel();
        setTotalPrice();
    }

    /**
     * Runs only when the product lists pickup points. The saved contact is applied whenever
     * present, but the saved place is applied only if it is enabled and belongs to this product's
     * list; otherwise mSelfTakeInfoId stays unset and buyNow asks for a place.
     */
    private void refreshSelfTakeData(SelfTakesLastInfo result){
        if (result != null && mProductInfo.getSelftakesIdList() != null) {
            mSelfTakeUserName = result.getUserName();
            mSelfTakePhoneNo = result.getPhoneNo();
            setStPersonInfo(result.getUserName(), result.getPhoneNo());
            if (result.getSelfTake() != null) {
                SelfTakesInfo selfTakesInfo = result.getSelfTake();
                // 当商品自提点内包含上次自提点且自提点信息可用时显示上次自提点
                if (selfTakesInfo.isEnabled() && mProductInfo.getSelftakesIdList().contains(selfTakesInfo.getId())) {
                    mSelfTakeInfoId = selfTakesInfo.getId();
                    setSelfTakeLocate(selfTakesInfo);
                }
            }
        }
    }

    /**
     * Visible only for cash orders of physical goods. A zero fee or self-pickup shows the
     * free-shipping label; otherwise the cash prefix plus the formatted fee is shown.
     */
    private void refreshShipFeePanel(){
        if (mToShowShipFee) {
            mShipFeeBreakLineView.setVisibility(View.VISIBLE);
            mShipFeeContainerView.setVisibility(View.VISIBLE);

            // 当快递选项时，判断是否包邮
            if (mShipFee == 0 || mPickUpType == AppUtils.SELF_TAKE_TYPE) {
                mShipFeeTv.setText(R.string.store_free_shipping);
            } else {
                StringBuilder priceStr = new StringBuilder(
                    WalletConfigManager.getInstance().getPrefix("CHANNEL_CASH"))
                    .append(" ").append(String.format(getString(R.string.store_price_format), mShipFee));
                mShipFeeTv.setText(priceStr);
            }
        }
    }

    /**
     * Virtual goods hide the whole ship-way section. PICK_UP_ALL shows both options with express
     * preselected; PICK_UP_SELF hides express; any other value hides self-pickup. The filler view
     * goes INVISIBLE in the single-option cases so it keeps its space.
     */
    private void refreshShipWayPanel(){
        if (mIsVirtualProduct) {
            mShipWayTitleView.setVisibility(View.GONE);
            mShipWayTitleBreakView.setVisibility(View.GONE);
            mShipWayContainer.setVisibility(View.GONE);
        } else {
            mShipWayTitleView.setVisibility(View.VISIBLE);
            mShipWayTitleBreakView.setVisibility(View.VISIBLE);
            mShipWayContainer.setVisibility(View.VISIBLE);

            if (mProductInfo.getPickupType() == GoodsDetailInfo.PICK_UP_ALL) {// 两种都有，默认选快递
                selectShipWayExpress();
                mShipWayFilterView.setVisibility(View.GONE);
            } else if (mProductInfo.getPickupType() == GoodsDetailInfo.PICK_UP_SELF) {// 默认选自提
                selectShipWaySelf();
                mShipWayExpressContainer.setVisibility(View.GONE);
                mShipWayFilterView.setVisibility(View.INVISIBLE);
            } else {// 默认选快递
                selectShipWayExpress();
                mShipWaySelfContainer.setVisibility(View.GONE);
                mShipWayFilterView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Can-buy is refreshed before ship-way so the quantity is set before the ship-way selection
     * re-totals and starts its address or pickup fetch.
     */
    private void refreshViews(){
        AppUtils.displayImage(NewStoreOrderConfirmActivity.this, mDentryId, CsManager.CS_FILE_SIZE.SIZE_160, mProductImgIv);
        mNameTv.setText(mName);
        mPriceSpv.setPrice(mSelectedSkuInfo.getPrice());
        mSelectedArgsTv.setText(mSelectedArgs);
        refreshCanBuyPanel();
        refreshShipWayPanel();

        refreshShipFeePanel();
        refreshCanGetPanel();
        refreshGiveToPanel();
    }

    /**
     * Shown only once the user is known to be a member and the product has a positive discount;
     * this method never hides the panel again.
     */
    private void refreshVipPanel(){
        if (mIsVip && mVipDiscount > 0) {
            mVipBreakLineView.setVisibility(View.VISIBLE);
            mVipContainerView.setVisibility(View.VISIBLE);

            String discountStr = String.format(getString(R.string.store_vip_discount_formater), StringUtils
                .formatVirtualPrice(mVipDiscount));
            mVipTv.setText(discountStr);

        }
    }

    /**
     * Switches to delivery: shows the receiver row and hides the pickup rows. The default address
     * is requested at most once per screen, so later toggles keep the current mAddressId.
     */
    private void selectShipWayExpress(){
        mPickUpType = AppUtils.DELEIVE_TYPE;
        setExpressChecked(true);
        setSelfChecked(false);
        mPickUpPersonContainer.setVisibility(View.GONE);
        mPickUpPersonBreakLine.setVisibility(View.GONE);
        mPickUpPlaceContainer.setVisibility(View.GONE);
        mPickUpPlaceBreakLine.setVisibility(View.GONE);
        mReceiverMsgView.setVisibility(View.VISIBLE);
        mReceiverBreakLineView.setVisibility(View.VISIBLE);

        if (!mIsDefaultAddGot) {
            mIsDefaultAddGot = true;
            getDefaultAddress();

        }
        setTotalPrice();
        refreshShipFeePanel();
    }

    /**
     * Switches to self-pickup and loads the last pickup info at most once; later toggles keep the
     * fields chosen since then.
     */
    private void selectShipWaySelf(){
        mPickUpType = AppUtils.SELF_TAKE_TYPE;
        setExpressChecked(false);
        setSelfChecked(true);
        mPickUpPersonContainer.setVisibility(View.VISIBLE);
        mPickUpPersonBreakLine.setVisibility(View.VISIBLE);
        mPickUpPlaceContainer.setVisibility(View.VISIBLE);
        mPickUpPlaceBreakLine.setVisibility(View.VISIBLE);
        mReceiverMsgView.setVisibility(View.GONE);
        mReceiverBreakLineView.setVisibility(View.GONE);

        if (!mIsLastStGot) {
            mIsLastStGot = true;
            getLastSelfTakeInfo();
        }
        setTotalPrice();
        refreshShipFeePanel();
    }

    /**
     * Every analytics event carries the current product id under goodsId.
     */
    private void sendEventWithGoodsid(String eventId){
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", mProductId);
        EventManager.getInstance().sendCustomEvent(this, eventId, params);
    }

    // 当express切换为选中与未选中状态时，切换背景
    private void setExpressChecked(boolean isChecked){
        mShipWayExpressContainer.setBackgroundResource(isChecked ? R.drawable
            .store_shape_ship_way_selector_bg_checked : R.drawable.store_shape_ship_way_selector_bg_normal);
        mExpressCtv.setChecked(isChecked);
    }

    // 当self切换为选中与未选中状态时，切换背景
    private void setSelfChecked(boolean isChecked){
        mShipWaySelfContainer.setBackgroundResource(isChecked ? R.drawable
            .store_shape_ship_way_selector_bg_checked : R.drawable.store_shape_ship_way_selector_bg_normal);
        mSelfCtv.setChecked(isChecked);
    }

    /**
     * A null info leaves the place texts unchanged.
     */
    private void setSelfTakeLocate(SelfTakesInfo info){
        if (info != null) {
            mPickUpPlaceTitleTv.setText(info.getTitle());
            mPickUpPlaceAddTv.setText(info.getAddress());
            mPickUpPlaceAddTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The contact label changes only when both name and phone are non-empty, joined with three
     * spaces.
     */
    private void setStPersonInfo(String name, String tel){
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tel)) {
            StringBuilder strb = new StringBuilder();
            strb.append(name).append("   ").append(tel);
            mPickUpPersonTv.setText(strb);
        }
    }

    /**
     * Passes all price entries, the quantity, the effective fee and the member flag to the total
     * view, which does the calculation; self-pickup sends a zero fee.
     */
    private void setTotalPrice(){
        double shipFee = mShipFee;
        if (mPickUpType == AppUtils.SELF_TAKE_TYPE) {
            shipFee = 0;
        }

        mTotalPriceSpv.setPrice(mSelectedSkuInfo.getPrice(), mToBuyNum, shipFee, mIsVip);
    }

    /**
     * The extra keys written here are the ones initDatas reads; skuInfo and goodsDetailInfo must
     * be non-null for this screen to start.
     */
    public static void startForResult(Activity activity, int requestCode, GoodsDetailInfo
        goodsDetailInfo, SkuInfo skuInfo, String selectedArgs, int num){
        Intent intent = new Intent(activity, NewStoreOrderConfirmActivity.class);
        intent.putExtra("goods_detail_info", goodsDetailInfo);
        intent.putExtra("order_price", skuInfo);
        intent.putExtra("order_selected_args", selectedArgs);
        intent.putExtra("order_to_buy_num", num);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing when no order was created, so a payment outcome after a failed creation leaves
     * the user on this screen. On success it passes whether a rebate type exists, the SKU prices,
     * the quantity and the member flag; on failure only the order id. Either way this screen then
     * finishes.
     */
    private void toPayResultActivity(){
        if (isOrderCreated) {
            if (mIsPaySuccess) {
                PayResultActivity.startWhenSuc(NewStoreOrderConfirmActivity.this, mPayUtil.getOrderId(), mProductInfo
                    .getRebateType() != null, (ArrayList<PriceInfo>)mSelectedSkuInfo.getPrice(), mToBuyNum, mIsVip);
            } else {
                PayResultActivity.startWhenFail(NewStoreOrderConfirmActivity.this, mPayUtil.getOrderId());
            }
            finish();
        }
    }

    /**
     * Only RESULT_OK results are handled; cancelled child screens leave every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_SELECT_ADDRESS:
                    if (data != null) {
                        ReceiptAddressInfo addressInfo = (ReceiptAddressInfo)data.getSerializableExtra("KEY_ADDRESS_INFO");
                        boolean isEmpty = data.getBooleanExtra("EDIT_ADDRESS_EMPTY", false);
                        // A null address without the empty flag triggers a fresh default-address
                        // fetch; a null address with the flag set resets to the no-address state.
                        if (addressInfo == null && !isEmpty) {
                            getDefaultAddress();
                        } else {
                            refreshAddressData(addressInfo);
                        }
                    }
                    break;
                case REQUEST_SELECT_CONTACT:
                    if (data != null) {
                        String mUid = data.getStringExtra("uid");
                        if (!TextUtils.isEmpty(mUid)) {

                            // Choosing the current user as recipient is refused with a toast, and
                            // mGiftReceiver keeps its previous value.
                            if (String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()).equals
                                (mUid)) {
                                ToastUtil.show(R.string.store_give_to_persion_not_self);
                            } else {
                                mGiftReceiver = mUid;
                                User user = null;
                                try {
                                    // A cached user is preferred; otherwise a placeholder user
                                    // shows the uid as its nickname. A non-numeric uid leaves user
                                    // null, so the label is not updated although mGiftReceiver was
                                    // already set.
                                    user = User.getUserInfoFromCache(Long.parseLong(mUid));
                                    if (user == null) {
                                        user = new User(Long.parseLong(mUid));
                                        user.setNickName(mUid);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    LogUtils.e(e.getMessage());
                                }
                                if (user != null) {
                                    mGiveToPersionTv.setText(UserHelper.getUserDisplayName(user));
                                }
                            }

                        }
                    }
                    break;
                case REQUEST_SELECT_SELF_TAKE:
                    if (data != null) {
                        SelfTakesInfo info = (SelfTakesInfo)data.getSerializableExtra("self_take");
                        if (info != null) {
                            // Replaces the pickup place id and its labels with the picked point.
                            mSelfTakeInfoId = info.getId();
                            setSelfTakeLocate(info);
                        }
                    }
                    break;
                case REQUEST_EDIT_PERSON:
                    if (data != null) {
                        // Both values are taken as returned, even if empty; the label updates only
                        // when both are non-empty.
                        mSelfTakeUserName = data.getStringExtra("self_take_name");
                        mSelfTakePhoneNo = data.getStringExtra("self_take_tel");
                        setStPersonInfo(mSelfTakeUserName, mSelfTakePhoneNo);
                    }
                    break;

            }

        }
    }

    @Override
    public void onClick(View v){
        if (v == mBuyConfirmTv) {
            buyNow();
        } else if (v == mReceiverMsgView && mIsGetDefaultFinished) { // 当获取默认地址时不运行
            if (mAddressId == null) {
                EventManager.getInstance().sendCustomEvent(this, "social_shop_addressEdit_add");
                DeliverAddressActivity.startForResult(this, REQUEST_SELECT_ADDRESS, 1, null);
            } else {
                AddressListActivity.startForResult(this, REQUEST_SELECT_ADDRESS, mAddressId);
            }

        } else if (v == mShipWayExpressContainer) {
            selectShipWayExpress();
        } else if (v == mShipWaySelfContainer) {
            selectShipWaySelf();
        } else if (v == mPickUpPlaceContainer) {
            // The picker receives the product id and the current selection so it can mark the
            // chosen point.
            SelfTakeSelectActivity.startForResult(NewStoreOrderConfirmActivity.this, REQUEST_SELECT_SELF_TAKE,
                                                  mProductId,
                                                  mSelfTakeInfoId);
        } else if (v == mPickUpPersonContainer) {
            SelfTakePersonEditActivity.startForResult(NewStoreOrderConfirmActivity.this, REQUEST_EDIT_PERSON,
                                                      mSelfTakeUserName,
                                                      mSelfTakePhoneNo);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Order matters here: the layout, then mPayUtil (needed by initListeners), then views,
        // then data (which touches views), then panels (which need the product data).
        setContentView(R.layout.store_activity_order_confirm);

        mPayUtil = new PayUtil(NewStoreOrderConfirmActivity.this);

        initViews();
        initDatas();
        refreshViews();
        EventBus.registerReceiver(mEventReceiver);

        sendEventWithGoodsid("social_shop_orderConfirm_view");
    }

    @Override
    protected void onDestroy(){
        // mPayUtil is released and set to null before the event receiver is unregistered.
        if (mPayUtil != null) {
            mPayUtil.onDestroy();
            mPayUtil = null;
        }

        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Closing here never sets a result, so the caller keeps the default unless an order was
        // already created.
        finish();
        return super.onSupportNavigateUp();
    }
}
