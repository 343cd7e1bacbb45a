/*
 * Bootstraps the framework's shared services when the application starts. The constructor times
 * initialisation. It binds the application context first, then optionally loads global HTTP and
 * option config, sets the default user agent, and initialises the data layer and ORM on the
 * calling thread. The cache database, log4j configuration and the logger strategy switch run on a
 * background thread that is started last, so log calls made before it finishes use whatever Logger
 * strategy was set before. The static methods forward send-interceptor calls to the
 * SecurityDelegate singleton, and release tears down data-layer and ORM resources.
 */
package com.nd.smartcan.frame;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceOption;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.core.security.SendInterceptor;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.log.ConfigureLog4J;
import com.nd.smartcan.frame.log.LoggerStrategyLog4J;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.DataLayerAdapter;
import com.nd.smartcan.frame.util.GlobalOptions;

/**
 * The Class AppDelegate.
 */
public final class AppDelegate {
    /**
     * Constructor 重载.
     *
     * @param app the app
     */
    public AppDelegate(Application app) {
        // Passes enableConfig as true, so the global config files are loaded by default.
        this(app, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructor 重载.
     *
     * @param app the app
     * @param enableConfig the enable config
     */
    public AppDelegate(Application app, boolean enableConfig) {
        // The elapsed time stored below covers only the synchronous part, because the background
        // thread is started and not waited for.
        final long startTime = System.currentTimeMillis();
        initialzie(app,enableConfig);
        AppContextUtils.setMafInitMilTime(System.currentTimeMillis() - startTime);
    }

    /**
     * Method initialzie 初始化.
     *
     * @param app the app
     * @param enableConfig the enable config
     */
    private void initialzie(final Application app, boolean enableConfig) {
        // Separate timer so the end-of-init log line can report its own duration.
        long startTime = System.currentTimeMillis();
        Logger.i(getClass(), "初始化AppDelegate ------------------begin-----------------------");
        // 第一个是绑定Context
        AppContextUtils.init(app);
        // Config loading runs after AppContextUtils.init, so the loaders run with the context
        // already bound.
        if (enableConfig) {
            // 加载全局配置
            GlobalHttpConfig.loadGlobalConfig();
            GlobalOptions.loadGlobalConfig();
            // The flag is read from GlobalOptions, so it only has a value when enableConfig is
            // true.
            String key = "enable_dns_converter";
            String dnsEnable = GlobalOptions.getConfig(key);
            // Only "true" in any case enables the converter; null or any other value such as "yes"
            // leaves the converter setting as it was rather than turning it off.
            if (null != dnsEnable && dnsEnable.equalsIgnoreCase("true")) {
                ClientResourceOption.enableNetworkConverter(true);
            }
        }
        // 设置全局的userAgent
        ClientResource.setDefaultUserAgent(ClientResourceUtils.getMafUserAgent(app));
        // 初始化数据层
        DataLayerAdapter.init(app);
        // ORM is initialised here, and registerOrmClass forwards to the same OrmHandler.
        OrmHandler.initialize(app);
        // Runs the slower setup off the calling thread; nothing joins it, so the constructor can
        // return before logging is configured.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Called only for its side effect; the returned instance is discarded.
                CacheProxyDb.instance();
                // log4j配置 ###
                ConfigureLog4J.getInstance().init(app.getApplicationContext());
                ConfigureLog4J.getInstance().configure();
                Logger.setStrategy(new LoggerStrategyLog4J());
            }
        }).start();
        // The reported duration excludes the background thread's work.
        Logger.i(getClass(), "结束初始化，初始化AppDelegate 用{"
                + (System.currentTimeMillis() - startTime) + "}毫秒");
    }

    /**
     * Method registerSendInterceptor 注册消息发送拦截器 .
     *
     * @param key       动态注册的key值，应避免与其他模块重复，影响正常拦截
     * @param interceptor SendInterceptor
     */
    public static void registerSendInterceptor(String key, SendInterceptor interceptor) {
        // Static, so interceptors can be registered without an AppDelegate instance; the key is
        // what the status and unregister calls use.
        SecurityDelegate.getInstance().registerSendInterceptor(key, interceptor);
    }

    /**
     * Method registerSendInterceptorStatus. 消息拦截器生效状态
     *
     * @param key    动态注册的key值，用于动态开关的控制
     * @param status true有效，false无效
     */
    public static void registerSendInterceptorStatus(String key, boolean status) {
        SecurityDelegate.getInstance().registerSendInterceptorStatus(key, status);
    }

    /**
     * Method unregisterSendInterceptor 注销消息发送拦截器.
     *
     * @param key 动态注册的key值，用于动态开关的控制
     */
    public static void unregisterSendInterceptor(String key) {
        SecurityDelegate.getInstance().unregisterSendInterceptor(key);
    }

    /**
     * Method unregisterSendInterceptorStatus.
     * @param key 动态注册的key值
     */
    public static void unregisterSendInterceptorStatus(String key) {
        SecurityDelegate.getInstance().unregisterSendInterceptorStatus(key);
    }

    /**
     * Method registerOrmClass 注册ORM内的ORMClass.
     *
     * @param cls the cls
     */
    public void registerOrmClass(Class<?> cls) {
        // Instance method that only forwards to the static OrmHandler.
        OrmHandler.registerOrmClass(cls);
    }

    /**
     * Method release. Application结束时做回收操作
     */
    public void release() {
        // The steps run in order: data layer, then ORM, then all ORM resources. An exception in
        // any step skips the remaining steps and is only logged as a warning.
        try {
            DataLayerAdapter.release();
            OrmHandler.releaseResource();
            OrmHandler.releaseResourceAll();
        } catch (Exception e) {
            LogHandler.w("AppDelegate", "退出的时候异常，不影响使用 " + e.getMessage());
        }
    }
}
