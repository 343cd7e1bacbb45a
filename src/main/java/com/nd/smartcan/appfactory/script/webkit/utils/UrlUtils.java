/*
 * Splits component-style URLs into host, port, path and query-plus-fragment. Each getter first
 * rewrites a leading cmp, local or online to file, so that java.net.URL, which rejects unknown
 * protocols, can parse them. Each getter returns an empty string or -1 for null input, and on a
 * parse failure it logs the error and returns the same fallback instead of throwing.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Ulr解析工具类
 * 
 */
public class UrlUtils {

    private static final String TAG = "UrlUtils";
    /**
     * Equals the -1 that URL.getPort returns when no port is given; getUrlHostPortPath compares
     * against it, and the field is assignable, so changing it changes which ports that method
     * omits.
     */
    public static int DEFAULT_PORT = -1;
    public static final String QUERY_SEPARATOR = "?";
    public static final String HASH_TAG = "#";

    public UrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取分解URL之后的Host
     * 
     * @param westUrl 组装URL
     * @return host
     */
    public static String getUrlHost(String westUrl) {
        String host = "";
        if (westUrl != null) {
            String urlPerfix = replaceProtocolHeader(westUrl);
            try {
                host = new URL(urlPerfix).getHost();
                if (ProtocolUtils.isEmpty(host)) {
                    host = "";
                }
            } catch (MalformedURLException e) {
                Logger.e(TAG, "getUrlHost 解析出错：" + urlPerfix + e.getMessage());
                host = "";
            }
        }
        return host;
    }

    /**
     * 获得host+port+path
     * 
     * @param url 待解析的url
     * @return host+port+path，host或path为空时返回null
     */
    public static String getUrlHostPortPath(String url) {
        String host = getUrlHost(url);
        int port = getUrlPort(url);
        String path = getUrlPath(url);
        if (!ProtocolUtils.isEmpty(host) && !ProtocolUtils.isEmpty(path)) {
            // The port is added only when explicit, e.g. demo with /a.html gives demo/a.html, and
            // with port 8080 gives demo:8080/a.html; no scheme, query or fragment appears.
            return port == DEFAULT_PORT ? host + path : host + ":" + port + path;
        }
        return null;
    }

    /**
     * 解析URL获取参数和锚点
     * 
     * @param url 待解析的url
     * @return 形如?name1=value1&name2=value2#ref的字符串
     */
    public static String getUrlParam(String url) {
        String param = "";
        if (url != null) {
            String westUrl = replaceProtocolHeader(url);
            try {
                URL urlParse = new URL(westUrl);

                // 取出参数和锚点
                String query = urlParse.getQuery();
                String ref = urlParse.getRef();
                if (null == query) {
                    // Four cases: neither part gives an empty string, fragment only gives #ref,
                    // query only gives ?query, and both give ?query#ref.
                    param = null == ref ? "" : HASH_TAG + ref;
                } else {
                    param = null == ref ? QUERY_SEPARATOR + query : QUERY_SEPARATOR + query + HASH_TAG + ref;
                }
            } catch (MalformedURLException e) {
                Logger.e(TAG, "getUrlParam 解析出错：" + westUrl + e.getMessage());
                param = "";
            }
        }
        return param;
    }

    /**
     * 解析URL获取path
     * 
     * @param url 参数串，例如:scheme://[userinfo@]host/path[?query][#fragment]
     * @return 解析结果
     */
    public static String getUrlPath(String url) {
        String path = "";
        if (url != null) {
            String urlPerfix = replaceProtocolHeader(url);
            try {
                path = new URL(urlPerfix).getPath();
                if (ProtocolUtils.isEmpty(path)) {
                    path = "";
                }
            } catch (MalformedURLException e) {
                Logger.e(TAG, "getUrlPort 解析出错：" + urlPerfix + e.getMessage());
                path = "";
            }

        }
        return path;
    }

    /**
     * 获取port
     * 
     * @param hostUrl 主机Url
     * @return port
     */
    public static int getUrlPort(String hostUrl) {
        int port = DEFAULT_PORT;
        if (hostUrl != null) {
            String urlPerfix = replaceProtocolHeader(hostUrl);
            try {
                URL westUrl = new URL(urlPerfix);
                // Also -1 when the URL names no port.
                port = westUrl.getPort();
            } catch (MalformedURLException e) {
                Logger.e(TAG, "getUrlPort 解析出错：" + urlPerfix + e.getMessage());
            }
        }
        return port;
    }

    /**
     * 把cmp、local、online协议头替换为file协议头
     * 
     * @param westUrl westUrl
     * @return 替换后的地址
     */
    public static String replaceProtocolHeader(String westUrl) {
        String httpUrl = westUrl;
        // The input must not be null. The test is a plain prefix without ://, so a string such as
        // localhost:8080 is rewritten as well; replaceFirst changes only the first match, which
        // here is the prefix.
        if (westUrl.startsWith("cmp")) {
            httpUrl = westUrl.replaceFirst("cmp", "file");
        }
        if (westUrl.startsWith("local")) {
            httpUrl = westUrl.replaceFirst("local", "file");
        }
        if (westUrl.startsWith("online")) {
            httpUrl = westUrl.replaceFirst("online", "file");
        }
        return httpUrl;
    }
}
