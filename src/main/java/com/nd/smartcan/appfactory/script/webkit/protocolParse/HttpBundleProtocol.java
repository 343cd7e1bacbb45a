/*
 * Rewrites http URLs whose host is bundle, local or private into file URLs. Bundle maps to the
 * app's asset root, local to the sd-card path that WebViewUtils reports, and private to the
 * context's internal files directory. The static match check runs first on the raw string. An
 * instance is then built from the parsed URI, and getUri picks the target by exact host and
 * substitutes that root for the scheme-and-host text, keeping the rest of the URL.
 */
package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;

import java.net.URI;

/**
 * 对形如http://bundle*, http://private*,http://local*的htt协议解析类
 */
public class HttpBundleProtocol implements IWebViewProtocol {

    /**
     * 以bundle开头，表示应用内目录约定
     */
    private static final String HOST_BUNDLE = "bundle";

    /**
     * 以local开头，表示sd卡
     */
    private static final String HOST_LOCAL = "local";

    /**
     * 以private开头，表示内部存储空间
     */
    private static final String HOST_PRIVATE = "private";

    /**
     * http 协议头
     */
    private static final String HTTP_SCHEME = "http";

    /**
     * http协议开头
     */
    private static final String PROTOCOL_BUNDLE_PREFIX = HTTP_SCHEME + "://" + HOST_BUNDLE;
    private static final String PROTOCOL_LOCAL_PREFIX = HTTP_SCHEME + "://" + HOST_LOCAL;
    private static final String PROTOCOL_PRIVATE_PREFIX = HTTP_SCHEME + "://" + HOST_PRIVATE;
    private static final String ASSET = "file:///android_asset";
    private URI mUri;
    private Context mContext;

    /**
     * constructor
     * 
     * @param uri 解析后的URI
     * @param context 用户上下文
     */
    public HttpBundleProtocol(Context context, URI uri) {
        this.mUri = uri;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String getBundlePath() {
        return mUri.toString().replace(getReplacement(), ASSET);
    }

    /**
     * Falls back to the authority when java.net.URI could not extract a host, so the compare in
     * getUri still sees the text after the scheme.
     */
    private String getHost() {
        return mUri.getHost() != null ? mUri.getHost() : mUri.getAuthority();
    }

    private String getLocalPath() {
        String sdPath = WebViewUtils.getSdPath();
        String replacement;
        String result;
        replacement = "file://" + (sdPath != null ? sdPath : "");
        result = mUri.toString().replace(getReplacement(), replacement);
        return result;
    }

    private String getPrivatePath() {
        String replacement = "file://" + mContext.getFilesDir().getPath();
        return mUri.toString().replace(getReplacement(), replacement);
    }

    private String getReplacement() {
        return mUri.getScheme() + "://" + getHost();
    }

    /**
     * 判断是否匹配协议
     * 
     * @param originUri 原始的uri
     * @return 判断结果
     */
    public static boolean match(String originUri) {
        return !TextUtils.isEmpty(originUri) && (matchesHost(originUri, PROTOCOL_BUNDLE_PREFIX)
                || matchesHost(originUri, PROTOCOL_LOCAL_PREFIX) || matchesHost(originUri, PROTOCOL_PRIVATE_PREFIX));
    }

    private static boolean matchesHost(String originUri, String prefix) {
        if (!originUri.startsWith(prefix)) {
            return false;
        }
        return originUri.length() == prefix.length() || "/:?#".indexOf(originUri.charAt(prefix.length())) >= 0;
    }

    @Override
    public String getUri() {
        String result = null;
        String host = getHost();
        // Hosts are compared exactly; any other host leaves the result null, and
        // ProtocolParser.getUrl then returns that null.
        if (HOST_BUNDLE.equals(host)) {
            result = getBundlePath();
        } else if (HOST_LOCAL.equals(host)) {
            result = getLocalPath();
        } else if (HOST_PRIVATE.equals(host)) {
            result = getPrivatePath();
        }
        return result;
    }
}
