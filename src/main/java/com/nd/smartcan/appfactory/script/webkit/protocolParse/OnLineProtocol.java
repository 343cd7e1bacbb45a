package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.net.URI;

/**
 * 对形如online://*的解析类
 */
public class OnLineProtocol implements IWebViewProtocol {

    /**
     * online协议开头
     */
    private static final String PROTOCOL_ONLINE = "online://";
    private URI mUri;

    /**
     * 构造器
     * 
     * @param uri 解析后的uri
     */
    public OnLineProtocol(URI uri) {
        this.mUri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Trims spaces and strips every trailing slash, e.g. " B// " becomes B, so joining it with the
     * path's leading slash gives a single slash.
     */
    private String clearHost(String host) {
        String clearedHost = host.trim();
        while (clearedHost.endsWith("/")) {
            clearedHost = clearedHost.substring(0, clearedHost.length() - 1);
        }
        return clearedHost;
    }

    private String getHost() {
        return mUri.getHost() != null ? mUri.getHost() : mUri.getAuthority();
    }

    /**
     * 判断是否匹配协议
     * 
     * @param originUri 原始的uri
     * @return 判断结果
     */
    public static boolean match(String originUri) {
        return !TextUtils.isEmpty(originUri) && originUri.startsWith(PROTOCOL_ONLINE);
    }

    @Override
    public String getUri() {
        String result = null;
        String host = getHost();
        IConfigManager configurationManager = AppFactory.instance().getConfigManager();
        if (!TextUtils.isEmpty(host)) {
            String fullPath = configurationManager.getHostById(host);
            if (!TextUtils.isEmpty(fullPath)) {
                fullPath = clearHost(fullPath);
                String replacement = mUri.getScheme() + "://" + getHost();
                result = mUri.toString().replace(replacement, fullPath);
            }
        }
        return result;
    }

}
