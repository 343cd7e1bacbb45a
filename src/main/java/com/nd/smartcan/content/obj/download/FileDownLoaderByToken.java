/*
 * Downloads a file stream after signing the URL with a token, falling back across a configured
 * list of download hosts. getStream first asks the IGetToken supplier for token, policy and expiry
 * and appends them as query parameters. It then expands a configured base-URL placeholder and
 * resolves the final location through getLocation. If that location's host is in the download host
 * list, each listed host is tried in order until one returns a stream; otherwise the location is
 * requested once. Failures, and the outcome of a failover run, are reported through sendErrorLog
 * as analytics events that also carry the token details.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDownLoaderByToken extends BaseFileDownLoader {

    /**
     * Values for the "status" field of the reported event; SUCCESS appears only in the summary
     * sent after a failover run that obtained a stream.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    private static final String TAG = FileDownLoaderByToken.class.getSimpleName();
    /**
     * Formats the "time" field with millisecond precision, separated from the seconds by a comma.
     */
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss,SSS");

    /**
     * Token supplier; when it is null, getStream skips signing and uses the URL unchanged.
     */
    IGetToken iGetToken;
    /**
     * Lookup keys for the token. When a supplier is set, at least one of path and dentryId must be
     * non-null, and path takes precedence when both are given.
     */
    String path = null;
    String dentryId = null;
    /**
     * Passed through unchanged to IGetToken.getToken.
     */
    String tokenParams = "";

    public FileDownLoaderByToken(IGetToken iGetToken, String _path, String _dentryId, String _tokenParams) {
        this.iGetToken = iGetToken;
        this.path = _path;
        this.dentryId = _dentryId;
        this.tokenParams = _tokenParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds one analytics event describing a download attempt and hands it to EventUtil under
     * category "appfactoryfile", labelled with this class's simple name. The token, groupPolicies,
     * expireAt and failoverHosts values are added only when non-null, so events from unsigned
     * downloads lack those keys. failoverTimes is written as given: getStream passes 0, 1 or the
     * current size of its host list, depending on the path taken.
     */
    public static void sendErrorLog(String downloadUrl, Object requestBody,
            Map<String, Object> headers, Map<String, String> response, int failoverTimes,
            List failoverHosts, String status, String errorInfo, String token, String groupPolicies, String expireAt) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", DateUtil.getDateString(LOG_SDF));
        params.put("ip", Tools.getHostIp()); // 设备IP
        params.put("uid", ""); // 当前登录用户的用户id
        params.put("platform", SystemInfoUtil.getModel()); // 手机型号
        params.put("app_name",
                SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        params.put(
                "app_version",
                SystemInfoUtil.getVersionCode(AppContextUtils
                        .getContext()));
        params.put("service_name", ""); // 业务名称
        params.put("elapsed_time", ""); // 耗时
        params.put("deviceId",
                Tools.getPhoneIMEIorESN(AppContextUtils.getContext())); // 设备标识
        params.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext())); // 当前手机使用的网络类型
        if (token != null) {
            params.put("token", token);
        }
        if (groupPolicies != null) {
            params.put("policy", groupPolicies);
        }
        if (expireAt != null) {
            params.put("expire_at", expireAt);
        }

        params.put("failover_times", failoverTimes); //  重试次数
        if (failoverHosts != null) {
            params.put("failover_hosts", failoverHosts); //  重试主机
        }

        params.put("status", status);

        // The request is nested as its own map. String.valueOf turns a null body into the text
        // "null" rather than leaving the key out.
        Map<String, Object> request = new HashMap<>();
        request.put("url", downloadUrl);
        request.put("header", headers); // 头部信息
        request.put("body", String.valueOf(requestBody)); // 请求体
        params.put("request", request);
        if (response != null) {
            params.put("response", response); // http请求返回的内容必须是字符串
        }
        params.put("error", errorInfo);
        EventUtil.e(AppContextUtils.getContext(),
                "appfactoryfile",
                FileDownLoaderByToken.class.getSimpleName(), params);
    }

    /**
     * Returns a stream for downloadUrl or throws. For host-list choice: with a supplier set, the
     * URL always ends up containing "&token=", so getDownloadHost(true) is used. Without a
     * supplier, the choice depends on whether the caller's URL already has that parameter.
     */
    @Override
    public ContentLengthInputStream getStream(String downloadUrl,
            Object requestBody, Map<String, Object> headers) throws IOException {
        IGetToken.TokenType type = null;
        TokenInfo tokenInfo = null;
        if (iGetToken != null) {
            try {
                // Fails before calling getToken; the catch below rethrows this IOException
                // unchanged.
                if ((dentryId == null) && (path == null)) {
                    throw new IOException("dentryId、path must not be null");
                }
                // The two checks run in sequence, so when dentryId and path are both set the
                // second assignment wins and the token is requested by path.
                if (dentryId != null) {
                    type = IGetToken.TokenType.DOWNLOAD_ID;
                }
                if (path != null) {
                    type = IGetToken.TokenType.DOWNLOAD_PATH;
                }

                // A null result from getToken surfaces as a NullPointerException on the next line,
                // which the generic catch wraps into an IOException.
                tokenInfo = iGetToken.getToken(type, path, dentryId, tokenParams);
                if (tokenInfo.token == null || tokenInfo.token.equals("")) {
                    throw new IOException("token is null");
                }

                if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
                    throw new IOException("policy is null");
                }

                if (tokenInfo.expireAt == null || tokenInfo.expireAt.equals("")) {
                    throw new IOException("expire_at is null");
                }

                // Only expireAt is URL-encoded; token and policy are appended exactly as returned
                // by the supplier.
                downloadUrl += "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&expireAt="
                        + Utils.urlEncode(tokenInfo.expireAt);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        Logger.e(TAG, "remoteUrl:" + downloadUrl);

        // token details for the error log; null when no token was obtained
        String token = tokenInfo != null ? tokenInfo.token : null;
        String policy = tokenInfo != null ? tokenInfo.policy : null;
        String expireAt = tokenInfo != null ? tokenInfo.expireAt : null;

        // Thrown when downloadUrl is empty. Otherwise it is replaced by the last exception caught
        // during an attempt.
        IOException ioe = new IOException(TAG + " Exception");
        ContentLengthInputStream is = null;
        if (!TextUtils.isEmpty(downloadUrl)) {
            // get downloadBaseUrl from config
            final Object downBaseUrl = GlobalHttpConfig
                    .getArgument("ContentDownBaseUrl");
            Logger.e(TAG, "downBaseUrl:" + downBaseUrl);
            String realUrl = downloadUrl;
            // The placeholder is substituted only when it starts the URL and the configured base
            // is non-empty; otherwise realUrl keeps the URL as it is.
            if (downloadUrl
                    .startsWith("${ContentDownBaseUrl}")
                    && downBaseUrl != null
                    && !TextUtils.isEmpty(downBaseUrl.toString())) {
                realUrl = downloadUrl
                        .replace(
                                "${ContentDownBaseUrl}",
                                downBaseUrl.toString());
            }
            Logger.e(TAG, "realUrl:" + realUrl);

            String location = getLocation(realUrl, requestBody, headers);
            Logger.e(TAG, "locationUrl:" + location);

            List<String> failoverHosts = new ArrayList<String>();
            // A malformed location throws MalformedURLException here; as an IOException it
            // propagates out of getStream uncaught.
            String host = new URL(location).getHost();
            List<String> downloadHostLists = null;
            // Lower-casing makes the check case-insensitive; a signed URL selects the host list
            // for token downloads.
            if (downloadUrl.toLowerCase().contains(
                    "&token=")) {
                downloadHostLists = CsBaseManager.getDownloadHost(true);
            } else {
                downloadHostLists = CsBaseManager.getDownloadHost(false);
            }
            // Failover applies only when the resolved host is itself one of the listed hosts. This
            // also guarantees the loop below runs at least once.
            if (downloadHostLists != null && !downloadHostLists.isEmpty()
                    && downloadHostLists.contains(host)) {
                String failoverUrl = location;
                for (String failoverHost : downloadHostLists) {
                    Logger.e(TAG, "Failover host:" + failoverHost);
                    failoverHosts.add(failoverHost);
                    try {
                        failoverUrl = location.replace(host, failoverHost);
                        Logger.e(TAG, "Failover requestUrl:" + failoverUrl);
                        is = getStreamFromNetwork(failoverUrl, requestBody, headers);
                        // The first host that returns a stream ends the loop, and the remaining
                        // hosts are not tried.
                        break;
                    } catch (SelfIOException ie) {
                        ioe = ie;
                        Logger.e(TAG, "Failover SelfIOException:"
                                + Log.getStackTraceString(ioe));
                        // A 404 stops the loop at once, so no later host is tried and no
                        // per-attempt event is sent for it.
                        if (ie.getResponseCode() == 404) {
                            break;
                        }
                        failoverHosts.add(new URL(realUrl).getHost());
                        // This per-attempt event carries the placeholder-expanded URL and
                        // failoverTimes 0, not the failover URL.
                        sendErrorLog(
                                realUrl,
                                requestBody,
                                headers,
                                null,
                                0,
                                null,
                                FAILURE,
                                Log.getStackTraceString(ioe), token, policy, expireAt);
                    } catch (IOException e) {
                        ioe = e;
                        Logger.e(TAG, "Failover IOException:"
                                + Log.getStackTraceString(ioe));
                        // failoverTimes is the current size of failoverHosts, which already
                        // includes this host.
                        sendErrorLog(failoverUrl, requestBody, headers, null,
                                failoverHosts.size(), null, FAILURE,
                                Log.getStackTraceString(ioe), token, policy, expireAt);
                    }
                }

                // Sends one summary event for the whole failover run with the full list of hosts
                // recorded. Exceptions from reporting are swallowed, so they cannot change the
                // download result.
                if (failoverHosts != null && failoverHosts.size() > 0) {
                    if (is != null) {
                        try {
                            // 重试成功也要记一次log
                            sendErrorLog(realUrl, requestBody, headers,
                                    null, failoverHosts.size(), failoverHosts,
                                    SUCCESS, "", token, policy, expireAt);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // 重试失败也要记一次log
                            sendErrorLog(realUrl, requestBody, headers,
                                    null, failoverHosts.size(), failoverHosts,
                                    FAILURE, "", token, policy, expireAt);
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // The host is not in the list, so this is a single attempt; a failure is reported
                // with failoverTimes 1.
                try {
                    is = getStreamFromNetwork(location, requestBody, headers);
                } catch (SelfIOException e) {
                    ioe = e;
                    Logger.e(TAG,
                            "SelfIOException:" + Log.getStackTraceString(ioe));
                    sendErrorLog(realUrl, requestBody, headers, null, 1,
                            null, FAILURE, Log.getStackTraceString(ioe), token, policy, expireAt);
                } catch (IOException e) {
                    ioe = e;
                    Logger.e(TAG,
                            "IOException:" + Log.getStackTraceString(ioe));
                    sendErrorLog(location, requestBody, headers, null, 1, null,
                            FAILURE, Log.getStackTraceString(ioe), token, policy, expireAt);
                }
            }
        }
        // After a failed failover run this rethrows the error from the last host tried.
        if (is == null) {
            throw ioe;
        }
        return is;
    }
}
