/*
 * Prepares the component's environment, local database and dependency injection, and performs
 * configuration and event registration meant to run once. A single eager INSTANCE, built on
 * HermesAppHelper, is used throughout. initBuild resets mInitState and calls create on it, and the
 * onInitialize override configures DBFlow, the Dagger components, logging and UCManagerUtil.
 * initCompulsoryEnv maps the framework environment to DataModule.PLATFORM, which must happen
 * before the data setup. afterInit uses an AtomicBoolean to run ElearningConfigs, factory-config
 * caching and event registration once per process. componentDestory tears the instance down and
 * swallows any exception.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DaggerProDataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;
import com.nd.hy.android.elearning.compulsorynew.initial.ComplusoryPlatfrom;
import com.nd.hy.android.elearning.compulsorynew.inject.component.DaggerProLibsComponent;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.CompulsoryNewGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class CompulsoryInitHelper extends HermesAppHelper {
    /**
     * This eager singleton is the instance returned by getHelper, built by initBuild and destroyed
     * by recycle.
     */
    private static final CompulsoryInitHelper INSTANCE = new CompulsoryInitHelper();
    /**
     * Flipped to true by the first afterInit and not reset anywhere shown, so later calls, even
     * after componentDestory, only log and skip.
     */
    private static AtomicBoolean initDo = new AtomicBoolean(false);

    // 初始化状态
    public static int mInitState = CompulsoryInitHelper.INITSTATE_INITING;
    /**
     * mInitState holds one of these three values; initBuild sets it to INITSTATE_INITING (1)
     * before building.
     */
    public static final int INITSTATE_INITING = 1;
    public static final int INITSTATE_SUCCESS = 2;
    public static final int INITSTATE_FAIL = 3;

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        // DBFlow is initialised with default settings before the generated database holder is
        // registered, because initModule depends on an initialised FlowManager.
        FlowConfig mConfig = new FlowConfig.Builder(context)
                .build();
        FlowManager.init(mConfig);
        FlowManager.initModule(CompulsoryNewGeneratedDatabaseHolder.class);
        // Dagger
        LibsComponent.Instance.init(DaggerProLibsComponent.builder().build());

        DataComponent.Instance.init(DaggerProDataComponent.builder().build());

        HermesLogger.setDebug(HermesLogger.D);

        // UCManagerUtil receives the application context from AppContextUtils rather than the
        // context passed in.
        UCManagerUtil.INSTANCE.init(AppContextUtils.getContext());
    }


    public CompulsoryInitHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * <p>应用初始化</p>
     *
     * @param context
     * @deprecated <p>不再执行任何操作</p>
     */
    @Deprecated
    public static void init(Context context) {

    }

    /**
     * 初始化环境常量,仅保留使用部分
     *
     * @param envType
     * @param componentBase
     */
    public static void initCompulsoryEnv(ENV_TYPE envType, ComponentBase componentBase) {
        // Each listed environment maps to its matching platform. Any other value, including null
        // (the == comparisons accept it), falls back to FORMAL.
        if (envType == ENV_TYPE.FORMAL) {//正式
            DataModule.PLATFORM = ComplusoryPlatfrom.FORMAL;
        } else if (envType == ENV_TYPE.PRE_FORMAL) {//灰度
            DataModule.PLATFORM = ComplusoryPlatfrom.PRE_FORMAL;
        } else if (envType == ENV_TYPE.TEST) {//测试
            DataModule.PLATFORM = ComplusoryPlatfrom.TEST;
        } else if (envType == ENV_TYPE.AWS) {//AWS
            DataModule.PLATFORM = ComplusoryPlatfrom.AWS;
        } else if (envType == ENV_TYPE.PARTY_HOME) {
            DataModule.PLATFORM = ComplusoryPlatfrom.PARTY_HOME;
        } else {
            DataModule.PLATFORM = ComplusoryPlatfrom.FORMAL;
        }

    }

    /**
     * 初始化环境常量
     *
     * @param envType
     * @deprecated <p>使用带有{@link ComponentBase} 类型的参数来初始化</p>
     */
    @Deprecated
    public static void initCompulsoryEnv(ENV_TYPE envType) {
    }

    public static CompulsoryInitHelper getHelper() {
        return INSTANCE;
    }

    /**
     * <p>重置初始化状态并创建</p>
     *
     * @param context
     */
    public static void initBuild(Context context) {
        // The state is reset before create, so readers see INITING while the build runs.
        mInitState = INITSTATE_INITING;
        INSTANCE.create(context);

    }

    /**
     * <p>只执行一次的初始化</p>
     *
     * @param context
     * @param envType
     * @param componentId
     * @param componentBase
     */
    public static void afterInit(
            Context context,
            ENV_TYPE envType,
            String componentId,
            ComponentBase componentBase) {
        // compareAndSet lets exactly one caller, across threads, enter the block; all others take
        // the else branch.
        if (initDo.compareAndSet(false, true)) {
            Ln.d("init first time do.");
            // Each stage has its own try block, so a failure in ElearningConfigs is logged and
            // does not stop config caching or event registration.
            try {
                ElearningConfigs.init(envType);
            } catch (Exception e) {
                Ln.e(e.getMessage());
            }
            initFactoryConf(componentBase);
            //注册滑动消息接收
            try {
                // Both events are registered under this component's id with the event name reused
                // as the key, so they reach the component's receiveEvent.
                AppFactory.instance().registerEvent(context,
                        "event_send_drag_tab_count", componentId,
                        "event_send_drag_tab_count", true);
                AppFactory.instance().registerEvent(context, "ele_config", componentId,
                        "ele_config", true);
            } catch (Exception e) {
                Ln.e(e);
            }
        } else {
            Ln.d("init is done,ignore.");
        }
    }

    /**
     * <p>读取组件配置并缓存</p>
     *
     * @param componentBase
     */
    public static void initFactoryConf(ComponentBase componentBase) {
        Ln.d("initFactoryConf:getconf");
        //先尝试读取host2
        try {
            Ln.d("componentBase.getId():" + componentBase.getId());
            // The host is read for this component id under "eforcelearn2"/"host", and a blank
            // result is cached as an empty string.
            String host = EleConfigPropertyUtils.getServerHost(componentBase.getId(), "eforcelearn2", "host");
            Log.d("ele_compulsory_host2", "readAppfactoryConf host2=" + host);
            if (StringUtil.isBlank(host)) {
                host = "";
            }
            AppFactoryConfWrapper.getInstance().cacheHost(host);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        try {
            // 设置是否使用新组件关联与配置模式是否关闭(设置false则使用老版配置和关联，true为新模式配置与关联)
            AppFactoryConfWrapper.getInstance().cacheNewCmpMode(true);
            Ln.d("isUseNewCmpMode:" + true);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    /**
     * Repeats the config caching and the drag-count registration without the once-only guard,
     * without ElearningConfigs and without the ele_config event; registration is skipped when
     * context is null.
     */
    public static void initProtect(Context context, ComponentBase componentBase) {
        initFactoryConf(componentBase);
        //注册滑动消息接收
        try {
            if (context != null) {
                AppFactory.instance().registerEvent(context,
                        "event_send_drag_tab_count", componentBase.getId(),
                        "event_send_drag_tab_count", true);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * <p>去除所有订阅</p>
     */
    public static void recycle() {
        INSTANCE.destroy();
    }

    /**
     * Any exception from destroy is logged at debug level and swallowed, so component teardown
     * never propagates it.
     */
    public static void componentDestory() {
        try {
            recycle();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }


    @Override
    protected void afterCreate() {

    }
}
