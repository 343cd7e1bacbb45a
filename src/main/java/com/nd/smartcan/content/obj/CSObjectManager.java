/*
 * Builds direct-download URLs for cloud files and starts or stops the shared content base service.
 * getDownloadUrlByDentryId builds a URL from the configured ContentDownBaseUrl plus a token, a
 * session or no credential. getDirectUrlByCsUrl rewrites an existing content URL into the same
 * direct-download form. One lazily created instance serves the protected methods.
 */
package com.nd.smartcan.content.obj;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.obj.log.UploadCsLogImpl;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.UUID;

public final class CSObjectManager {

    private static final String TAG = CSObjectManager.class.getSimpleName();

    private static volatile CSObjectManager instance = null;

    /**
     * Every call takes the class lock, so creation happens only once even under concurrent first
     * calls.
     */
    protected static CSObjectManager getInstance() {
        synchronized (CSObjectManager.class) {
            if (instance == null) {
                instance = new CSObjectManager();
            }
        }
        return instance;
    }


    public CSObjectManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化数据服务
     */
    public static void initialize() {
        // Hands CsBaseManager the log implementation it is started with; onDestroy is the matching
        // shutdown.
        CsBaseManager.initialize(new UploadCsLogImpl());
    }

    /**
     * 销毁数据服务
     */
    public static void onDestroy() {
        CsBaseManager.onDestroy();
    }

    /**
     * 将 csUrl 转换为直接下载地址（.../download/actions/direct?...）
     */
    protected String getDirectUrlByCsUrl(String serviceName, String csUrl) throws Exception {
        String result = null;
        csUrl += "&serviceName=" + serviceName;
        // An index greater than zero is required, so a match at position 0 is ignored. A /static/
        // match overrides this result, and with neither match null is returned.
        if (csUrl.indexOf("/download") > 0) {
            result = csUrl.replaceAll("/download", "/download/actions/direct");
        }
        if (csUrl.indexOf("/static/") > 0) {
            // 寻找参数
            // "v0.1"
            String token = "v0.1";
            int v0_1_index = csUrl.indexOf(token);
            // "/static/"
            String static_splitter_token = "/static/";
            int splitter_index = csUrl.indexOf(static_splitter_token);

            // session 位于 "v0.1/" 与 "/static/" 之间
            String session = csUrl.substring(v0_1_index + token.length() + 1,
                    splitter_index);
            // The -1 keeps the leading '/' of the file path; the path ends at the first '?',
            // or before the appended serviceName when there is no '?'.
            int query_index = csUrl.indexOf("?");
            if (query_index < 0) {
                query_index = csUrl.length() - ("&serviceName=" + serviceName).length();
            }
            String filePath = csUrl.substring(splitter_index + static_splitter_token.length() - 1, query_index);
            result = csUrl.substring(0, v0_1_index)
                    + token + "/download/actions/direct?path=" + filePath + "&session=" + session;
        }
        return result;

    }

    /**
     * 通过 dentry 获取下载地址
     *
     * @param serviceName 服务名称
     * @param dentryId     文件id
     * @param size         文件大小
     * @param tokenListener token监听事件
     * @return 下载地址
     */
    protected String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        String result = null;
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            throw new Exception("dentryId must not be null");
        }
        String userdata = "";
        // For size 1024, dentry d1 and service svc, the token path yields base +
        // /download/actions/direct?dentryId=d1&serviceName=svc&size=1024&token=...&policy=...&expireAt=...;
        // size 0 omits the size part.
        if (size > 0) {
            userdata += "&size=" + size;
        }
        // The token callback wins when both callbacks are given. A null token, or an empty token
        // string, leaves the result null instead of throwing.
        if (tokenListener != null) {
            TokenInfo tokenInfo = tokenListener.getToken(IGetToken.TokenType.DOWNLOAD_ID, null, dentryId, "serviceName=" + serviceName + userdata);
            if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.token)) {
            } else {
                result = GlobalHttpConfig.getArgument("ContentDownBaseUrl")
                        + "/download/actions/direct?dentryId=" + dentryId + "&serviceName=" + serviceName + userdata
                        + "&token=" + tokenInfo.token
                        + "&policy=" + tokenInfo.policy
                        + "&expireAt=" + tokenInfo.expireAt;
            }
        } else if (getSessionListener != null) {
            // A null session leaves the result null; otherwise the session UUID is added as the
            // session parameter.
            final UUID session = getSessionListener.getSession();
            if (session == null || TextUtils.isEmpty(session.toString())) {

            } else {
                result = GlobalHttpConfig.getArgument("ContentDownBaseUrl")
                        + "/download/actions/direct?dentryId=" + dentryId +
                        "&serviceName=" + serviceName + userdata
                        + "&session=" + session.toString();
            }
        } else {
            // With neither callback, the URL carries no credential parameter at all.
            result = GlobalHttpConfig.getArgument("ContentDownBaseUrl")
                    + "/download/actions/direct?dentryId=" + dentryId +
                    "&serviceName=" + serviceName + userdata;
        }

        return result;
    }
}
