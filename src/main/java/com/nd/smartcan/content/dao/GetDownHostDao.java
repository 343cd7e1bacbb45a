/*
 * Fetches the content service's host description and probes download domains over HTTP. getHost
 * sends a GET to the configured ContentBaseUrl plus "hosts" and maps a non-empty JSON body onto
 * Host with Json2Std's object mapper. isHttpOk normalises a domain and counts it as reachable when
 * a GET to it completes without an exception. Both go through the private get, which uses the
 * instance's single NetworkClientOkImpl.
 */
package com.nd.smartcan.content.dao;

import android.text.TextUtils;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Host;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * GetDownHost服务器交互
 */
public class GetDownHostDao {

    /** TAG */
    private final static String TAG = "GetDownHostDao";
    /** 网络操作组件 */
    private NetworkClient networkClient = new NetworkClientOkImpl();

    public GetDownHostDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get请求
     * 
     * @param strUrl url
     * @return 返回
     * @throws PerformException Exception
     */
    private String get(final String strUrl) throws PerformException {
        // Builds a bare request with no headers or body; a network failure propagates as
        // PerformException, and the response stream is read fully into a String.
        NetworkRequest request = new NetworkRequest();
        request.resetUrl(strUrl);
        // 0 表示 GET 请求
        request.method(0);
        return ClientResourceUtils.readFromInputStream(networkClient.performRequest(request));
    }

    /**
     * 从网络获取GetDownHost对象
     * 
     * @return GetDownHost对象
     */
    public final Host getHost() {
        Logger.i(TAG, "get host ==============");
        String str = null;
        Host result = null;
        // Returns null both for an empty response and for any failure, including network errors
        // and JSON that does not fit Host; failures are only logged, with the URL rebuilt for the
        // message.
        try {
            str = get(getResourceUri());
            Logger.i(TAG, "get host, str=" + str);
            if (!TextUtils.isEmpty(str)) {
                result = Json2Std.getObectMapper().readValue(str, Host.class);
            }

        } catch (Exception ex) {
            Logger.e(TAG, "getHost出现异常,url:" + getResourceUri() + ",message:" + ex.getMessage());
        }
        return result;
    }

    /**
     * @return String
     */
    protected String getResourceUri() {
        // The configured value is used as is with "hosts" appended and no separator added;
        // subclasses may override this to point elsewhere.
        return GlobalHttpConfig.getArgument("ContentBaseUrl") + "hosts";
    }

    /**
     * 验证下载域名是否可访问
     * 
     * @param strUrl 域名
     * @return 是否可访问
     */
    public boolean isHttpOk(String strUrl) {
        // Calibration is on, so a bare domain is turned into a full http URL first.
        return isHttpOk(strUrl, true);
    }
    

    /**
     * 验证下载域名是否可访问
     * @param strUrl 请求连接
     * @param needCalibration 是否需要校正
     * @return 可用状态
     */
    public boolean isHttpOk(String strUrl, boolean needCalibration) {
        boolean result = false;
        // An empty or null URL returns false without sending any request.
        if (!TextUtils.isEmpty(strUrl)) {
            if (needCalibration) {
                if (!strUrl.toLowerCase().startsWith("http://")) {
                    strUrl = "http://" + strUrl;
                }

                if (!strUrl.endsWith("/")) {
                    strUrl = strUrl + "/";
                }
            }
            Logger.i(GetDownHostDao.class.getSimpleName(), "验证当前域名是否可用---------------" + strUrl);
            // Reachability means only that the GET returned without an exception; the body is
            // logged but not checked, and any failure leaves the result false.
            try {
                String str = get(strUrl);
                Logger.i(GetDownHostDao.class.getSimpleName(), "验证结果---------------" + str);
                result = true;
            } catch (Exception ex) {
                Logger.w(GetDownHostDao.class.getSimpleName(), "验证失败" + ex.getMessage());
            }
        }
        return result;
    }
}
