package com.nd.sdp.android.common.search_widget.sdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Base address of the search portal service, taken from the component's service config.
 */
public final class SdkUrls {
    private static String resourceUri = "http://search.example.com/v0.1";

    private SdkUrls() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(IConfigBean configBean) {
        resourceUri = configBean.getProperty("host", resourceUri);
    }

    public static String getResourceUri() {
        return resourceUri;
    }
}
