/*
 * Holds this module's recommendation host and item jump link in one lazily created instance shared
 * across the process. init runs ClientApiManager.init() before resolving the host. setPlatform
 * looks the host up in the framework's server config first, then in the app's service
 * configuration with a built-in default. DataClientModule reads its base URL from here.
 */
package com.nd.sdp.ele.act.config;

import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.ele.act.service.init.ClientApiManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 模块配置项
 */
public class EleActConfig {

    private static EleActConfig sInstance = null;

    private String hostUrl;
    private String jumpData;


    /**
     * The null check is repeated inside the lock so that threads racing on the first call still
     * share one instance.
     */
    public static EleActConfig getInstance(){
        if (sInstance == null ) {
            synchronized (EleActConfig.class) {
                if (sInstance == null ){
                    sInstance = new EleActConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取推荐接口的host地址
     */
    public String getHostUrl() {
        return hostUrl;
    }
    /**
     * 获取每个item点击后跳转的link地址
     */
    public String getJumpData() {
        return jumpData;
    }



    /**
     * 初始化
     * @param platform 服务平台代码
     */
    public void init (String platform){
        ClientApiManager.init();
        setPlatform(platform);
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
    /**
     * 设置每个item点击后跳转的link地址
     */
    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }
    /**
     * 设置服务平台
     * @param platform 服务平台代码
     */
    public void setPlatform( String platform) {
        // Overwrites any value set through setHostUrl; TextUtils.isEmpty treats null and "" alike,
        // so either one sends the lookup on to the "erecommend_host" property.
        hostUrl = EleConfigPropertyUtils.getServerHost(platform, "erecommend", "host");
        if (TextUtils.isEmpty(hostUrl)) {
            hostUrl = AppFactory
                   .instance()
                   .getConfigManager()
                   .getServiceBean(platform)
                   .getProperty("erecommend_host","http://recommend-gateway.example");
        }
    }

}
