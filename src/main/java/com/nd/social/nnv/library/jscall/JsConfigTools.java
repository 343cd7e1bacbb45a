/*
 * Lets page scripts read configuration properties of the component whose id was given at
 * construction.
 */
package com.nd.social.nnv.library.jscall;

import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Script object "jsConfigTools": gives a page the configured properties of its component.
 */
public class JsConfigTools {
    private final String mComponentId;

    public JsConfigTools(String componentId) {
        mComponentId = componentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public String getProperty(String key) {
        // The component is looked up again on every call. When the component is missing or the key
        // is not set, the script receives an empty string rather than null.
        ComponentBase component = AppFactory.instance().getComponent(mComponentId);
        String value = component == null ? null : component.getProperty(key);
        return value == null ? "" : value;
    }
}
