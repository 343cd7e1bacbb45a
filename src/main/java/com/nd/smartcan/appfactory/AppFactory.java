/*
 * AppFactory is a process-wide singleton that holds the framework's runtime state and exposes one
 * facade over it. That state includes the loaded config, component entries, route map, protocol
 * and config managers, data center, language and queued startup tasks. Most public methods forward
 * to helper objects created once with the singleton, covering events, pages, H5, JS, tools,
 * context and initialization. The state itself is installed through the public setters. The
 * lifecycle callbacks keep a weak reference to the resumed activity. onDestroy resets the state
 * under the AppFactory.class lock so that init can run again, and getters that call
 * checkConfiguration throw IllegalStateException until a config is set.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Receiver.HomeBtnReceiver;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.Operate.IContextType;
import com.nd.smartcan.appfactory.businessInterface.Operate.IEvent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IGetType;
import com.nd.smartcan.appfactory.businessInterface.Operate.IH5;
import com.nd.smartcan.appfactory.businessInterface.Operate.IInitialize;
import com.nd.smartcan.appfactory.businessInterface.Operate.IJs;
import com.nd.smartcan.appfactory.businessInterface.Operate.IPage;
import com.nd.smartcan.appfactory.businessInterface.Operate.ITool;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IActivityLifeCycleImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IContextTypeImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IEventImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IGetTypeImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IH5Imp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IInitializeImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IJsImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IPageImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IToolImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.dataProvider.DataCenterImp;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.defaultfactorybusiness.IPerformSave;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceEventSave;
import com.nd.smartcan.appfactory.js.IDataSource;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.appfactory.js.IMulInstanceDelegate;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.InitialTaskManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.appfactory.vm.event.AppFactoryEventManger;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * The class is final, and the private constructor means instance() is the only way to obtain it.
 */
public final class AppFactory {
    /**
     * checkConfiguration throws an IllegalStateException with this message, so any caller of a
     * guarded getter sees it if it runs before a config is installed or after onDestroy.
     */
    private static final String ERROR_NOT_INIT = "Appfactory must be init with mApfConfig before using";
    /**
     * This is volatile so the double-checked lock in instance() publishes a fully constructed
     * object to other threads.
     */
    private static volatile AppFactory mManager = null;
    private static final String TAG = "Appfactory";
    /** 默认系统语言类型。 在App代码未设置系统语言类型的情况下，App会使用AppFactory的初始化时的系统语言类型，此值用于表达系统默认语言类型。*/
    public static final String DEFAULT_APP_LANGUAGE = "default";

    /**
     * These are public message strings that other code can log or throw; this class itself only
     * uses ERROR_NOT_INIT directly.
     */
    public static final String ERROR_INIT_CONFIG_WITH_NULL = "appfactory mApfConfig can not be initialized with null";
    public static final String WARNING_RE_INIT_CONFIG = "Try to initialize Appfactory which had already been initialized before." +
            " To re-init Appfactory with new mApfConfig call Appfactory.onDestroy() at first.";
    public static final String LOG_INIT_CONFIG = "Initialize Appfactory with mApfConfig-------------------begin----------";
    public static final String LOG_INIT_CONFIG_END = "Initialize Appfactory with mApfConfig-------------------end----------";
    public static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    public static final String PARAM_NEW_APP_LANGUAGE = "new_app_language";
    public static final String PARAM_OLD_APP_LANGUAGE = "old_app_language";

