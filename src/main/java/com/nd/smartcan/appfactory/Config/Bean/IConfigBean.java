/*
 * Gives read access to a config entry's properties by key or by group and index, as strings,
 * booleans, ints, maps or PageUri values, and changes a single property through setProperty.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

/**
 * Read access to the configured properties of a component, page, service, widget or data source.
 */
public interface IConfigBean {
    /**
     * Deprecated; getAllSinglePropertyWithObject also returns all single properties, but with
     * Object values instead of String.
     */
    @Deprecated
    HashMap<String, String> getAllSingleProperty();

    Map<String, Object> getAllSinglePropertyWithObject();

    String getConfigId();

    int getDrawableId(Context context, String drawblaeName);

    int getGroupItemCount(String strGroup);

    String getGroupProperty(String strGroup, String strKey);

    String getProperty(String strGroup, int nIndex, String strKey);

    String getProperty(String strKey, String strDefault);

    boolean getPropertyBool(String key, boolean bDefaultValue);

    int getPropertyInt(String key, int nDefaultValue);

    Map<String, Object> getPropertyMap(String strGroup, int nIndex, String strKey);

    PageUri getPropertyPageUri(String strKey, PageUri defValue);

    void setProperty(String key, String value);

    String toJsString();
}
