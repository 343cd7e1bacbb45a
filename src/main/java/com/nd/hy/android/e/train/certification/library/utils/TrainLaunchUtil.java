/*
 * Sets up the train certification component and routes the app-level events it subscribes to.
 * onInit runs once until destroy is called: initPlatform builds the component's cmp URL base and
 * the service base URL from the environment and configured host, and starts the search tag,
 * evaluation, collection and share helpers; then the app helper is created and DBFlow is set up.
 * afterInit subscribes to login, logout, pre-open and coin-unlock events, which receiveEvent turns
 * into EventBus posts or a course-choice check. destroy clears the init flag and tears down the
 * helpers and the server time sync so onInit can run again.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.library.TrainCertificationAppHelper;
import com.nd.hy.android.e.train.certification.library.TrainCertificationPropertyHelper;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.fragment.ShowChooseCourseHelper;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.hy.e.train.certification.data.config.TrainCertificationPlatform;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.ETrainCertificationGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class TrainLaunchUtil {
    public static final String KEY_LAZY_INIT_E_TRAIN = "e_train_certification";

    /**
     * Holds the flag given to afterInit; read back through isMutualFrameInit.
     */
    private static boolean sIsMutualFrameInit = false;
    /**
     * Guards onInit; it is set only after every setup step has run and is cleared by destroy.
     */
    private static boolean sHasInit;
    /**
     * Empty until initPlatform runs, so URLs built before onInit lack the cmp prefix.
     */
    private static String mComponentUrlBase = "";

    //对应CMP配置文件中的环境的名称
    private static String E_TRAIN_CHANNEL_NAME = "train2";
    /**
     * Key looked up under the train2 channel to find the server host.
     */
    private static String HOST_KEY = "host";

    /**
     * Stores the mutual-frame flag and subscribes this component's id to five events; receiveEvent
     * handles them when they fire.
     */
    public static void afterInit(Context context, ComponentBase componentBase, boolean isMutualFrameInit) {
        ElearningConfigs.init(componentBase);

        sIsMutualFrameInit = isMutualFrameInit;
        //订阅课程学习页跳转事件
        AppFactory.instance().registerEvent(context, "before_action_event",
                componentBase.getId(), "before_action_event", true);

        //使用证书币解锁
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS",
                componentBase.getId(), "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);

        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR",
                componentBase.getId(), "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);
        //登录相关
        AppFactory.instance().registerEvent(context, "uc_on_login_success",
                componentBase.getId(), "uc_on_login_success", true);
        AppFactory.instance().registerEvent(context, "uc_on_logout",
                componentBase.getId(), "uc_on_logout", true);
    }

    /**
     * Synchronized with onInit so teardown and setup cannot interleave; clearing sHasInit first
     * lets the next onInit redo all setup.
     */
    public synchronized static void destroy() {
        sHasInit = false;
        TrainCertificationAppHelper.getInstance().destroy();
        EleSearchTagPlatformHelper.onDestroy();
        ETrainCertificationServerTimeUtils.destroy();
    }

    public static String getComponentUrlBase() {
        return mComponentUrlBase;
    }

    public static String getTrainComponentUrl(String trainId) {
        return getComponentUrlBase() + "etraincert?egoPageName=ELTrainMainViewController&trainId=" + trainId;
    }

    private static void initDBFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        // Registers the generated database holder on the configuration just built.
        FlowManager.initModule(ETrainCertificationGeneratedDatabaseHolder.class);
    }

    private static void initPlatform(Context context, ComponentBase componentBase) {
        // The same environment value feeds the base URL, search tag, evaluation and share setup
        // below.
        ProtocolConstant.ENV_TYPE env = AppFactory.instance().getConfigManager().getEnvironment();

        String configId = componentBase.getComponentConfigBean().getConfigId();
        mComponentUrlBase = "cmp://" + configId + "/";

        //服务器地址
        String host = EleConfigPropertyUtils.getServerHost(configId, E_TRAIN_CHANNEL_NAME, HOST_KEY);

        // Sets the service base URL from the environment and the configured host.
        TrainCertificationPlatform.setInstance(new TrainCertificationPlatform.Builder()
                .setBaseUrl(TrainCertificationPropertyHelper.getBaseUrl(env, host))
                .build());

        EleSearchTagPlatform eleSearchTagPlatform = new EleSearchTagPlatform.Builder()
                .setEnvironment(env)
                .build();
        EleSearchTagPlatformHelper.onInit(context, eleSearchTagPlatform);

        // afterInit is called only after onInit has received the built platform.
        EleSearchTagPlatformHelper.afterInit();

        EleEvaluationConfig.getInstance().init(env);

        EleCollectionConfig.getInstance().init(componentBase);

        EleShareAppHelper.getInstance().init(context, env);
    }

    public static boolean isMutualFrameInit() {
        return sIsMutualFrameInit;
    }

    /**
     * The flag is set last, so if any step throws, the next call runs the whole sequence again.
     */
    public synchronized static void onInit(Context context, ComponentBase componentBase) {
        if (sHasInit) {
            return;
        }
        initPlatform(context, componentBase);
        TrainCertificationAppHelper.getInstance().create(context);
        initDBFlow(context);
        sHasInit = true;
    }

    /**
     * Event names are compared ignoring case; ELENROLL_STATE_CHANGE is handled here but is not
     * among the events afterInit registers.
     */
    public static void receiveEvent(Context context, String event, MapScriptable data) {
        if ("uc_on_login_success".equalsIgnoreCase(event)) {
            // Posted sticky so a list screen that subscribes later still receives the refresh.
            EventBus.postEventSticky("REFRESH_TRAIN_LIST");
        } else if ("uc_on_logout".equalsIgnoreCase(event)) {
            if (data != null) {
                if (TextUtils.equals(data.get("success").toString(), "true")) {
                    //退出登录
                }
            }
        } else if ("before_action_event".equalsIgnoreCase(event)) { //课程打开前
            String source = (String) data.get("before_action_source");
            String resId = (String) data.get("before_action_id");
            // Only pre-open events from the train source are acted on, and only when a
            // FragmentActivity is available to show UI.
            if ("trainSource".equals(source) && context instanceof FragmentActivity) {
                ShowChooseCourseHelper.onBeforeOpenResourse((FragmentActivity) context, resId);
            }
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS".equalsIgnoreCase(event)) {
            //解锁成功
            String courseType = (String) data.get("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            // Unlocks of other object types are ignored.
            if ("train".equals(courseType)) {
                EventBus.postEvent("COIN_UNLOCK_SECCESS");
            }
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR".equalsIgnoreCase(event)) {
            //解锁失败
        } else if ("ELENROLL_STATE_CHANGE".equalsIgnoreCase(event)) {
            EventBus.postEventSticky("REFRESH_TRAIN_LIST");
        }
    }
}
