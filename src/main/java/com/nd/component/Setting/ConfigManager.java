/*
 * Loads the settings screen configuration from the asset JSON file into a ConfigInfo held by a
 * lazily created singleton. Callers must run init() before getConfigInfo(), which returns null
 * until a parse succeeds; a failed parse only logs and keeps whatever was loaded before.
 */
package com.nd.component.Setting;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;

/** 
 * 配置管理器
 * 读取配置文件app_factory/zh-CN/config/setting.json
 * 
 */
public class ConfigManager {
    private static volatile ConfigManager mManager;
    private ConfigInfo mConfigInfo;
    
    public static ConfigManager getInstance() {
        // Creation happens under a lock, so concurrent first calls end up sharing one instance.
        synchronized (SettingManager.class) {
            if (mManager == null) {
                mManager = new ConfigManager();
            }
        }
        return mManager;
    }
    
    public ConfigInfo getConfigInfo() {
        return mConfigInfo;
    }

    public boolean init() {
        boolean bResult = false;
        String content = JsonFileUtils.getJosnFromFile(AppFactory.instance().getApplicationContext(), "app_factory/zh-CN/config/setting.json");
        try {
            // Null content is passed on untrimmed. bResult becomes true only if mapping into
            // ConfigInfo does not throw.
            mConfigInfo = JsonUtils.json2pojo(content != null ? content.trim() : content, ConfigInfo.class);
            bResult = true;
        } catch (Exception e) {
            LogHandler.e("Appfactory", "读取 app_factory/config/setting.json 失败，请检查文件是否存在并且符合json语法" + e.getMessage());
        }
        return bResult;
    }
    
    public static class ConfigInfo {
        public String type;
        public ConfigProperty properties;
        public List<ConfigSettingItem> items;
    }
}
