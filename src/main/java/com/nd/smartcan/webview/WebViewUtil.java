package com.nd.smartcan.webview;

import com.nd.sdp.imapp.fix.Hack;

/** Helpers of the web container. */
public final class WebViewUtil {

    /** Name of the bridge script that pages load; the container serves it from its assets. */
    public static final String BRIDGE_SCRIPT = "NativeInterface.js";

    private WebViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Whether url asks for the JS bridge script. */
    public static boolean filterBridgeUrl(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        return (query < 0 ? url : url.substring(0, query)).endsWith(BRIDGE_SCRIPT);
    }
}
