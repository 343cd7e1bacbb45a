/*
 * Lazily created single holder for an app key; build and getInstance both create the instance on
 * first use, and destory drops it.
 */
package com.nd.hy.android.elearning.mystudy.config;

/**
 * AppFactory配置
 */
@Deprecated
public class AppFactoryConf {
    private String appKey = "";
    private static AppFactoryConf appFactoryConf;

    private AppFactoryConf() {
    }

    public static AppFactoryConf build() {
        if (appFactoryConf == null) {
            appFactoryConf = new AppFactoryConf();
        }
        return appFactoryConf;
    }

    public static void destory() {
        // After this, the next build or getInstance makes a fresh instance, so any key set earlier
        // is lost and must be set again.
        appFactoryConf = null;
    }

    public static AppFactoryConf getInstance() {
        if (appFactoryConf == null) {
            build();
        }
        return appFactoryConf;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
