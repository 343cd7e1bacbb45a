package com.nd.smartcan.webview.god;

import android.content.Context;

import java.io.InputStream;

/** Makes the web components of one kind (system or X5). */
public interface IGlobComponentFactory {

    IGlobWebView createWebView(Context context);

    IGlobWebIconDatabase createWebIconDatabase();

    IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data);
}
