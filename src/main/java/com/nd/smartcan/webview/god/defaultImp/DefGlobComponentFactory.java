/*
 * Builds the stock Android implementations of the glob web interfaces. Each create method returns
 * a new wrapper around a platform webkit object, so callers work only through the interfaces.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.IGlobComponentFactory;
import com.nd.smartcan.webview.god.IGlobWebIconDatabase;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebView;

import java.io.InputStream;

public class DefGlobComponentFactory implements IGlobComponentFactory {
    public DefGlobComponentFactory(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public IGlobWebView createWebView(Context context) {
        return new DefGlobWebView(context);
    }

    @Override
    public IGlobWebIconDatabase createWebIconDatabase() {
        return new DefGlobWebIconDatabase();
    }

    @Override
    public IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream inputStream) {
        // The stream goes straight into a webkit response. DefGlobWebView later unwraps it through
        // getWebResourceResponse when it answers an intercepted request.
        return new DefGlobWebResourceResponse(new WebResourceResponse(mimeType, encoding, inputStream));
    }

}
