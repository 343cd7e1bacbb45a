/*
 * Picks a resolver for a WebView URL by testing LocalProtocol, HttpBundleProtocol and
 * OnLineProtocol in that order against the parsed string, and getUrl returns that resolver's
 * result. A string that fails to parse, or that matches none of them, is returned unchanged. A
 * matched resolver that finds nothing makes getUrl return null.
 */
package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * h5加载url的解析类,用于处理http, local, bundle,online等各种类型的协议
 * 。<p> 匹配的顺序按照LocalProtocol,HttpBundleProtocol,OnLineProtocol
 * 
 */
public class ProtocolParser {

    private String mOriginalUri;
    private IWebViewProtocol mProtocol;

    /**
     * constructor
     * 
     * @param context 用户上下文
     * @param orignialUri 原始的uri
     */
    public ProtocolParser(Context context, String orignialUri) {
        this.mOriginalUri = orignialUri;
        URI uri = null;
        try {
            // java.net.URI rejects a null string with NullPointerException, which is not caught
            // here, so callers must pass non-null text.
            uri = new URI(orignialUri);
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }

        if (uri != null) {
            mProtocol = getProtocol(context, uri);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IWebViewProtocol getProtocol(Context context, URI uri) {
        IWebViewProtocol result;
        // For a URI built from a string, toString returns that same string, so each match check
        // sees the original text.
        if (LocalProtocol.match(uri.toString())) {
            result = new LocalProtocol(context, uri);
        } else if (HttpBundleProtocol.match(uri.toString())) {
            result = new HttpBundleProtocol(context, uri);
        } else if (OnLineProtocol.match(uri.toString())) {
            result = new OnLineProtocol(uri);
        } else {
            Logger.e(getClass(), "Illegal protocol :" + uri.toString());
            result = null;
        }
        return result;
    }

    /**
     * 获取解析协议后的Url
     * 
     * @return URL
     */
    public String getUrl() {
        String result;
        if (mProtocol != null) {
            result = mProtocol.getUri();
        } else {
            result = mOriginalUri;
        }
        return result;
    }

}
