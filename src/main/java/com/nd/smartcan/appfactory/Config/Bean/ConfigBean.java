/*
 * Wraps one component's property map and config id and answers typed reads, handing nested and
 * grouped lookups to ConfigUtils together with the config id. The bool, int and page-URI getters
 * all go through getProperty(key, default), so they share its rule that only non-empty String
 * values count. The constructor keeps the given map by reference, and setProperty writes into that
 * same map, so anyone else holding it sees the writes.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.Map;

final public class ConfigBean implements IConfigBean {
    /**
     * Never null after construction, so the getters and setProperty use it without null checks.
     */
    private Map<String, Object> propertyData = null;
    private String mConfigId = null;//组件对应的configId,用于获取配置数据

    public ConfigBean(String configId, Map<String, Object> map) {
        mConfigId = configId;
        propertyData = map;
        if (propertyData == null) {
            propertyData = new HashMap<String, Object>();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Deprecated
    @Override
    public HashMap<String, String> getAllSingleProperty() {
        return ConfigUtils.getAllSinglePro(propertyData);
    }


    @Deprecated
    @Override
    public Map<String, Object> getAllSinglePropertyWithObject() {
        return ConfigUtils.getAllSingleProWithObject(propertyData);
    }

    @Override
    public String getConfigId() {
        return mConfigId;
    }

    @Override
    public int getDrawableId(Context context, String drawblaeName) {
        return ProtocolUtils.getDrawableId(context, drawblaeName);
    }

    @Override
    public int getGroupItemCount(String strGroup) {
        return ConfigUtils.getGroupItemCount(propertyData, strGroup, mConfigId);
    }

    @Override
    public String getGroupProperty(String strGroup, String strKey) {
        return getProperty(strGroup, 0, strKey);
    }

    @Nullable
    @Override
    public String getProperty(String strGroup, int nIndex, String strKey) {
        Object property = ConfigUtils.getPropertyObject(propertyData, strGroup, nIndex, strKey, mConfigId);
        // A missing value comes back as an empty string, not null.
        return property!=null?property.toString():"";
    }

    @Override
    public String getProperty(String strKey, String strDefault) {
        String strValue = strDefault;

        if (!ConfigUtils.isProEmpty(propertyData, strKey, mConfigId)) {
            Object oValue = propertyData.get(strKey);
            // Only a non-empty String replaces the default: an Integer 5 or a Boolean true stored
            // under the key is ignored, and strDefault is returned.
            if (oValue != null && (oValue instanceof String) && !TextUtils.isEmpty(oValue.toString())) {

                strValue = oValue.toString();
            }
        }

        return strValue;
    }

    @Override
    public boolean getPropertyBool(String key, boolean bDefaultValue) {

        String strValue = getProperty(key, "" + bDefaultValue);

        if (strValue != null) {
            strValue = strValue.trim();
        }

        // Boolean.valueOf ignores case and never throws. " TRUE " trims to "TRUE" and gives true,
        // but any other text, such as "yes" or "1", gives false rather than bDefaultValue.
        boolean bRet = Boolean.valueOf(strValue);

        return bRet;
    }

    @Override
    public int getPropertyInt(String key, int nDefaultValue) {
        String strValue = getProperty(key, "" + nDefaultValue);

        int nRet = nDefaultValue;

        // A stored "12" gives 12. A stored "abc" throws NumberFormatException, which is logged and
        // leaves nDefaultValue. Because getProperty falls back to the default's string form,
        // strValue is never null here.
        try {
            nRet = Integer.valueOf(strValue);
        } catch (NumberFormatException ex) {
            LogHandler.w("ComponentConfigBean", "getPropertyInt error key=" + key + " " + ex.getMessage());
        }

        return nRet;
    }

    @Override
    public Map<String, Object> getPropertyMap(String strGroup, int nIndex, String strKey) {
        Map<String, Object> mapRet = null;
        Object property = ConfigUtils.getPropertyObject(propertyData, strGroup, nIndex, strKey, mConfigId);
        if (property != null && (property instanceof Map)) {
            mapRet = (Map<String, Object>) property;
        }

        return mapRet;

    }

    @Override
    public PageUri getPropertyPageUri(String strKey, PageUri defValue) {
        PageUri uriRet = defValue;

        // A null default makes getProperty return null when no usable string is stored, which is
        // how this method knows to keep defValue.
        String strValue = getProperty(strKey, null);

        if (strValue != null) {
            uriRet = new PageUri(strValue);
        }

        return uriRet;
    }

    @Override
    public void setProperty(String key, String value) {
        // Logged even when the key is empty and nothing is stored; stored values are Strings, so
        // the String-based getters read them back.
        LogHandler.w("IConfigBean", "setProperty  " + key + "=" + value);
        // 只临时放一个
        if (!TextUtils.isEmpty(key))
            propertyData.put(key, value);
    }

    @Override
    public String toJsString() {
        return ConfigUtils.toJsonString(propertyData, "{}");
    }
}
