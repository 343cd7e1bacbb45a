/*
 * Wraps a page URL string. Its query parameters are parsed once, at construction, into a map;
 * every other part (page name, seq, plugin, protocol, stripped forms) is derived by ProtocolUtils
 * from the stored URL on each call. setParam adds to the map without touching the URL, so getParam
 * can hold entries that getPageUrl does not show.
 */
package com.nd.smartcan.appfactory.vm;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面传递数据的类
 */
public class PageUri {

    private String mUrl;
    /**
     * Stays null until a non-empty map is merged in, so getParam can return null.
     */
    private Map<String, String> paramMap;

    public PageUri(String url) {
        mUrl = url;
        // If the URL yields no parameters, the map is left null.
        setParam(ProtocolUtils.parseParam(mUrl));
    }

    /**
     * 获取当前的页面名称
     *
     * @return 当前的页面名称, 如果未找到, 则返回null
     */
    public final String getPageName() {
        return ProtocolUtils.parsePageName(mUrl);
    }

    /**
     * @return PageSeq
     */
    public final String getPageSeq() {
        return ProtocolUtils.parsePageSeq(mUrl);
    }

    /**
     * 获取url地址
     *
     * @return
     */
    public final String getPageUrl() {
        return mUrl;
    }

    /**
     * 返回参数Map
     *
     * @return
     */
    public final Map<String, String> getParam() {
        return paramMap;
    }

    /**
     * 根据参数key获取值 in url
     *
     * @param key 参数key
     * @return 参数值
     */
    public final String getParamHaveURLDecoder(String key) {
        // An empty key or no parameter map gives null; otherwise the stored value is passed
        // through ProtocolUtils.URLDecoder.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (paramMap == null) {
            return null;
        }
        return ProtocolUtils.URLDecoder(paramMap.get(key));
    }

    /**
     * 获取当前的插件名称
     *
     * @return 当前的插件名称, 如果未找到, 则返回null
     */
    public final String getPlugin() {
        return ProtocolUtils.parsePlugin(mUrl);
    }

    /**
     * 获取当前的Protocol
     *
     * @return 当前的Protocol, 如果未找到, 则返回null
     */
    public final String getProtocol() {
        return ProtocolUtils.parseProtocol(mUrl);
    }

    /**
     * 获取URI对象
     *
     * @return
     */
    public URI getURI() {
        // Empty or unparseable URLs become an unchecked IllegalArgumentException, so callers need
        // no URISyntaxException handling.
        if (TextUtils.isEmpty(mUrl)) {
            throw new IllegalArgumentException("uri is empty:" + mUrl);
        }
        URI uri;
        try {
            uri = new URI(mUrl);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("uri is invalid:" + mUrl);
        }
        return uri;
    }

    /**
     * 去掉seq参数后的Url
     *
     * @return urlString
     */
    public final String getUrlWithOutSeqParam() {
        return ProtocolUtils.parseUrlWithoutSeqParam(mUrl);
    }

    /**
     * 去掉协议后的url
     */
    public final String getUrlWithourProtocal() {
        // Delegates to getUrlWithoutProtocal, so both spellings give the same result.
        return getUrlWithoutProtocal();
    }

    /**
     * 去掉协议后的url
     */
    public final String getUrlWithoutProtocal() {
        return ProtocolUtils.parseUrlWithoutProtocal(mUrl);
    }

    /**
     * 判断入参的PageUri 和当前PageUri是否相等
     *
     * @return boolean
     */
    public final boolean isEqualTo(PageUri pageUri) {
        // Compares the raw URL strings exactly. An argument without a URL is never equal, and a
        // non-null URL never equals this one when mUrl is null.
        return (pageUri != null && pageUri.getPageUrl() != null)
                && pageUri.getPageUrl().equals(mUrl);
    }

    /**
     * 检查uri格式是否规范
     *
     * @return 合法, true, 否则, false
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(mUrl) && (mUrl.startsWith("cmp") || mUrl.startsWith("http")
                || mUrl.startsWith("https") || mUrl.startsWith("react") || mUrl.startsWith("online")
                || mUrl.startsWith("local"));
    }

    /**
     * 开放url参数，给上层进行增减 不修改url的值
     *
     * @param param 参数
     */
    public final void setParam(Map<String, String> param) {
        // New entries overwrite existing keys; a null or empty argument changes nothing and
        // creates no map.
        if (param != null && !param.isEmpty()) {
            if (paramMap == null) {
                paramMap = new HashMap<String, String>();
            }
            paramMap.putAll(param);
        }
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
