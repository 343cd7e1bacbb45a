/*
 * Keeps one shared app key string in a lazily created static instance whose key starts out empty.
 * build and getInstance both create that instance on first use and then return the same one, while
 * destory drops it so the next call starts again with an empty key.
 */
package com.nd.hy.ele.android.search.config;

import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public class AppFactoryConf {

    private static AppFactoryConf appFactoryConf;
    private String appKey;


    private AppFactoryConf() {
        appKey = "";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppFactoryConf build() {
        if (appFactoryConf == null) {
            appFactoryConf = new AppFactoryConf();
        }
        return appFactoryConf;
    }


    public static void destory() {
        appFactoryConf = null;
    }

    public static AppFactoryConf getInstance() {
        if (appFactoryConf == null) {
            AppFactoryConf.build();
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
