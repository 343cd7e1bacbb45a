/*
 * Defines the event id strings that the store and lottery screens report, plus three after-sale
 * type values, and one shared EventManager that sends them. Callers get the instance from
 * getInstance and call sendCustomEvent with a Context and one of the ids, with or without a
 * parameter map. Both send paths hand the id and the parameters to EventAspect.statisticsEvent and
 * then write an info log line under TAG. As a result, every report also appears in the log. The
 * class keeps no per-instance state; the only shared state is the lazily created static instance.
 */
package com.nd.android.store.util;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import utils.EventAspect;

/**
 * event统计工具类
 * 
 */
public class EventManager {

    /**售后类型-取消订单*/
    public static final String AFTERSALE_TYPE_CANCELORDER = "cancelOrder";
    /**售后类型-换货*/
    public static final String AFTERSALE_TYPE_EXCHANGE = "exchange";
    /**售后类型-退货*/
    public static final String AFTERSALE_TYPE_RETURN = "return";
    /**抽奖首页-进入抽奖记录*/
    public static final String EVENT_ENTERLOTTERYHISTORY = "social_lottery_lotteryMain_enterLotteryHistory";
    /**进入抽奖首页*/
    public static final String EVENT_ENTERLOTTERYMAIN = "social_lottery_lotteryMain_enterLotteryMain";
    /**抽奖首页-抽奖*/
    public static final String EVENT_LOTTERY = "social_lottery_lotteryMain_lottery";
    /**地址编辑页-添加*/
    public static final String EVENT_SOCIAL_SHOP_ADDRESSEDIT_ADD = "social_shop_addressEdit_add";
    /**地址编辑页-修改*/
    public static final String EVENT_SOCIAL_SHOP_ADDRESSEDIT_MODIFY = "social_shop_addressEdit_modify";
    /**地址编辑页-保存*/
    public static final String EVENT_SOCIAL_SHOP_ADDRESSEDIT_SAVE = "social_shop_addressEdit_save";
    /**地址列表页-删除*/
    public static final String EVENT_SOCIAL_SHOP_ADDRESSLIST_DELETE = "social_shop_addressList_delete";
    /**地址列表页-地址卡片栏*/
    public static final String EVENT_SOCIAL_SHOP_ADDRESSLIST_SELECT = "social_shop_addressList_select";
    /**地址列表页-设为默认*/
    public static final String EVENT_SOCIAL_SHOP_ADDRESSLIST_SETDEFAULT = "social_shop_addressList_setDefault";
    /**地址列表页-view*/
    public static final String EVENT_SOCIAL_SHOP_ADDRESSLIST_VIEW = "social_shop_addressList_view";
    /**填写售后申请-选择售后原因*/
    public static final String EVENT_SOCIAL_SHOP_AFTERSALECHOOSEREASON_SELECT = "social_shop_afterSaleChooseReason_select";
    /**填写售后申请页view*/
    public static final String EVENT_SOCIAL_SHOP_AFTERSALECHOOSEREASON_VIEW = "social_shop_afterSaleChooseReason_view";
    /**售后详情页-IM联系客服*/
    public static final String EVENT_SOCIAL_SHOP_AFTERSALEDETAIL_IMCONTACT_CLICK = "social_shop_afterSaleDetail_IMContact_click";
    /**换货详情页-view*/
    public static final String EVENT_SOCIAL_SHOP_AFTERSALEEXCHANGEDETAIL_VIEW = "social_shop_afterSaleExchangeDetail_view";
    /**退货详情页-view*/
    public static final String EVENT_SOCIAL_SHOP_AFTERSALERETURNDETAIL_VIEW = "social_shop_afterSaleReturnDetail_view";
    /**填写售后申请-申请*/
    public static final String EVENT_SOCIAL_SHOP_APPLYAFTERSALE_SUBMIT = "social_shop_applyAfterSale_submit";
    /**填写售后申请-选择售后类型*/
    public static final String EVENT_SOCIAL_SHOP_APPLYAFTERSALE_TAG_CLICK = "social_shop_applyAfterSale_tag_click";
    /**填写售后申请页view*/
    public static final String EVENT_SOCIAL_SHOP_APPLYAFTERSALE_VIEW = "social_shop_applyAfterSale_view";
    /**区域选择页view*/
    public static final String EVENT_SOCIAL_SHOP_AREASELECT_VIEW = "social_shop_areaSelect_view";
    /**取消订单页view*/
    public static final String EVENT_SOCIAL_SHOP_CANCELORDERDETAIL_VIEW = "social_shop_cancelOrderDetail_view";
    /**填写取消订单信息-申请提交*/
    public static final String EVENT_SOCIAL_SHOP_CANCELORDER_SUBMIT = "social_shop_cancelOrder_submit";
    /**填写取消订单信息页view*/
    public static final String EVENT_SOCIAL_SHOP_CANCELORDER_VIEW = "social_shop_cancelOrder_view";
    /**填写评价页-发表*/
    public static final String EVENT_SOCIAL_SHOP_COMMENTEDIT_PUBLISH = "social_shop_commentEdit_publish";
    /**填写评价页view*/
    public static final String EVENT_SOCIAL_SHOP_COMMENTEDIT_VIEW = "social_shop_commentEdit_view";
    /**评论列表页view*/
    public static final String EVENT_SOCIAL_SHOP_COMMENTLIST_VIEW = "social_shop_commentList_view";
    /**物流追踪页view*/
    public static final String EVENT_SOCIAL_SHOP_EXPRESSLOGISTICS_VIEW = "social_shop_expressLogistics_view";
    /**商品详情页-购买*/
    public static final String EVENT_SOCIAL_SHOP_GOODSDETAIL_BUY_CLICK = "social_shop_goodsDetail_buy_click";
    /**商品详情页-底部详情按钮*/
    public static final String EVENT_SOCIAL_SHOP_GOODSDETAIL_DETAIL_CLICK = "social_shop_goodsDetail_detail_click";
    /**商品详情页view*/
    public static final String EVENT_SOCIAL_SHOP_GOODSDETAIL_VIEW = "social_shop_goodsDetail_view";
    /**商品列表页-搜索捕获区域*/
    public static final String EVENT_SOCIAL_SHOP_GOODSLISTSEARCH_CATEGORY_CLICK = "social_shop_goodsListSearch_category_click";
    /**商品列表页-搜索捕获区域-价格排序按钮*/
    public static final String EVENT_SOCIAL_SHOP_GOODSLISTSEARCH_PRICEORDER_CLICK = "social_shop_goodsListSearch_priceOrder_click";
    /**搜索结果页-搜索栏*/
    public static final String EVENT_SOCIAL_SHOP_GOODSLISTSEARCH_VIEW = "social_shop_goodsListSearch_view";
    /**商品列表页-搜索捕获区域-销量排序按钮*/
    public static final String EVENT_SOCIAL_SHOP_GOODSLISTSEARCH_VOLUMEORDER_CLICK = "social_shop_goodsListSearch_volumeOrder_click";
    /**商品列表页广告click*/
    public static final String EVENT_SOCIAL_SHOP_GOODSLIST_AD_CLICK = "social_shop_goodsList_ad_click";
    /**商品列表页标签click*/
    public static final String EVENT_SOCIAL_SHOP_GOODSLIST_TAG_CLICK = "social_shop_goodsList_tag_click";
    /**商品列表页view*/
    public static final String EVENT_SOCIAL_SHOP_GOODSLIST_VIEW = "social_shop_goodsList_view";
    /**商品搜索页-全部清空*/
    public static final String EVENT_SOCIAL_SHOP_GOODSSEARCH_CLEARALL_CLICK = "social_shop_goodsSearch_clearAll_click";
    /**商品搜索页-单项清空*/
    public static final String EVENT_SOCIAL_SHOP_GOODSSEARCH_ITEMCLEAR_CLICK = "social_shop_goodsSearch_itemClear_click";
    /**搜索页view*/
    public static final String EVENT_SOCIAL_SHOP_GOODSSEARCH_VIEW = "social_shop_goodsSearch_view";
    /**我的售后页-确定收货(换货)*/
    public static final String EVENT_SOCIAL_SHOP_MYAFTERSALE_CONFIRMEXCHANGE_CLICK = "social_shop_MyAfterSale_confirmExchange_click";
    /**我的售后页view*/
    public static final String EVENT_SOCIAL_SHOP_MYAFTERSALE_VIEW = "social_shop_MyAfterSale_view";
    /**我的订单入口*/
    public static final String EVENT_SOCIAL_SHOP_MYORDER_TAG_CLICK = "social_shop_myOrder_tag_click";
    /**我的订单入口view*/
    public static final String EVENT_SOCIAL_SHOP_MYORDER_VIEW = "social_shop_myOrder_view";
    /**订单填写页提交订单*/
    public static final String EVENT_SOCIAL_SHOP_ORDERCONFIRM_CONFIRM_CLICK = "social_shop_orderConfirm_confirm_click";
    /**支付成功页按钮*/
    public static final String EVENT_SOCIAL_SHOP_ORDERCONFIRM_PAYSUCCESS_CLICK = "social_shop_orderConfirm_paySuccess_click";
    /**订单填写页-dropdown-送货上门*/
    public static final String EVENT_SOCIAL_SHOP_ORDERCONFIRM_SEND_CLICK = "social_shop_orderConfirm_send_click";
    /**订单填写页view*/
    public static final String EVENT_SOCIAL_SHOP_ORDERCONFIRM_VIEW = "social_shop_orderConfirm_view";
    /**订单详情页-确认收货*/
    public static final String EVENT_SOCIAL_SHOP_ORDERDETAIL_CONFIRMRECEIVING_CLICK = "social_shop_orderDetail_confirmReceiving_click";
    /**订单详情页-删除订单*/
    public static final String EVENT_SOCIAL_SHOP_ORDERDETAIL_DELETEORDER_CLICK = "social_shop_orderDetail_deleteOrder_click";
    /**订单详情页-IM联系客服*/
    public static final String EVENT_SOCIAL_SHOP_ORDERDETAIL_IMCONTACT_CLICK = "social_shop_orderDetail_IMContact_click";
    /**订单详情页-电话联系客服*/
    public static final String EVENT_SOCIAL_SHOP_ORDERDETAIL_PHONECONTACT_CLICK = "social_shop_orderDetail_phoneContact_click";
    /**订单详情页view*/
    public static final String EVENT_SOCIAL_SHOP_ORDERDETAIL_VIEW = "social_shop_orderDetail_view";
    /**订单详情页-立即支付按钮*/
    public static final String EVENT_SOCIAL_SHOP_ORDERDETAIL_WAITPAYING_CLICK = "social_shop_orderDetail_waitPaying_click";
    /**自提门店页-列表*/
    public static final String EVENT_SOCIAL_SHOP_SELFTAKELIST_SELECT = "social_shop_selfTakeList_select";
    /**自提门店页view*/
    public static final String EVENT_SOCIAL_SHOP_SELFTAKELIST_VIEW = "social_shop_selfTakeList_view";
    /**选择自提点页面view*/
    public static final String EVENT_SOCIAL_SHOP_SELFTAKELOCATION_VIEW = "social_shop_selfTakeLocation_view";
    /**实体卡自提物流页view*/
    public static final String EVENT_SOCIAL_SHOP_SELFTAKELOGISTICS_VIEW = "social_shop_selfTakeLogistics_view";
    /**订单填写页-dropdown-到门店自提-说明*/
    public static final String EVENT_SOCIAL_SHOP_SELFTAKENOTICE_VIEW = "social_shop_selfTakeNotice_view";
    /**给-自提点人员信息-保存*/
    public static final String EVENT_SOCIAL_SHOP_SELFTAKEPERSONEDIT_SAVE = "social_shop_selfTakePersonEdit_save";
    /**订单填写页-自提人信息页view*/
    public static final String EVENT_SOCIAL_SHOP_SELFTAKEPERSONEDIT_VIEW = "social_shop_selfTakePersonEdit_view";
    
