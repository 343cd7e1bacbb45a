/*
 * Supplies the X5-backed versions of the shared web components, so callers written against the
 * IGlob interfaces get X5 objects without naming X5 types. Each create method returns a new
 * wrapper around a fresh or shared X5 object.
 */
package com.nd.smartcan.webview.god.x5Imp;

import android.content.Context;

import com.nd.smartcan.webview.god.IGlobComponentFactory;
import com.nd.smartcan.webview.god.IGlobWebIconDatabase;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;

public class X5GlobComponentFactory implements IGlobComponentFactory {

    @Override
    public IGlobWebIconDatabase createWebIconDatabase() {
        return new X5GlobWebIconDatabase();
    }

    @Override
    public IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding,
            InputStream inputStream) {
        // The X5 response built here is what X5GlobWebResourceResponse later hands to
        // X5GlobWebView's shouldInterceptRequest, which casts it back to this type.
        return new X5GlobWebResourceResponse(new WebResourceResponse(mimeType, encoding, inputStream));
    }

    @Override
    public IGlobWebView createWebView(Context context) {
        return new X5GlobWebView(context);
    }
}
