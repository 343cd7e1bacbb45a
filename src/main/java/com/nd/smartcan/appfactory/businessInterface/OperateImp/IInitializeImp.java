/*
 * Initialises the app framework once. init rejects a null config and returns early if the
 * framework is already inited. It then calls AppFactory's buildBefore, the core build,
 * AppFactory's buildAfter and initializeAppFacAfter, in that order. The core build runs through
 * AppFactory.nativeBuild. When that throws UnsatisfiedLinkError, the same steps run in Java by
 * calling private AppFactory methods through reflection. getLangBeforeInit stands apart and
 * resolves the language name before init has loaded anything.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollectionHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.appfactory.businessInterface.Operate.IInitialize;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceEventSave;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 初始化工作的实现类: builds the framework in the order the native nativeBuild drove it.
 */
public class IInitializeImp implements IInitialize {
    private static final String TAG = "IInitializeImp";

    public IInitializeImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(AppFactoryConfig config) {
        init(config, null);
    }

    @Override
    public void init(AppFactoryConfig config, List<ComponentEntry> width) {
        if (config == null) {
            throw new IllegalArgumentException(AppFactory.ERROR_INIT_CONFIG_WITH_NULL);
        }
        AppFactory appFactory = AppFactory.instance();
        // A second init only logs a warning and returns, so a config passed later is ignored.
        if (appFactory.isInited()) {
            Logger.w(TAG, AppFactory.WARNING_RE_INIT_CONFIG);
            return;
        }
        long startTime = System.currentTimeMillis();
        Logger.i(TAG, AppFactory.LOG_INIT_CONFIG);
        // A non-null list is handed over before any build step reads getComponentEntries; a null
        // one leaves AppFactory's entries untouched.
        if (width != null) {
            appFactory.componentEntriesNotNull(width);
        }
        appFactory.buildBefore(config);
        boolean built = false;
        try {
            // Only UnsatisfiedLinkError, meaning no native implementation is loaded, triggers the
            // Java build; any other error from nativeBuild stops init before buildAfter.
            built = AppFactory.nativeBuild(config.context, appFactory);
        } catch (UnsatisfiedLinkError e) {
            Logger.w(TAG, "apfSecurity not loaded, building in java");
            // The steps must keep this order, and the config step receives the component entries
            // set above. A failing step throws IllegalStateException, so the later steps are
            // skipped.
            invoke(appFactory, "initializeCurrentEvn");
            invoke(appFactory, "initOrRecoverAppLanguage");
            invoke(appFactory, "initializeResource");
            invoke(appFactory, "initializeConfig", config, appFactory.getComponentEntries());
            invoke(appFactory, "initializeProtocol");
            invoke(appFactory, "initializeEventManeger");
            invoke(appFactory, "registerComponent");
            LightAppFactory.init(config.context);
            built = true;
        }
        Logger.i(TAG, "build result " + built);
        appFactory.buildAfter(config);
        appFactory.initializeAppFacAfter(config, startTime);
    }

    @Override
    public void buildBefore(AppFactoryConfig config) {
        AppFactory appFactory = AppFactory.instance();
        appFactory.setApfConfig(config);
        Locale locale = config.context.getResources().getConfiguration().locale;
        appFactory.setLang(locale.getLanguage());
        appFactory.setCountry(locale.getCountry());
        ((Application) config.context.getApplicationContext())
                .registerActivityLifecycleCallbacks(appFactory.getActivityLifecycleCallbacks());
        config.context.registerReceiver(appFactory.getReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // the user's skin, which every skinned page inflates through
        Skin.init(config.context, new DynamicSkinConfig(config.context));
        // the start-up timings traced under "appFactoryPerformance", kept for the benchmark page
        PerformanceEventSave performanceEventSave = new PerformanceEventSave(config.context);
        appFactory.setPerformanceEventSave(performanceEventSave);
        DataCollectionHandler.addEventSave(ProtocolConstant.TRACE_TAG_PER, performanceEventSave);
    }

    @Override
    public void buildAfter(AppFactoryConfig config) {
        AppFactory appFactory = AppFactory.instance();
        ProtocolManager protocolManager = appFactory.getProtocolManager();
        // Without a protocol manager the protocol setup is skipped, but the initial task countdown
        // still starts.
        if (protocolManager != null) {
            protocolManager.initialize(appFactory.getComponentEntries(), appFactory.getConfigJsonObject());
            protocolManager.afterBuild(appFactory.getComponentEntries());
        }
        appFactory.startInitialTaskCountdown();
    }

    @Override
    public void initializeAppFacAfter(AppFactoryConfig config, long startTime) {
        // The cost is the wall time since startTime; a start at 1000 ms and a log at 1250 ms gives
        // "cost 250ms".
        Logger.i(TAG, AppFactory.LOG_INIT_CONFIG_END + " cost " + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public String getLangBeforeInit(Context ctx) {
        AppFactory appFactory = AppFactory.instance();
        // the language rules read config.json and the system locale, neither is loaded before init
        if (appFactory.getConfigJsonObject() == null) {
            // The file is the assets root from ProtocolUtils plus app/config.json. It is read only
            // while AppFactory holds no config JSON, so a loaded config is never replaced.
            String strConfig = JsonFileUtils.getJosnFromFile(ctx, ProtocolUtils.getAssertAppFactoryRoot() + "app" + File.separator + "config.json");
            if (!TextUtils.isEmpty(strConfig)) {
                try {
                    // The text is trimmed before parsing. Malformed JSON is only logged, which
                    // leaves the config JSON unset, and the language is still resolved below.
                    appFactory.setConfigJsonObject(new JSONObject(strConfig.trim()));
                } catch (Exception e) {
                    Logger.w(TAG, "config.json error " + e.getMessage());
                }
            }
        }
        // The locale comes from ctx, since this can run before any config is stored.
        Locale locale = ctx.getResources().getConfiguration().locale;
        appFactory.setLang(locale.getLanguage());
        appFactory.setCountry(locale.getCountry());
        // A saved "local_config" value wins; a null or empty one falls back to
        // AppFactory.DEFAULT_APP_LANGUAGE, and ConfigUtils then maps the result to an enabled
        // language name.
        String env = new SharedPreferencesUtil(ctx).getString("local_config");
        if (TextUtils.isEmpty(env)) {
            env = AppFactory.DEFAULT_APP_LANGUAGE;
        }
        return ConfigUtils.getEnableLanguageName(env);
    }

    /**
     * The build steps are private to AppFactory, they were meant to be called from native code.
     */
    private static void invoke(AppFactory appFactory, String name, Object... args) {
        // Methods are matched by name and parameter count only. When several match, the last one
        // listed by getDeclaredMethods is used, and that order is not fixed.
        try {
            Method method = null;
            for (Method m : AppFactory.class.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    method = m;
                }
            }
            // When nothing matches, method is still null and this throws NullPointerException,
            // which the catch turns into IllegalStateException like any other failure.
            method.setAccessible(true);
            // An exception thrown inside the step arrives wrapped in InvocationTargetException. It
            // is then wrapped again, with the step name as the message.
            method.invoke(appFactory, args);
        } catch (Exception e) {
            Logger.e(TAG, name + " error " + e);
            throw new IllegalStateException(name, e);
        }
    }
}
