package com.nd.smartcan.appfactory.vm;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 页面数据封装
 */
public class PageWrapper {
    private String mClassName;
    private HashMap<String, String> params = null;
    private Intent intent;

    /**
     * 构造函数
     *
     * @param className 页面类名
     * @deprecated use {@link #PageWrapper(String, PageUri)}
     */
    @Deprecated
    public PageWrapper(String className) {
        mClassName = className;
    }

    /**
     * 构造方法
     *
     * @param className 页面类名
     * @param pageUri   页面地址
     */
    public PageWrapper(String className, PageUri pageUri) {
        mClassName = className;
        if (pageUri != null) {
            setParamMap(pageUri.getParam());
        }
    }

    /**
     * 获取页面类名
     *
     * @return 页面类名
     */
    public final String getClassName() {
        return mClassName;
    }

    /**
     * 获取{@link Intent}
     *
     * @return {@link Intent}
     */
    public Intent getIntent() {
        // This returns only what setIntent stored, and may be null.
        if (intent == null) {
        }
        return intent;
    }

    /**
     * 根据{@link Context}构造{@link Intent},并赋值数据
     *
     * @param context {@link Context}
     * @return {@link Intent}
     */
    public Intent getIntent(Context context) {
        // Builds a new Intent on each call and copies every parameter in as a String extra; this
        // does not use the Intent set through setIntent.
        if (context == null || mClassName == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, mClassName);
        if (params == null || params.isEmpty()) {
            return intent;
        }
        Set<String> iterator = params.keySet();
        for (String key : iterator) {
            String value = params.get(key);
            intent.putExtra(key, value);
        }

        return intent;
    }

    /**
     * 获取参数
     *
     * @param key 参数key
     * @return 参数值
     */
    public final String getParam(String key) {
        return params == null ? null : params.get(key);
    }

    /**
     * 获取参数
     *
     * @return Map类型参数
     */
    public final HashMap<String, String> getParam() {
        return params;
    }

    /**
     * 设置{@link Intent}
     *
     * @param intent {@link Intent}
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 设置参数
     *
     * @param key   参数key
     * @param value 参数值
     */
    public final void setParam(String key, String value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, value);
    }

    /**
     * 设置参数Map
     *
     * @param params Map类型参数
     */
    public final void setParam(HashMap<String, String> params) {
        setParamMap(params);
    }

    /**
     * After this call the map is always non-null, even when the argument is null; new entries
     * overwrite existing ones with the same key.
     */
    public final void setParamMap(Map<String, String> params) {
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        if (params != null) {
            this.params.putAll(params);
        }
    }

}
