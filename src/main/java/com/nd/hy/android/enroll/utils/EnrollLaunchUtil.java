/*
 * Connects the enroll component to the app-factory host. onInit builds the data layer once, using
 * the configured server hosts or built-in fallbacks, and afterInit registers the component's
 * events once. After that, the host routes page requests through goPage or getPage and events
 * through receiveEvent. Incoming events do one of three things: place a whole or simple enroll
 * button fragment into a container the sender supplies, post a sticky refresh for one target, or
 * turn a state change into an EventBus view refresh. Page navigation ends in explicit intents
 * whose bundles carry unit_id, is_just_show and type. Two static flags, checked inside
 * synchronized methods, make setup and registration run at most once each.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.EnrollRequestInterceptor;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollTestActivity;
import com.nd.hy.android.enroll.activity.EnrollmentsActivity;
import com.nd.hy.android.enroll.client.EnrollPlatform;
import com.nd.hy.android.enroll.depend.DaggerEnrollDataComponent;
import com.nd.hy.android.enroll.depend.EnrollDataManagerComponent;
import com.nd.hy.android.enroll.depend.EnrollDataModule;
import com.nd.hy.android.enroll.fragment.EnrollSimpleBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EnrollLaunchUtil {


    /**
     * Set to true only after every onInit step has finished, so if a step throws, the flag stays
     * false and the next onInit call repeats the whole setup.
     */
    @Restore
    private static boolean isOninit = false;
    /**
     * Works the same way for afterInit, so the five registerEvent subscriptions are made at most
     * once while it stays true.
     */
    @Restore
    private static boolean isAfterInit = false;

    //报名界面页名字
    public static final String PAGE_NAME_ENROLL = "enroll";
    //报名浏览界面页面
    public static final String PAGE_NAME_ENROLL_INFO = "enrollinfo";
    //测试页
    public static final String PAGE_NAME_TEST = "enrolltest";

    //唯一标识key
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    /**
     * Map keys an event sender fills in. The container activity and container view id are read
     * only by the two add-button handlers. The unit id and target hash code are read by those
     * handlers and by receiveRefresh.
     */
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    //事件类型
    public static final String ELENROLL_REQUESTING = "ELENROLL_REQUESTING";
    /**
     * These four names and the payment-result id are the events registerEvent subscribes to and
     * receiveEvent switches on. The requesting event above is only fired, through
     * TriggerEventUtil, and is not registered here.
     */
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ADD_ENROLL_SIMPLE = "ELENROLL_ADD_ENROLL_SIMPLE";
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    /**
     * Internal EventBus names. The first is posted with no payload after a state change. The
     * second is posted sticky with an EnrollTargetDate, so a subscriber that registers later still
     * receives the latest one.
     */
    public static final String EVENT_NAME_REFRESH_VIEW = "EVENT_NAME_REFRESH_VIEW";
    public static final String EVENT_NAME_REFRESH_TARGET_VIEW = "EVENT_NAME_REFRESH_TARGET_VIEW";

    //pay service 支付结果返回的唯一标识id
    public static final String PAYCT_ENENT_PAY_RESULT = "payct_event_pay_result";

    /**
     * Fallback hosts that onInit uses when the configuration lookup returns null or an empty
     * string for the api or gateway key.
     */
    private static final String DEFAULT_API_HOST = "http://elearning-enroll-api.edu.web.nd";
    private static final String DEFAULT_GATEWAY_HOST = "http://elearning-enroll-gateway.edu.web.nd";

    //Component初始化配置
    public static final String KEY_E_ENROLL_CHANNEL_NAME = "eenroll";
    /**
     * Channel name and host keys looked up per component id in the configuration. The channel name
     * also tags the lazy page delegates created below.
     */
    public static final String KEY_E_ENROLL_BASE_API = "api";
    public static final String KEY_E_ENROLL_BASE_GATEWAY = "gateway";

    /**
     * 报名类型：预约模式
     */
    public static final int TYPE_APPOINTMENT = 1;

    /**
     * Wraps the two hosts in an anonymous EnrollPlatform and passes it, together with an HTTP
     * client and a request interceptor, to the Dagger module. The built component is then
     * installed in the EnrollDataManagerComponent holder. Because of this, the method must run
     * before anything asks that holder for data access.
     */
    private static void initEnvironment(Context context, String eApiHost, String eGatewayHost) {

        // Copied into final locals so the anonymous EnrollPlatform below can capture them.
        final String enrollApiHost = eApiHost;
        final String enrollGatewayHost = eGatewayHost;

        EnrollPlatform mEnrollPlatform = new EnrollPlatform() {

            @Override
            public String getAPiUrl() {
                return enrollApiHost;
            }

            @Override
            public String getGatewayUrl() {
                return enrollGatewayHost;
            }
        };

        EnrollDataManagerComponent.Instance.init(
                DaggerEnrollDataComponent.builder()
                        .enrollDataModule(
                                new EnrollDataModule(
                                        context,
                                        mEnrollPlatform,
                                        new UcUrlConnectionClient(),
                                        new EnrollRequestInterceptor()
                                )
                        ).build()
        );
    }


    /**
     * Runs in this order: resolve hosts, build the data layer, then initialise the shared
     * ElearningConfigs. argFlag is not read. componentBase must not be null, because its id is
     * read first.
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase, boolean argFlag) {
        if (isOninit) {
            return;
        }
        final String componentId = componentBase.getId();
        final String apiHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_API);
        final String gatewayHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_GATEWAY);

        // Each host falls back on its own. For example, an empty api value with a configured
        // gateway gives DEFAULT_API_HOST plus the configured gateway.
        initEnvironment(
                context
                , EnrollStringUtil.isEmpty(apiHost) ?
                        DEFAULT_API_HOST :
                        apiHost

                , EnrollStringUtil.isEmpty(gatewayHost) ?
                        DEFAULT_GATEWAY_HOST :
                        gatewayHost
        );

        ElearningConfigs.init(componentBase);

        // In multi-project mode the sync app key getter is called only for its side effect; its
        // return value is discarded.
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            ElearningConfigs.getSyncAppKey();
        }
        isOninit = true;
    }

    /**
     * Registration uses the component's own context, not the context argument.
     */
    public static synchronized void afterInit(Context context, ComponentBase componentBase) {
        if (isAfterInit) {
            return;
        }

        registerEvent(componentBase);

        isAfterInit = true;
    }

    public static void destroy() {
    }

    /**
     * Subscribes the component id to five event names. Each passes the event name again as the
     * receiver-side name, so receiveEvent is handed the same strings its switch cases test.
     */
    public static void registerEvent(ComponentBase componentBase) {
        Context context = componentBase.getContext();
        String componentID = componentBase.getId();
        /* 注册事件  */
        AppFactory.instance().registerEvent(context, ELENROLL_ADD_ENROLL_WHOLE, componentID, ELENROLL_ADD_ENROLL_WHOLE, true);
        AppFactory.instance().registerEvent(context, ELENROLL_ADD_ENROLL_SIMPLE, componentID, ELENROLL_ADD_ENROLL_SIMPLE, true);
        AppFactory.instance().registerEvent(context, ELENROLL_ENROLL_REFRESH, componentID, ELENROLL_ENROLL_REFRESH, true);
        AppFactory.instance().registerEvent(context, PAYCT_ENENT_PAY_RESULT, componentID, PAYCT_ENENT_PAY_RESULT, true);
        AppFactory.instance().registerEvent(context, ELENROLL_STATE_CHANGE, componentID, ELENROLL_STATE_CHANGE, true);
    }


    /**
     * Returns true only for the two enroll page names. Both open EnrollActivity, and the info page
     * opens it in show-only mode. Any other name, including the test page that getPage serves,
     * gives false.
     */
    public static boolean goPage(Context context, PageUri uri) {
        String pagename = uri.getPageName();
        boolean result = true;
        if (pagename.equals(PAGE_NAME_ENROLL)) {
            goEnrollPage(context, uri);
        } else if (pagename.equals(PAGE_NAME_ENROLL_INFO)) {
            goEnrollPage(context, uri, true);
        } else {
            result = false;
        }
        return result;
    }

    private static void goEnrollPage(Context context, PageUri uri) {
        goEnrollPage(context, uri, false);
    }

    /**
     * unit_id is passed through as decoded, even when it is missing. A type that is missing or not
     * numeric makes Integer.valueOf throw, and the empty catch keeps type at 0. For example,
     * type=1 gives TYPE_APPOINTMENT, and type=abc gives 0.
     */
    private static void goEnrollPage(Context context, PageUri uri, boolean isJustShow) {
        String unitId = uri.getParamHaveURLDecoder("unit_id");
        int type = 0;
        try {
            type = Integer.valueOf(uri.getParamHaveURLDecoder("type"));
        } catch (Exception e) {
        }

        startEnrollActivity(context, unitId, isJustShow, type);
    }

    private static void goEnrollmentsPage(Context context, PageUri uri) {
        startEnrollmentActivity(context, uri.getParamHaveURLDecoder("unit_id"));
    }

    /**
     * Only the test page name yields a wrapper, which names EnrollTestActivity and carries an
     * empty intent. Every other name returns null.
     */
    public static PageWrapper getPage(Context context, PageUri uri, ComponentBase componentBase) {
        String pagename = uri.getPageName();
        PageWrapper pageWrapper = null;
        // 如果是page在拦截中
        if (pagename.equals(PAGE_NAME_TEST)) {
            pageWrapper = new PageWrapper(EnrollTestActivity.class.getName(),
                    uri);
            pageWrapper.setIntent(new Intent());
        }
        return pageWrapper;
    }


    /**
     * Event names that match no case are ignored. A payment result is not handled directly: it is
     * refired as a state-change event, which this component also registers for and, in the last
     * case, turns into a view refresh.
     */
    public static void receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        switch (eventName) {
            case ELENROLL_ADD_ENROLL_WHOLE:// 添加一个完整的报名按钮在目标上
                receiveAddWole(mapScriptable);
                break;

            case ELENROLL_ADD_ENROLL_SIMPLE:// 添加一个简单的报名按钮在目标上
                receiveAddSimple(mapScriptable);
                break;

            case ELENROLL_ENROLL_REFRESH:// 刷新页面
                receiveRefresh(mapScriptable);
                break;

            case PAYCT_ENENT_PAY_RESULT:
                TriggerEventUtil.triggerEnrollStateChange(context);
                break;

            case ELENROLL_STATE_CHANGE:
                EventBus.postEvent(EVENT_NAME_REFRESH_VIEW);
                break;
        }
    }

    /**
     * Unit id and target hash code are read without a presence check, while type is optional and
     * defaults to 0. The sticky post lets a target view that subscribes after this event still
     * receive the latest EnrollTargetDate.
     */
    private static void receiveRefresh(MapScriptable mapScriptable) {
        String unitId = (String) mapScriptable.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) mapScriptable.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = 0;
        if (mapScriptable.containsKey("type")) {
            type = (int) mapScriptable.get("type");
        }

        EventBus.postEventSticky(EVENT_NAME_REFRESH_TARGET_VIEW, new EnrollTargetDate(unitId, targetHashCode, type));
    }

    /**
     * Builds a whole-button fragment configured with unit id, target hash code and type, then
     * replaces whatever fragment occupies containerId in the sender's activity. If no activity is
     * supplied, nothing is added. commit schedules the transaction rather than running it
     * immediately.
     */
    private static void receiveAddWole(MapScriptable mapScriptable) {
        String unitId = (String) mapScriptable.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) mapScriptable.get(KEY_ELENROLL_TARGET_HASHCODE);
        FragmentActivity containerActivity = (FragmentActivity) mapScriptable.get(KEY_ELENROLL_CONTAINER);
        int containerId = (int) mapScriptable.get(KEY_ELENROLL_CONTAINER_ID);
        int type = 0;
        if (mapScriptable.containsKey("type")) {
            type = (int) mapScriptable.get("type");
        }

        if (containerActivity != null) {
            EnrollWholeBtnFragment fragment = new EnrollWholeBtnFragment();
            fragment.setUnitId(unitId);
            fragment.setTargetHashCode(targetHashCode);
            fragment.setType(type);

            FragmentManager fragmentManager = containerActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containerId, fragment);
            fragmentTransaction.commit();
        }


    }

    /**
     * Follows the same steps as receiveAddWole, except that it adds the simple-button fragment
     * class.
     */
    private static void receiveAddSimple(MapScriptable mapScriptable) {
        String unitId = (String) mapScriptable.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) mapScriptable.get(KEY_ELENROLL_TARGET_HASHCODE);
        FragmentActivity containerActivity = (FragmentActivity) mapScriptable.get(KEY_ELENROLL_CONTAINER);
        int containerId = (int) mapScriptable.get(KEY_ELENROLL_CONTAINER_ID);
        int type = 0;
        if (mapScriptable.containsKey("type")) {
            type = (int) mapScriptable.get("type");
        }

        if (containerActivity != null) {
            EnrollSimpleBtnFragment fragment = new EnrollSimpleBtnFragment();
            fragment.setUnitId(unitId);
            fragment.setTargetHashCode(targetHashCode);
            fragment.setType(type);

            FragmentManager fragmentManager = containerActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containerId, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Both delegate factories pass the component's channel name, so the lazy pages are tied to the
     * enroll configuration channel.
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object target, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(target, callback, KEY_E_ENROLL_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyActivityDelegate(Object target, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(target, callback, KEY_E_ENROLL_CHANNEL_NAME);
    }

    /**
     * Callers without a type get 0, the same value goEnrollPage uses when the URI has no usable
     * type.
     */
    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow) {
        startEnrollActivity(context, unitId, isJustShow, 0);
    }

    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow, int type) {
        context.startActivity(getEnrollIntent(new Intent(context, EnrollActivity.class), unitId, isJustShow, type));
    }

    /**
     * The bundle reuses the unit_id and type names read from the page URI, plus the is_just_show
     * flag that goPage sets for the info page.
     */
    private static Intent getEnrollIntent(Intent intent, String unitId, boolean isJustShow, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        bundle.putBoolean("is_just_show", isJustShow);
        bundle.putInt("type", type);

        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Only the unit id is passed here; no show-only flag or type is sent.
     */
    public static void startEnrollmentActivity(Context context, String unitId) {
        context.startActivity(getEnrollmentIntent(new Intent(context, EnrollmentsActivity.class), unitId));
    }

    private static Intent getEnrollmentIntent(Intent intent, String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);

        intent.putExtras(bundle);
        return intent;
    }

}
