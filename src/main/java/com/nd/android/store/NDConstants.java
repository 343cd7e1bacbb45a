/*
 * Shared compile-time constants for the store module. They cover intent-extra and bundle keys for
 * passing goods, order, payment, address and self-pickup data between screens, broadcast action
 * names, log tags and paging sizes. They also cover integer codes for comment filters, address
 * levels, edit modes and after-sale types and statuses. Nested classes only group related values;
 * nothing here holds state or needs initialising.
 */
package com.nd.android.store;

public class NDConstants {
    /**
     * A final true constant, so any code branching on it is fixed when compiled and cannot be
     * switched at runtime.
     */
    public final static boolean LOG_STATUS = true;

    /**
     * Kept as float although both are whole numbers, so comparing an int length against these
     * widens the int to float.
     */
    public final static float WORDLIMIT_LOW = 5;
    public final static float WORDLIMIT_UP = 250;

    /**
     * Boxed Integer, unlike the other numeric constants here, so compare it with equals or unbox
     * it rather than relying on reference equality.
     */
    public final static Integer UC_SITE = 4;

    public final static String BIZ_TYPE = "SHOP";

    public final static int AREAS_CHINA_CODE = 100000;// 中国的地区编码

    /**
     * StoreComponent.loginInEvent passes this same text as a literal to notifyLoginSuccess, so
     * renaming it here without changing that call would make the two disagree.
     */
    public final static String BROADCAST_LOGIN = "store_login_logout_broadcast";

    /**
     * Attribute names; the two patterns below take one value through String.format.
     */
    public final static String IMG_WIDTH = "width";
    public final static String IMG_DATA_SRC = "data-src";
    /**
     * Exactly one %s sits between the quotes, so String.format(IMG_FORMATER_DATA_SRC, "a.png")
     * yields data-src="a.png"; the value is inserted as given, without escaping.
     */
    public final static String IMG_FORMATER_DATA_SRC = "data-src=\"%s\"";
    public final static String IMG_FORMATER_SRC = "src=\"%s\"";

    /**
     * Two separate sizes; code that pages results must pick the one its list expects.
     */
    public final static int PAGE_SIZE = 20;
    public final static int PAGE_LIST_SIZE = 10;

    /**
     * StoreComponent.logOutEvent sends a broadcast with this action through the application
     * context; a receiver must register this exact string to see logout.
     */
    public final static String BROADCAST_LOGOUT = "com.nd.android.store.LOGOUT";
    public final static String CATEGOTY_ID = "GOODS_LIST_CATEGORY_ID";
    /**
     * Subdirectory name passed to StorageUtils.getIndividualCacheDirectory when StoreComponent
     * answers the cache-info event, so it decides which path is reported.
     */
    public final static String CACHE_NAME = "store";

    public final static String KEY_REASON_CONFIGINFO = "reason_configinfo";

    public final static String PAY_HAS_REBATE = "pay_has_rebate";
    public final static String ORDER_ID = "ORDER_ID";
    public final static String ORDER_INDEX = "ORDER_INDEX";
    public final static String KEY_ORDERDETAIL = "orderdetail";
    public static final String PAY_PRICE_NUM = "pay_price_num";
    public static final String PAY_PRICE_SHIP_FEE = "pay_price_ship_fee";
    public static final String PAY_IS_SUCCESSFUL = "pay_is_successful";
    public static final String PAY_ORDER_AMOUNT_INFO = "pay_order_amount_info";
    public static final String PAY_PRICE_LIST = "pay_price_list";
    public static final String PAY_ORDER_ID = "pay_order_id";
    public static final String ORDER_TO_BUY_NUM = "order_to_buy_num";
    public static final String ORDER_SELECTED_ARGS = "order_selected_args";
    public static final String PARAM_SELF_TAKE = "self_take";
    public static final String ORDER_PRICE = "order_price";
    public static final String GOODS_NAME = "goods_name";
    public static final String GOODS_THUMBNAIL = "goods_thumbnail";
    public static final String GOODS_DETAIL_HTML = "goods_detail_html";
    public static final String GOODS_DETAIL_INFO = "goods_detail_info";
    public static final String COMMENTS_LIST_TYPE = "comments_list_type";
    public static final String CANCEL_ORDER_REASON = "cancel_order_reason";

    public static final String KEY_COMMODITY_INFO = "KEY_COMMODITY_INFO";
    public static final String KEY_COMMODITY_ID = "KEY_COMMODITY_ID";
    public static final String KEY_COMMODITY_BUY_AMOUNT = "KEY_COMMODITY_BUY_AMOUNT";
    public static final String KEY_SHOPPING_CART_INT = "KEY_SHOPPING_CART_INT";

    // 类型 0 所有 1喜欢 2不喜欢
    public final static int TYPE_ALL = 0;
    public final static int TYPE_LIKE = 1;
    public final static int TYPE_DISLIKE = 2;

    /**
     * Category id zero, used as a root value distinct from real category ids.
     */
    public final static int ROOT_CATEGORY_ID = 0;

    /**
     * StoreComponent stores this as the string "true" for pages built by getPage and "false" for
     * activities started by goPage, so readers must compare text, not parse a boolean extra.
     */
    public final static String TAG_IS_ACTIVITY_ROOT_LEVER = "TAG_IS_ACTIVITY_ROOT_LEVER";

