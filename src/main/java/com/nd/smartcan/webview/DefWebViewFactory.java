package com.nd.smartcan.webview;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.IGlobComponentFactory;
import com.nd.smartcan.webview.god.defaultImp.DefGlobComponentFactory;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

/**
 * Makes web views with the app's JS bridge. Subclasses supply the access control and the app facts;
 * by default every call is allowed and the system WebView is used.
 */
public class DefWebViewFactory {

    public DefWebViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IJsAccessControl getAccessControl() {
        return null;
    }

    public IWebConfigManager getWebConfigManager() {
        return null;
    }

    public IGlobComponentFactory getComponentFactory() {
        return new DefGlobComponentFactory();
    }

    public GlobalWebViewFrame createWebView(IWebViewContainer container, AbsActivity activity) {
        return new GlobalWebViewFrame(container, activity, getAccessControl(), getWebConfigManager(), getComponentFactory());
    }
}