    static {
        // If the native library fails to load, the Throwable is swallowed so class loading still
        // succeeds; a later call to the native nativeBuild would then fail with an
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("apfSecurity");
        } catch (Throwable ignore) {

        }
    }


    /**
     * The presence of a config is the "initialized" flag: isInited and checkConfiguration both
     * test it for null, and onDestroy clears it.
     */
    private volatile AppFactoryConfig mApfConfig;

    /**
     * These are set through componentEntriesNotNull or setComponentEntries, and onDestroy clears
     * and drops the list.
     */
    private List<ComponentEntry> componentEntries;

    /**
     * The helper objects below are created once with the singleton, and onDestroy does not
     * recreate them, so they survive a destroy and re-init cycle.
     */
    private IContextType mContextTypeImp = new IContextTypeImp();

    private IComponentEntryInterface componentEntryInterface;
    private IGetAsertsStrategy mIGetAsertsStrategy;
    private IEvent mEvent = new IEventImp();
    private ProtocolManager mProtocolManager;
    private IGetType mGetType = new IGetTypeImp();
    private IH5 mH5 = new IH5Imp();
    private IInitialize mInitialize = new IInitializeImp();
    private IJs mJs = new IJsImp();
    private ITool mTool = new IToolImp();
    private IPage mPage = new IPageImp();
    private IActivityLifeCycle mActivityLifeCycle = new IActivityLifeCycleImp();
    private PrivateMethodForAppFactory mPrivateMethodForAppFactory = new PrivateMethodForAppFactory();
    /**
     * 配置文件内容
     */
    private JSONObject configJsonObject;
    /**
     * This stays null until setPerformanceEventSave is called, so getPerformSave can return null;
     * onDestroy calls its onDestroy but keeps the reference.
     */
    private PerformanceEventSave mPerformanceEventSave = null;
    /**
     * Tasks to run after the main process launches. Registration and removal lock on
     * AppFactory.class, but getTask() hands out the live list without locking. onDestroy()
     * replaces it with a new empty list.
     */
    private ArrayList<IRunnableWithContext> mTask = new ArrayList<IRunnableWithContext>();
    /**
     * The same object is returned under two types: getConfigManagerImp gives the concrete class
     * and getConfigManager the interface.
     */
    private ConfigManager configManager;
    /**
     * country and lang are plain fields with no validation, and onDestroy resets both to null.
     */
    private String country = null;
    private String lang = null;
    private AppFactoryEventManger mAppFactoryEventManger;
    private String mAppLanguageType;
    /**
     * This maps route keys to beans parsed from the routes asset in initializeConfig; it is null
     * before that and again after onDestroy.
     */
    private Map<String, RouteBean> mRouteMap;
    /**
     * 获取国家配置
     */
    public String getCountry() {
        return country;
    }

    /**
     * A value of -1 means no uid has been set yet through setUid.
     */
    private long mUid = -1;

    /**
     * 国家
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 语言
     */
    public String getLang() {
        return lang;
    }

    /**
     * 语言
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * onDestroy unregisters this exact instance and then replaces it, so whoever registers it must
     * first fetch it with getReceiver.
     */
    private HomeBtnReceiver receiver = new HomeBtnReceiver();

    /**
     * These callbacks are meant to be registered with the Application (onDestroy unregisters this
     * same object); each one forwards to mActivityLifeCycle, and resume and pause also maintain
     * mCurrentContext.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The old reference is cleared before being replaced so that no stale activity can be
            // reached through it.
            if (mCurrentContext != null) {
                mCurrentContext.clear();
            }
            // Only the activity most recently resumed is tracked; the weak reference lets the
            // activity be garbage-collected after it is destroyed.
            mCurrentContext = new WeakReference<>(activity);
            Logger.i("ActivityLifecycleCallbacks", "onActivityResumed, create new WeakReference activity context");
            mActivityLifeCycle.onResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause clears the reference without replacing it, so getCurrentActivityContext
            // returns null from one activity's pause until the next activity's resume.
            if (mCurrentContext != null) {
                mCurrentContext.clear();
            }
            Logger.i("ActivityLifecycleCallbacks", "onActivityPaused, create new WeakReference activity context");
            mActivityLifeCycle.onPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityLifeCycle.onStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityLifeCycle.onDestroyed(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityLifeCycle.onCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityLifeCycle.onStarted(activity);
        }
    };

    /**
     * 注册事件
     */
    public void registerEvent(Context context, String eventName, String componentId, String eventId) {
        // Event registration, triggering and removal all forward to mEvent; the isIpcService
        // overloads pass the broadcast flag through unchanged.
        mEvent.registerEvent(context, eventName, componentId, eventId);
    }

    /**
     * 注册事件
     *
     * @param isIpcService 事件是否为广播事件
     */
    public void registerEvent(Context context, String eventName, String componentId, String eventId, boolean isIpcService) {
        mEvent.registerEvent(context, eventName, componentId, eventId, isIpcService);
    }

    /**
     * 触发事件
     */
    public void triggerEvent(Context context, String eventName, final MapScriptable mapScriptable) {
        mEvent.triggerEvent(context, eventName, mapScriptable);

    }

    /**
     * 异步触发事件
     */
    public void triggerEventAsync(Context context, String eventName, final MapScriptable mapScriptable) {
        mEvent.triggerEventAsync(context, eventName, mapScriptable);
    }

    /**
     * 触发事件--同步
     */
    public MapScriptable[] triggerEventSync(Context context, String eventName, final MapScriptable mapScriptable) {
        // The synchronous trigger returns whatever array mEvent produces for the handlers of
        // eventName.
        return mEvent.triggerEventSync(context, eventName, mapScriptable);
    }


    /**
     * 取消注册事件
     *
     * @param isIpcService 事件是否为广播事件
     */
    public void unRegisterEvent(Context context, String eventName, String componentId, String eventId, boolean isIpcService) {
        mEvent.unRegisterEvent(context, eventName, componentId, eventId, isIpcService);
    }


    /**
     * This executor is created lazily by getExecutor and set to null by onDestroy, so the next
     * call after a destroy builds a new one.
     */
    private Executor mDefaultTaskExecutor;
    /**
     * onDestroy destroys this instance and replaces it with a fresh DataCenterImp, so callers
     * should not cache the result of getDataCenter across a destroy.
     */
    private DataCenterImp dataCenterImp = new DataCenterImp();
    /**
     * 当前Activity上下文的弱引用
     */
    private WeakReference<Activity> mCurrentContext;
    /**
     * These are two observer lists, common and container, exposed through getters; onDestroy
     * clears each one and swaps in a new list.
     */
    private ArrayList<IActivityLifeCycle> mCommonActivityObserverList = new ArrayList<IActivityLifeCycle>();
    private ArrayList<IActivityLifeCycle> mContainerActivityObserverList = new ArrayList<IActivityLifeCycle>();

    /**
     * 获取当前Activity上下文
     *
     * @return 可能为null
     */
    public Context getCurrentActivityContext() {
        // This throws before init even though the reference itself needs no config.
        checkConfiguration();
        // The result is null when no activity has resumed yet, after a pause, or once the activity
        // has been collected.
        return mCurrentContext != null ? mCurrentContext.get() : null;
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return mPage.getPage(context, pageUri);
    }

    public boolean isValidPageUrl(PageUri pageUri) {
        return mPage.isValidPageUrl(pageUri);
    }

    public void goPage(Context context, String url) {
        mPage.goPage(context, url);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callback) {
        mPage.goPageForResult(pageUri, callback);
    }

    /**
     * React extensions go to the NdReactInstanceManager singleton rather than to this object;
     * returning this allows chained calls.
     */
    public AppFactory addReactViewManagerCreator(ReactViewManagerCreator newCreator) {
        NdReactInstanceManager.getInstance().addReactViewManagerCreator(newCreator);
        return this;
    }

    public AppFactory addReactPackage(ReactPackage reactPackage) {
        NdReactInstanceManager.getInstance().addReactPackage(reactPackage);
        return this;
    }

    /**
     * The result is typed as IDataCenter, but it is the same object that onDestroy replaces.
     */
    public IDataCenter getDataCenter() {
        return dataCenterImp;
    }

    public ConfigManager getConfigManagerImp() {
        return configManager;
    }

    public final IConfigManager getConfigManager() {
        return configManager;
    }

    public void setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * org.json's optString returns an empty string for a missing key, so this returns null only
     * when the key is empty or no config JSON is set. For example, getEnvironment("x") on
     * {"y":"1"} returns "".
     */
    public final String getEnvironment(final String key) {
        String value = null;
        if (!TextUtils.isEmpty(key) && configJsonObject != null) {
            value = configJsonObject.optString(key);
        }
        return value;
    }

    /**
     * When the key or the config JSON is missing, the default is returned directly; when the key
     * is absent from the JSON, optString also falls back to the default.
     */
    public final String getEnvironment(final String key, final String defaultValue) {
        String value = null;
        if (!TextUtils.isEmpty(key) && configJsonObject != null) {
            value = configJsonObject.optString(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * This is written by setCurrentCompile, but nothing in this class reads it.
     */
    private int mCurrentCompile = 0;

    public JSONObject getConfigJsonObject() {
        return configJsonObject;
    }

    public void setConfigJsonObject(JSONObject configJsonObject) {
        this.configJsonObject = configJsonObject;
    }

    private Handler mHandler;
    private InitialTaskManager mInitialTaskManager;

    /**
     * The constructor runs on whichever thread first calls instance().
     */
    private AppFactory() {
        mInitialTaskManager = new InitialTaskManager();
        // A Handler created with no arguments binds to the current thread's Looper and throws on a
        // thread without one, so the first instance() call must come from a Looper thread, usually
        // main. getHandler returns this Handler, while getUiHandler returns the config's own
        // handler.
        mHandler = new Handler();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test avoids taking the class lock after
     * creation, and the second test inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static AppFactory instance() {
        if (mManager == null) {
            synchronized (AppFactory.class) {
                if (mManager == null) {
                    mManager = new AppFactory();
                }
            }
        }
        return mManager;
    }


    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Unlike getHandler, this requires init and returns the handler carried by the config.
     */
    public Handler getUiHandler() {
        checkConfiguration();
        return mApfConfig.mHandler;
    }

    /**
     * The initial-task methods below only forward to mInitialTaskManager: acquire returns a
     * sequence number for a named task, and that same number is later passed to release.
     */
    public void startInitialTaskCountdown() {
        mInitialTaskManager.startCountdown();
    }

    public void setInitialTaskListener(InitialTaskManager.IInitailTaskListener listener) {
        mInitialTaskManager.setInitialTaskListener(listener);
    }

    public int acquireInitialTaskSep(String taskName) {
        return mInitialTaskManager.acquire(taskName);
    }

    public void releaseInitailTaskSep(int taskSep) {
        mInitialTaskManager.releas(taskSep);
    }

    /**
     * 设置当前编译类型
     *
     * @param mCurrentCompile the current compile
     */
    public void setCurrentCompile(int mCurrentCompile) {
        this.mCurrentCompile = mCurrentCompile;
    }

    /**
     * ondestry释放引用
     */
    public void onDestroy() {
        // onDestroy holds the AppFactory.class lock, the same lock used by isInited, getExecutor
        // and task registration, so those calls wait until teardown finishes.
        LogHandler.w(TAG, "AppFactory  onDestroy 方法被调用--------------------------------");
        synchronized (AppFactory.class) {
            // Any exception here stops the remaining reset steps and is only logged as a warning.
            try {
                if (mProtocolManager != null)
                    mProtocolManager.onDestroy();
                // The receiver and lifecycle callbacks are unregistered before the receiver is
                // replaced below. Unregistering must come first because the context needs the same
                // object references.
                mApfConfig.getContext().unregisterReceiver(receiver);
                ((Application) mApfConfig.getContext().getApplicationContext())
                        .unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                // The callbacks object is kept for a later init, and the receiver and data center
                // are recreated so that a later init can register them again.
                receiver = new HomeBtnReceiver();
                // Once mApfConfig is null, checkConfiguration and isInited report the object as
                // uninitialized, so a fresh init is accepted.
                mProtocolManager = null;
                mApfConfig = null;
                configJsonObject = null;
                country = null;
                lang = null;

                if (componentEntries != null) {
                    componentEntries.clear();
                }
                componentEntries = null;
                mIGetAsertsStrategy = null;

                if (configManager != null)
                    configManager.onDestory();
                configManager = null;
                // The data center is recreated instead of set to null, so getDataCenter keeps
                // returning a usable object after destroy.
                if (dataCenterImp != null) {
                    dataCenterImp.onDestroy();
                    dataCenterImp = new DataCenterImp();
                }
                if (mPerformanceEventSave != null){
                    mPerformanceEventSave.onDestroy();
                }
                if (mCurrentContext != null) {
                    mCurrentContext.clear();
                }
                mCurrentContext = null;
                if (mContainerActivityObserverList != null) {
                    mContainerActivityObserverList.clear();
                }
                // Observer lists are cleared and then replaced, so anyone still holding the old
                // list sees it empty rather than stale.
                mContainerActivityObserverList = new ArrayList<IActivityLifeCycle>();

                if (mCommonActivityObserverList != null) {
                    mCommonActivityObserverList.clear();
                }
                mCommonActivityObserverList = new ArrayList<IActivityLifeCycle>();
                if (mDefaultTaskExecutor != null) {
                    mDefaultTaskExecutor = null;
                }

                // This replaces the task list; see the field comment on mTask.
                if (mTask != null) {
                    mTask.clear();
                    mTask = new ArrayList<IRunnableWithContext>();
                }


                if (mRouteMap != null) {
                    mRouteMap.clear();
                    mRouteMap = null;
                }


                // Build options are dropped entirely, so getOption returns null for every key
                // until setOption is called again.
                if (buildOption != null) {
                    buildOption.clear();
                    buildOption = null;
                }

            } catch (Exception e) {
                LogHandler.w(TAG, "onDestroy error " + e.getMessage());
            }
        }
    }

    /**
     * This map is created lazily by the first setOption and holds arbitrary key/value build
     * options.
     */
    private HashMap<String, Object> buildOption;

    /**
     * A null map is created on the first put, and a duplicate key overwrites the earlier value.
     */
    public void setOption(String key, Object value) {
        if (buildOption == null)
            buildOption = new HashMap<String, Object>();
        buildOption.put(key, value);
    }

    /**
     * This returns null when no option was ever set, when the key is empty or null, or when the
     * key is absent.
     */
    public Object getOption(String key) {
        if (buildOption != null && !TextUtils.isEmpty(key))
            return buildOption.get(key);
        return null;
    }

    /**
     * This rejects a null or empty list with an IllegalArgumentException; otherwise it stores the
     * caller's list itself, so later changes the caller makes are visible here.
     */
    public void componentEntriesNotNull(List<ComponentEntry> componentEntries) {
        if (componentEntries == null || componentEntries.isEmpty())
            throw new IllegalArgumentException("第二个参数不能为空");
        this.componentEntries = componentEntries;
    }

    /**
     * 检查是否已初始化
     */
    public void checkConfiguration() {
        // Guarded getters call this first, so they fail with ERROR_NOT_INIT instead of returning
        // partial state.
        if (mApfConfig == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    /**
     * The check runs under the class lock, so it will not report true halfway through an
     * onDestroy.
     */
    public boolean isInited() {
        synchronized (AppFactory.class) {
            return mApfConfig != null;
        }
    }

    /**
     * Both init overloads only forward to mInitialize; the list variant hands the component
     * entries along as well.
     */
    public void init(AppFactoryConfig config) {
        mInitialize.init(config);
    }

    public void init(AppFactoryConfig config, List<ComponentEntry> componentEntries) {
        mInitialize.init(config, componentEntries);
    }

    /**
     * 构建前
     */
    public void buildBefore(final AppFactoryConfig context) {
        // buildBefore and buildAfter are separate forwarders to mInitialize, meant to be called
        // around the build step.
        mInitialize.buildBefore(context);
    }

    /**
     * nativebuild
     */
    public native static boolean nativeBuild(Context context, AppFactory appFactory);

    /**
     * 构建后
     */
    public void buildAfter(AppFactoryConfig context) {
        mInitialize.buildAfter(context);
    }

    private void alertHacked() {
        mPrivateMethodForAppFactory.alertHacked();
    }

    private void initializeProtocol() {
        mPrivateMethodForAppFactory.initializeProtocol();
    }

    private void initializeResource() {
        mPrivateMethodForAppFactory.initializeResource();
    }

    /**
     * This builds the event manager from the current config, so it depends on mApfConfig having
     * been set first.
     */
    private void initializeEventManeger() {
        mAppFactoryEventManger = new AppFactoryEventManger(mApfConfig);
    }

    /**
     * Routes, components, services, widgets and data sources load on the calling thread in that
     * order; pages load on a new background thread, so page data may not yet be ready when this
     * method returns.
     */
    private void initializeConfig(AppFactoryConfig config, List<ComponentEntry> componentEntries) {
        // The route map is parsed from a fixed path under app_factory, using config.context to
        // reach the file.
        mRouteMap = ProtocolUtils.parseRouteToRouteBean(config.context, "app_factory/app/routes.json");
        configManager = new ConfigManager(config.context, "/pages/pages.json");

        // When no entries are passed, component config is skipped but service, widget and
        // data-source config still load.
        if (componentEntries != null) {
            configManager.initComponentConfig(componentEntries);
        }
        configManager.initServiceComponentConfig();
        configManager.initWidgetConfig();
        configManager.initDataSourceConfig();
        // 页面配置在后台线程中加载
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // If page loading throws, the exception is caught and only a fixed warning is
                    // logged, without the exception itself, so page config can be silently
                    // missing.
                    configManager.initPageConfig();
                } catch (Exception ex) {
                    Log.w(TAG, "初始化IConfigManager 中页面数据-----------------");
                }
            }
        }).start();
    }

    private void registerComponent() {
        mPrivateMethodForAppFactory.registerComponent();
    }

    /**
     * 获取列表数据源
     */
    public IListDataSource getListDataSource(String parentController, String name, String id, int type) {
        // Going through getApplicationContext means this throws IllegalStateException before init.
        IDataSource dataSource = DataSourceUtils.getDataSource(AppFactory.instance().getApplicationContext(), parentController, name, id, type);
        // A source that exists but is not a list source is treated like a missing one: a warning
        // is logged and null is returned.
        if (dataSource != null && dataSource instanceof IListDataSource)
            return (IListDataSource) dataSource;
        else
            Logger.w(TAG, "getListDataSource 通过当前参数没有读取到值");
        return null;
    }

    /**
     * 获取详情数据源
     */
    public IDetailDataSource getDetailDataSource(String parentController, String name, String id, int type) {
        // Mirrors getListDataSource but accepts only detail sources; any other kind yields null
        // plus a warning.
        IDataSource dataSource = DataSourceUtils.getDataSource(AppFactory.instance().getApplicationContext(), parentController, name, id, type);
        if (dataSource != null && dataSource instanceof IDetailDataSource)
            return (IDetailDataSource) dataSource;
        else
            Logger.w(TAG, "getDetailDataSource 通过当前参数没有读取到值");
        return null;
    }

    /**
     * 检查是否为生产环境
     *
     * @return true, if is product
     */
    private boolean isProduct() {
        return mPrivateMethodForAppFactory.isProduct();
    }

    private boolean isEnvProduct() {
        return mPrivateMethodForAppFactory.isEnvProduct();
    }

    private boolean isAwsProduct() {
        return mPrivateMethodForAppFactory.isAwsProduct();
    }

    private void initOrRecoverAppLanguage() {
        mPrivateMethodForAppFactory.initOrRecoverAppLanguage();
    }

    private void initializeCurrentEvn() {
        mPrivateMethodForAppFactory.initializeCurrentEvn();
    }

    /**
     * 获取更新语言之前的语言
     */
    public String getLangBeforeInit(Context context) {
        return mInitialize.getLangBeforeInit(context);
    }

    public void afterLogin(long uid, ILoaderListener listener) {
        mTool.afterLogin(uid, listener);
    }

    /**
     * 注册一个生命周期观察者
     */
    public boolean registerLifeCycleObserver(IActivityLifeCycle mIActivityLifeCycle) {
        return mTool.registerLifeCycleObserver(mIActivityLifeCycle);
    }

    /**
     * 注册一个生命周期观察者
     */
    public boolean registerLifeCycleObserver(IActivityLifeCycle mIActivityLifeCycle, boolean isContainerActivity) {
        return mTool.registerLifeCycleObserver(mIActivityLifeCycle, isContainerActivity);
    }

    /**
     * 注销一个生命周期观察者
     */
    public boolean unRegisterLifeCycleObserver(IActivityLifeCycle mIActivityLifeCycle) {
        return mTool.unRegisterLifeCycleObserver(mIActivityLifeCycle);
    }

    /**
     * 获取App根目录
     *
     * @return the app root sd card dir
     */
    public String getAppRootSdCardDir(Context context) {
        return mContextTypeImp.getAppRootSdCardDir(context);
    }

    /**
     * This throws before init, so the public data-dir helpers that use it fail the same way.
     */
    public Context getApplicationContext() {
        checkConfiguration();
        return mApfConfig.context;
    }

    public String getDataDir(String type) {
        return mTool.getDataDir(type);
    }

    /**
     * 获取公共数据目录
     */
    public String getPublicDataDir() {
        // The public data directory is resolved under the type "public" by ProtocolUtils.
        return ProtocolUtils.getDataDir(getApplicationContext(), "public");
    }

    /**
     * Unlike getApplicationContext, this does not check init and may return null.
     */
    public AppFactoryConfig getApfConfig() {
        return mApfConfig;
    }

    /**
     * Setting a config directly marks the object as initialized for checkConfiguration and
     * isInited, without running the init steps.
     */
    public void setApfConfig(AppFactoryConfig mApfConfig) {
        this.mApfConfig = mApfConfig;
    }

    public void callTask(Context context) {
        mContextTypeImp.callTask(context);
    }

    /**
     * Gets the executor.充当taskexecuter
     *
     * @return the executor
     */
    public Executor getExecutor() {
        // The fast path returns without locking once the executor exists.
        if (mDefaultTaskExecutor != null) {
            return mDefaultTaskExecutor;
        }
        // The second null test under the class lock makes concurrent first calls share one
        // executor.
        synchronized (AppFactory.class) {
            if (mDefaultTaskExecutor == null) {
                // The executor is built by DefaultConfigurationFactory with the arguments 5 and 3
                // and the builder's default task-processing type.
                mDefaultTaskExecutor = DefaultConfigurationFactory.createExecutor(
                        5,
                        3,
                        AppFactoryConfig.Builder.DEFAULT_TASK_PROCESSING_TYPE);
            }
            return mDefaultTaskExecutor;
        }
    }


    /**
     * 获取主进程启动后执行的任务
     *
     * @return the task
     */
    public ArrayList<IRunnableWithContext> getTask() {
        return mTask;
    }

    /**
     * A null task is ignored; the add runs under the class lock, and a duplicate task is added
     * again.
     */
    public void registerTaskAfterMainProcessLaunch(IRunnableWithContext task) {
        if (task != null) {
            synchronized (AppFactory.class) {
                mTask.add(task);
            }
        }
    }

    /**
     * remove deletes only the first matching entry, and a null task is ignored.
     */
    public void unRegisterTaskAfterMainProcessLaunch(IRunnableWithContext task) {
        if (task != null) {
            synchronized (AppFactory.class) {
                mTask.remove(task);
            }
        }
    }

    /**
     * onDestroy calls onDestroy on whatever manager is set here and then clears it.
     */
    public void setProtocolManager(ProtocolManager mProtocolManager) {
        this.mProtocolManager = mProtocolManager;
    }

    /**
     * 获取资源协议
     */
    public IResourceProtocol getProtocol(String path) {
        return mGetType.getProtocol(path);
    }

    /**
     * 获取资源协议
     */
    public IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL type) {
        return mGetType.getProtocol(type);
    }

    public void injectClassToJs(String name, Class<? extends IJsNewInstance> jsClass) {
        mJs.injectClassToJs(name, jsClass);
    }

    public void injectJsModule(IJsModule module) {
        mJs.injectJsModule(module);
    }

    public void invokeJsSDKAsync(SmcContext context, String moduleName, String methodName, JSONObject param, IJsCallBack callBack) {
        InvokeJsMethodUtils.invokeAsync(context, moduleName, methodName, param, callBack);
    }

    public Object invokeJsSDKSync(SmcContext context, String moduleName, String methodName, JSONObject param) {
        return InvokeJsMethodUtils.invokeSync(context, moduleName, methodName, param);
    }

    /**
     * Unlike the two invokeJsSDK methods, this takes no SmcContext and creates a JS instance by
     * name through InvokeJsMethodUtils.
     */
    public IMulInstanceDelegate newInstance(String name, JSONObject param) {
        return InvokeJsMethodUtils.getNewInstance(name, param);
    }

    /**
     * 设置app主语言
     *
     * @return 设置成功true，否则false
     */
    public boolean setAppLanguageType(final Context context, final String language) {
        // The final false argument is passed on to the private helper; the one-argument overload
        // below only stores the value without notifying anything.
        return mPrivateMethodForAppFactory.setAppLanguageType(context, language, false);
    }

    /**
     * The receiver and callbacks are exposed so registration elsewhere uses the same objects that
     * onDestroy later unregisters.
     */
    public HomeBtnReceiver getReceiver() {
        return receiver;
    }

    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return mActivityLifecycleCallbacks;
    }

    /**
     * 注册webview Observer
     */
    public boolean regiesterWebviewObserver(String type, WebviewObserver mWebviewObserver) {
        return mH5.regiesterWebviewObserver(type,mWebviewObserver);
    }

    /**
     * 去除注册
     */
    public boolean unRegiesterWebviewObserver(String type) {
        return mH5.unRegiesterWebviewObserver(type);
    }

    /**
     *	动态注册原生菜单
     */
    public void registerWebViewMenu(IWebViewMenuItem menuItem) {
        mH5.registerWebViewMenu(menuItem);
    }

    public void unRegisterWebViewMenu(String type, String menuItemName){
        mH5.unRegisterWebViewMenu(type, menuItemName);
    }

    public void registerScriptMethod(IJsModule module) {
        mH5.registerScriptMethod(module);
    }

    /**
     * This is null until setIgetAsertsStrategy accepts a strategy, and again after onDestroy.
     */
    public IGetAsertsStrategy getIGetAsertsStrategy() {
        return mIGetAsertsStrategy;
    }

    /**
     * 获取协议管理器
     */
    public ProtocolManager getProtocolManager() {
        return mProtocolManager;
    }

    /**
     * 检查映射表中协议是否存在
     *
     * @return true存在 false不存在
     */
    public boolean existProtocol(String protocol) {
        // Init is checked first, but mProtocolManager is installed separately through
        // setProtocolManager and may still be null here.
        checkConfiguration();

        return mProtocolManager.existProtocol(protocol);
    }

    /**
     * These return the live lists, not copies, so callers see and share any changes.
     */
    public ArrayList<IActivityLifeCycle> getCommonActivityObserverList() {
        return mCommonActivityObserverList;
    }

    public ArrayList<IActivityLifeCycle> getContainerActivityObserverList() {
        return mContainerActivityObserverList;
    }

    public boolean componentExist(String componentName) {
        return mTool.componentExist(componentName);

    }

    public boolean urlAvailable(String url) {
        return mTool.urlAvailable(url);
    }

    /**
     * 从config的json里面获取i18n配置
     */
    public JSONObject getAppSupportedLanguages() {
        // This returns the "i18n" object from the config JSON, or null when there is no config
        // JSON or no such object.
        JSONObject languagesAndLabel = null;
        if (configJsonObject != null) {
            languagesAndLabel = configJsonObject.optJSONObject("i18n");
        }
        return languagesAndLabel;
    }

    public Map<String, RouteBean> getRouteMap() {
        return mRouteMap;
    }

    public void setRouteMap(Map<String, RouteBean> routeMap) {
        this.mRouteMap = routeMap;
    }

    /**
     * A null or empty language falls back to "default"; for example, after setAppLanguageType("")
     * this returns "default".
     */
    public String getAppLanguageType() {
        return TextUtils.isEmpty(mAppLanguageType) ? DEFAULT_APP_LANGUAGE : mAppLanguageType;
    }

    /**
     * This only stores the language; the Context overload above goes through the private helper
     * instead.
     */
    public void setAppLanguageType(String mAppLanguageType) {
        this.mAppLanguageType = mAppLanguageType;
    }

    /**
     * This is null until setPerformanceEventSave has been called.
     */
    public IPerformSave getPerformSave(){
        return mPerformanceEventSave;
    }

    public void setPerformanceEventSave(PerformanceEventSave save){
        mPerformanceEventSave = save;
    }

    public void initializeAppFacAfter(AppFactoryConfig config, long uid) {
        mInitialize.initializeAppFacAfter(config, uid);
    }

    /**
     * The value stays -1 until setUid runs, and onDestroy does not reset it.
     */
    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public AppFactoryEventManger getAppFactoryEventManger() {
        return mAppFactoryEventManger;
    }

    public void setAppFactoryEventManger(AppFactoryEventManger appFactoryEventManger) {
        this.mAppFactoryEventManger = appFactoryEventManger;
    }

    /**
     * Public lookups go through mGetType, while the private getComponentInstance goes through the
     * private helper.
     */
    public ComponentBase getComponent(String component) {
        return mGetType.getComponent(component);
    }

    private ComponentBase getComponentInstance(String serviceName) {
        return mPrivateMethodForAppFactory.getComponentInstance(serviceName);
    }

    /**
     * The caller label is only used for logging; whether the new strategy replaces the current one
     * is decided entirely by ConfigUtils.checkIGetAsertsStrategy.
     */
    public boolean setIgetAsertsStrategy(String callStrategy, IGetAsertsStrategy mIGetAsertsStrategy) {
        Logger.i(TAG, callStrategy + " 触发了设置读取assets文件夹策略");
        // The current strategy and the proposed one are both handed to the check, and the field
        // changes only when it returns true.
        boolean flag = ConfigUtils.checkIGetAsertsStrategy(this.mIGetAsertsStrategy, mIGetAsertsStrategy);
        if (flag) {
            this.mIGetAsertsStrategy = mIGetAsertsStrategy;
        }
        return flag;
    }

    public List<ComponentEntry> getComponentEntries() {
        return componentEntries;
    }

    public void setComponentEntries(List<ComponentEntry> componentEntries) {
        this.componentEntries = componentEntries;
    }

    public IComponentEntryInterface getComponentEntryInterface() {
        return componentEntryInterface;
    }

    /**
     * TagMsg acts as a gate: it must equal "ContainerApplication", and only the first such call
     * takes effect, because later calls are only logged.
     */
    public void setComponentEntryInterface(String TagMsg, IComponentEntryInterface componentEntryInterface) {
        Logger.i(TAG, TagMsg + " 调用了 setComponentEntryInterface");
        // Any other caller, or any repeated call once the interface is set, leaves the stored
        // interface unchanged.
        if ("ContainerApplication".equals(TagMsg) && this.componentEntryInterface == null) {
            this.componentEntryInterface = componentEntryInterface;
        }
    }
}