    /**
     * eventBus事件常量区分
     */
    public static final String EVENTBUS_KEY_PAYRESULT = "eventbus_key_payresult";

    /**
     * District types run 1 to 3 from province to town; the edit modes 1 and 2 are carried under
     * KEY_EDIT_ADDRESS_MODE.
     */
    public static final class MALL_ADDRESS_CONSTANTS {
        public static final String SELECT_PROVINCE = "SELECT_PROVINCE";
        public static final String SELECT_CITY = "SELECT_CITY";
        public static final String SELECT_COUNTY = "SELECT_COUNTY";
        public static final String KEY_ADD_FIRST_ADDRESS = "KEY_ADD_FIRST_ADDRESS";
        public static final String EDIT_ADDRESS_EMPTY = "EDIT_ADDRESS_EMPTY";
        public static final String KEY_ADDRESS_INFO = "KEY_ADDRESS_INFO";
        public static final String KEY_CUR_CHOOSE_ADDRESS_ID = "KEY_CUR_CHOOSE_ADDRESS_ID";
        public static final String IS_ONLY_TWO_LEVEL = "IS_ONLY_TWO_LEVEL";
        public static final int DISTRICT_TYPE_PROVINCE = 1;
        public static final int DISTRICT_TYPE_CITY = 2;
        public static final int DISTRICT_TYPE_TOWN = 3;

        public static final String KEY_EDIT_ADDRESS_MODE = "KEY_EDIT_ADDRESS_MODE";
        public final static int EDIT_ADDRESS_MODE_NEW = 1;
        public final static int EDIT_ADDRESS_MODE_MODIFY = 2;
    }

    /**
     * 自提
     */
    public static final String PARAM_SELF_TAKE_ID = "self_take_id";
    // 自提标题
    public static final String PARAM_ST_LOCATE_TITLE = "self_take_locate_title";
    // 自提信息id
    public static final String PARAM_ST_LOCATE_DENTRYID = "self_take_locate_dentryid";
    public static final String PARAM_ST_NAME = "self_take_name";
    public static final String PARAM_ST_TEL = "self_take_tel";
    public static final String PARAM_GOODS_ID = "goods_id";
    public static final String PARAM_ST_NOTICE = "self_take_notice";

    public static final String SP_KEY_WALLCURRENCYCONFIG = "wallcurrencyconfig";

    /**
     * Holds only string tags; unlike the other nested classes it declares an explicit public
     * constructor.
     */
    public static final class LOG_TAG {
        public LOG_TAG() {
        }

        public final static String TAG_ERROR = "TAG_ERROR";

        public final static String TAG_FLOWER = "TAG_FLOWER";

        public final static String TAG_SIGN = "TAG_SIGN";

        public final static String TAG_MEINFO = "TAG_MEINFO";

        public final static String TAG_HONOR = "TAG_HONOR";

        public final static String TAG_AUTHORIY_SIGNATURE = "TAG_AUTHORIY_SIGNATURE";

        public final static String TAG_RANK = "TAG_RANK";

        public final static String TAG_RANK_DETAIL = "TAG_RANK_DETAIL";

        public final static String TAG_SOCIAL = "TAG_SOCIAL";

        public final static String TAG_PERSONAL_HOMEPAGE = "TAG_PERSONAL_HOMEPAGE";

        public final static String TAG_VERSION = "TAG_VERSION";

        public final static String TAG_REPLAY = "TAG_REPLAY";

        /**
         * The value differs from the field name, so log output shows TAG_PARAM_NULL_OR_EMPTY.
         */
        public final static String TAG_PARAM_ERROR = "TAG_PARAM_NULL_OR_EMPTY";

        public final static String TAG_UMENT_EVENT = "TAG_UMENT_EVENT";

        public final static String TAG_PAY = "TAG_PAY";

        public final static String TAG_PAY_ENTITY = "TAG_PAY_ENTITY";

        public final static String TAG_MALL = "TAG_MALL";

        public final static String TAG_MALL_DETAIL = "TAG_MALL_DETAIL";

        public final static String TAG_IMAGE_PRE_LOAD = "TAG_IMAGE_PRE_LOAD";

        public final static String TAG_TIME_UTIL = "TAG_TIME_UTIL";

        /**
         * The value again differs from the name and reads TAG_ADDRESS_LIST in logs.
         */
        public final static String TAG_ADDRESS = "TAG_ADDRESS_LIST";

        public final static String TAG_SEND_FLOWER = "TAG_SEND_FLOWER";

        public final static String TAG_CHANNEL = "TAG_CHANNEL";
    }

    /**
     * 售后单类型
     */
    public static final class AFTER_SALE_TYPE {
        /**
         * Three distinct type codes, 0 to 2; a new type needs an unused number.
         */
        public static final int CANCEL_ORDER = 0;
        public static final int RETURN_ORDER = 1;
        public static final int EXCHANGE_GOODS = 2;// 换货
    }

    /**
     * 售后单状态
     */
    public static final class AFTER_SALE_STATUS {
        /**
         * Status codes 0 to 3, each distinct; 0 is the in-progress state.
         */
        public static final int PROCESING = 0;
        public static final int APPROVED = 1;
        public static final int FINISHED = 2;
        public static final int CLOSED = 3;
    }

}