    /**
     * Static holder for the single instance. It stays null until the first getInstance call
     * creates it, and it is then reused for the life of the process because nothing clears it.
     */
    private static EventManager eventManager;
    /**
     * Log tag built with getName, so it is the fully qualified class name rather than the simple
     * name that SharedPreferencesUtil and TimeUtil use. Both send methods log under this tag.
     */
    public static final String TAG = EventManager.class.getName();
    
    /**
     * Private so that instances only come from getInstance. The class has no fields of its own, so
     * every instance would behave the same anyway.
     */
    private EventManager() {
    }
    

    /**
     * Returns the shared instance, building it on the first call. Every later call returns that
     * same object.
     */
    public static EventManager getInstance() {
        // This null check makes creation lazy: only a call that finds the field empty constructs
        // an EventManager.
        if (eventManager == null) {
            eventManager = new EventManager();
        }
        return eventManager;
    }

    /**
     * 发送自定义事件
     * 
     * @param eventId
     */
    public void sendCustomEvent(Context context ,String eventId) {
        // Sends the event with a null parameter map, so the effect matches calling the
        // three-argument overload with params set to null. Only the log text differs.
        EventAspect.statisticsEvent(context,eventId,null);
        // Logged after the dispatch call, so if statisticsEvent throws, no log line is written for
        // that event.
        Logger.i(TAG, "发送自定义事件id：" + eventId);
    }

    /**
     * 发送自定义事件
     * 
     * @param eventId
     * @param params
     */
    public void sendCustomEvent(Context context ,String eventId, Map params) {
        // Passes the caller's map straight through with no check, so a null map is forwarded as
        // null.
        EventAspect.statisticsEvent(context,eventId,params);
        // The map becomes text through its toString. For a HashMap holding page=goods, the line
        // ends in 参数为：{page=goods}. No separator is inserted between the id and 参数为.
        Logger.i(TAG, "发送自定义事件id：" + eventId + "参数为：" + params);
    }
}
