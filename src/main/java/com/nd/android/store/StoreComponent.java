/*
 * Plugs the store module into the app-factory component framework. onInit copies payment and
 * feature switches into static fields. afterInit registers for cache-info, language-change and
 * payment-result events, copies display properties into a static map, and gives the store, PBL,
 * comment and after-sale SDKs config objects whose host URLs come from this component's service
 * config. afterInitByAsyn sets up the shared image loader, while getPage and goPage map page names
 * to activities. receiveEvent answers or forwards the registered events, and the login and logout
 * hooks notify listeners, broadcast logout and close open pages.
 */
package com.nd.android.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConfigManager;
import com.nd.android.aftersalesdk.IAfterSaleConfig;
import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.pblsdk.IPBLConfig;
import com.nd.android.pblsdk.PBLConfigManager;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.search.NetSearchProvider;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.storesdk.ConfigManager;
import com.nd.android.storesdk.IStoreConfig;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class StoreComponent extends ComponentBase {
    public static final String TAG = StoreComponent.class.getName();

    /**
     * Used as the receiver id when registering the payment event, where the other registrations
     * pass getId() instead.
     */
    public static final String STORE_COMPONENT_ID = "com.nd.social.socialshop";
    // search
    public static final String STORE_SEARCH_ID = "social_shop";

    /**
     * 自定义店中店前台展现风格配置
     */
    public static final String SHOW_DETIAL_CATEGORY = "showDetailedCategory";

    /**
     * Property keys looked up by getServerUrl in this component's service bean; the value is
     * normalised to end in a slash.
     */
    private static final String STORE_URL = "socialshop_host_url";
    private static final String PBL_URL = "PBL_host_url";
    private static final String INTERACTION_URL = "cmtIrt_host_url";
    private static final String ME_URL = "me_host_url";
    private static final String GOODS_LIST = "goodsList";
    private static final String GOODS_DETAIL_PAGE = "goodsDetail";

    private static final String ORDER_LIST = "myOrder";
    private static final String ADDRESS_LIST = "myAddress";

    /**
     * Each event name is registered against a method name, and receiveEvent compares the incoming
     * name with the method name, not the event name.
     */
    private static final String METHOD_GET_CACHE_INFO = "method_get_cache_info";
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    private static final String METHOD_APP_LANGUAGE_CHANGED = "method_app_language_changed";

    private static final String AFTER_SALE_URL = "after_sale_host_url";

    /**
     * Method name that the payment_event_pay_result registration routes to receiveEvent.
     */
    private static final String METHOD_PAY_RESULT = "handlePayResult";

    // 默认支付宝支付开启
    public static boolean SHOW_PAY_WAY_ALI = true;
    /**
     * Stays false until onInit reads showPayWayFzf.
     */
    public static boolean SHOW_PAY_WAY_FZF;
    /**
     * Static and shared by every caller in the process; only afterInit fills it, and only with
     * non-empty property values.
     */
    private static final HashMap<String, String> componentDataMap = new HashMap<>();

    /**
     * The initial values below hold only until onInit overwrites them; there useGold and
     * useTokenmoney default to true when the property is absent.
     */
    public static boolean USE_GOLD = false;
    public static boolean USE_TOKENMONEY = false;
    public static String URL_BECOME_VIP = "";
    public static String URL_ON_CLICK_AVATOR = "";

    public static final String STORE_TITLE_NAME = "title";

    /**
     * Host URLs cached per instance; the store, PBL and comment getters fill their fields on first
     * non-empty lookup.
     */
    private String mStoreUrl;
    private String mPBLUrl;
    private String mCmtUrl;
    private String mMeUrl;
    private String mAfterSaleUrl;

    public static boolean ENABLE_AFTERSALE = false;

    /**
     * Returns null for any key afterInit did not store, including properties that were empty.
     */
    public static String getConfigValue(String key) {
        return componentDataMap.get(key);
    }

    /**
     * Returns null for an empty key, a missing config manager or a missing service bean. Otherwise
     * it returns the property, appending a slash when absent, so "host/api" becomes "host/api/". A
     * null or empty property is returned unchanged.
     */
    private String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String url;
        IConfigManager configservice = AppFactory.instance().getConfigManager();

        if (configservice != null) {

            IConfigBean service = configservice.getServiceBean(getId());
            if (service != null) {
                url = service.getProperty(key, null);

                if (!TextUtils.isEmpty(url)) {
                    if (!url.endsWith("/")) {
                        url += "/";
                    }
                }

                return url;
            }
        }

        return null;
    }

    private void initImageLoader(Context context) {
        // ImageLoader is a process-wide singleton, so it is configured only once; a configuration
        // set elsewhere first is left as it is.
        if (!ImageLoader.getInstance().isInited()) {
            // Thread priority NORM_PRIORITY - 2 is 3; the memory cache is capped at 4 * 1024 *
            // 1024 = 4,194,304 bytes. LIFO queueing loads the most recently requested images
            // first.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                    context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(configuration);
        }
    }

    private void registerSearch() {
        // Registers the provider class, not an instance, under the social_shop key.
        SearchManager.INSTANCE.registerSearchProvider(STORE_SEARCH_ID,
                NetSearchProvider.class);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The returned instance is discarded; only the call itself matters here.
        SocialLoginListenerUtils.getInstance();

        // After this, receiveEvent receives METHOD_GET_CACHE_INFO as its eventName.
        AppFactory.instance().registerEvent(getContext(),
                EVENT_GET_CACHE_INFO, this.getId(),
                METHOD_GET_CACHE_INFO, true);
        // 语言修改事件
        AppFactory.instance().registerEvent(getContext(),
                EVENT_APP_LANGUAGE_CHANGED, this.getId(),
                METHOD_APP_LANGUAGE_CHANGED, true);

        // Copied only when non-empty, so getConfigValue yields null rather than an empty string
        // for unset properties.
        if (!TextUtils.isEmpty(getProperty(SHOW_DETIAL_CATEGORY))) {
            componentDataMap.put(SHOW_DETIAL_CATEGORY,
                    getProperty(SHOW_DETIAL_CATEGORY));
        }

        if (!TextUtils.isEmpty(getProperty(STORE_TITLE_NAME))) {
            componentDataMap.put(STORE_TITLE_NAME, getProperty(STORE_TITLE_NAME));
        }

        getEnvironment();
        // Keeps an already set mMeUrl and otherwise reads the me host URL from service config.
        mMeUrl = !TextUtils.isEmpty(mMeUrl) ? mMeUrl : getServerUrl(ME_URL);

        PageManager.getInstance().iniConfig(getContext(), mMeUrl);

        // Read once here, unlike the lazily resolved URLs below, so a missing property makes
        // getUrl return null for the life of this instance.
        mAfterSaleUrl = getServerUrl(AFTER_SALE_URL);
        AfterSaleConfigManager.INSTANCE.setConfig(new IAfterSaleConfig() {
            @Override
            public String getUrl() {
                return mAfterSaleUrl;
            }
        });

        IStoreConfig mStoreConfig = new IStoreConfig() {
            @Override
            public String getStoreUrl() {
                // An empty result is not cached, because the isEmpty check is true again on every
                // call, so the config lookup repeats until a URL is found.
                mStoreUrl = TextUtils.isEmpty(mStoreUrl) ? getServerUrl(STORE_URL)
                        : mStoreUrl;
                return mStoreUrl;
            }
        };
        // 注入店铺配置
        ConfigManager.INSTANCE.setStoreConfig(mStoreConfig);

        IPBLConfig mPBLConfigConfig = new IPBLConfig() {
            @Override
            public String getPBLUrl() {
                mPBLUrl = TextUtils.isEmpty(mPBLUrl) ? getServerUrl(PBL_URL)
                        : mPBLUrl;
                return mPBLUrl;
            }

            @Override
            public long getCurrentUid() {
                // Falls back to 0 when any call in the chain throws; the exception is swallowed
                // without logging.
                long uid = 0;
                try {
                    uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
                } catch (Exception e) {
                }
                return uid;
            }

            @Override
            public long getCurrentOrgId() {
                try {
                    // A non-empty virtual-organisation name takes priority and returns that
                    // organisation's id.
                    String vorgName = VORGManager.getInstance().getVORGName();
                    if (!TextUtils.isEmpty(vorgName)) {
                        return VORGManager.getInstance().getVOrganizationId();
                    }

                    // When the cached user has no organisation, getUserInfo is called and its
                    // result discarded; the organisation is then read again below. Any exception
                    // is printed and 0 returned.
                    if (UCManager.getInstance().getCurrentUser().getUser()
                            .getOrganization() == null) {
                        UCManager.getInstance().getCurrentUser().getUserInfo();
                    }
                    return UCManager.getInstance().getCurrentUser().getUser()
                            .getOrganization().getOrgId();
                } catch (AccountException e) {
                    e.printStackTrace();
                } catch (DaoException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            }
        };

        // 注入PBL配置
        PBLConfigManager.INSTANCE.setPBLConfig(mPBLConfigConfig);

        // 社交评论组件接口注入
        ICmtIrtConfigInterface mCmtIrtConfigInterface = new ICmtIrtConfigInterface() {

            @Override
            public String getCmtIrtUrl() {
                mCmtUrl = TextUtils.isEmpty(mCmtUrl) ? getServerUrl(INTERACTION_URL)
                        : mCmtUrl;
                return mCmtUrl;
            }

            @Override
            public long getCurrentUid() {
                // Unlike the PBL getter, this has no try/catch, so a failure anywhere in the chain
                // reaches the caller.
                long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
                return uid;
            }
        };
        // 注入社交组件
        CmtIrtConfigManager.INSTANCE
                .setCmtIrtConfig(mCmtIrtConfigInterface);

        // 注册支付事件
        AppFactory.instance().registerEvent(getContext(),
                "payment_event_pay_result", STORE_COMPONENT_ID, METHOD_PAY_RESULT, false);

        registerSearch();
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Passes the application context so the singleton loader keeps a context that lives as
        // long as the process.
        initImageLoader(getContext().getApplicationContext());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only goodsList yields a wrapper, flagged as root level; every other page name returns
        // null.
        PageWrapper pageWrapper = null;

        if (GOODS_LIST.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(NewStoreGoodsListActivity.class.getName());
        }

        if (pageWrapper != null) {
            pageWrapper.setParam(NDConstants.TAG_IS_ACTIVITY_ROOT_LEVER, "true");
        }

        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        // goodsDetail copies the goodsId parameter into the KEY_COMMODITY_ID extra, as null when
        // absent, and marks the activity as not root. An unknown page name starts nothing.
        if (GOODS_DETAIL_PAGE.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, NewStoreGoodsDetailActivity.class);
            Map<String, String> param = pageUri.getParam();
            if (null != param) {
                intent.putExtra(NDConstants.KEY_COMMODITY_ID, param.get("goodsId"));
            }

            intent.putExtra(NDConstants.TAG_IS_ACTIVITY_ROOT_LEVER, "false");
            context.startActivity(intent);
        } else if (GOODS_LIST.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, NewStoreGoodsListActivity.class);
            intent.putExtra(NDConstants.TAG_IS_ACTIVITY_ROOT_LEVER, "false");
            context.startActivity(intent);
        } else if (ORDER_LIST.equals(pageUri.getPageName())) {
            OrderListActivity.start(context);
        }
    }

    /**
     * Empty, so the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName,
            MapScriptable params) {

        // An empty event name skips all handling; a null params becomes an empty map so the
        // pay-result post never carries null.
        if (!TextUtils.isEmpty(eventName)) {
            if (params == null) {
                params = new MapScriptable();
            }

            if (METHOD_GET_CACHE_INFO.equals(eventName)) {
                MapScriptable result = new MapScriptable();
                // The reply has the shape {"cache_info":[{"type":2,"paths":[storePath]}]}, with
                // storePath the store cache directory's absolute path.
                String storePath = StorageUtils.getIndividualCacheDirectory(
                        context, NDConstants.CACHE_NAME).getAbsolutePath();

                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();

                try {
                    object.put("type", 2);

                    JSONArray paths = new JSONArray();
                    paths.put(storePath);
                    object.put("paths", paths);

                    array.put(object);

                    result.put("cache_info", array);

                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;

            } else if (METHOD_PAY_RESULT.equals(eventName)) {
                Logger.i(PayUtil.TAG, "接收到支付结果事件");
                // The payment parameters are forwarded unchanged, then control falls through to
                // super.receiveEvent.
                EventBus.postEvent(NDConstants.EVENTBUS_KEY_PAYRESULT, params);
            } else if (METHOD_APP_LANGUAGE_CHANGED.equals(eventName)) {
                // After logging, the wallet config is fetched again so its data follows the new
                // language.
                Logger.i(TAG, "接收到语言更改事件");
                // 语言更改时刷新数据
                WalletConfigManager.getInstance().fetchData();
            }
        }
        // Reached for every event except cache info, including unknown or empty names.
        return super.receiveEvent(context, eventName, params);
    }

    @Override
    public void loginInEvent(MapScriptable scriptable) {
        super.loginInEvent(scriptable);
        // This literal equals NDConstants.BROADCAST_LOGIN.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess(
                "store_login_logout_broadcast");
    }

    @Override
    public void logOutEvent(MapScriptable scriptable) {
        super.logOutEvent(scriptable);
        AppFactory.instance().getApplicationContext()
                .sendBroadcast(new Intent(NDConstants.BROADCAST_LOGOUT));
        // Runs after the superclass hook and the logout broadcast; a failure while closing
        // activities is printed and does not undo them.
        try {
            // 关闭页面栈中的页面
            StackManager.closeActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInit() {
        // Each switch falls back to the given default when its property is absent, replacing the
        // field initialisers.
        USE_GOLD = getPropertyBool("useGold", true);
        USE_TOKENMONEY = getPropertyBool("useTokenmoney", true);
        URL_BECOME_VIP = getProperty("becomeVipUrl");

        // 支付宝支付配置
        SHOW_PAY_WAY_ALI = getPropertyBool("showPayWayAli", true);
        SHOW_PAY_WAY_FZF = getPropertyBool("showPayWayFzf", false);

        URL_ON_CLICK_AVATOR = getProperty("onClickAvatar");

        ENABLE_AFTERSALE = getPropertyBool("enableAftersale", false);
    }

    /**
     * Empty: the static fields, the stored component data and the event registrations stay in
     * place after destroy.
     */
    @Override
    public void onDestroy() {

    }

}
