/*
 * Resolves page requests for web-style protocols into launches of WebViewActivity. getPage accepts
 * only the http, https, online and local protocols, builds an Intent whose extras WebViewUtils
 * fills in, and wraps it in a PageWrapper. goPage calls getPage and starts the resulting Intent.
 * The one H5EventCenterManager created with the manager is what the host gets as its event center,
 * and onDestroy tears down the shared JsBridgeManager.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import org.json.JSONObject;

/**
 * h5 core 初始化
 */
public final  class H5AppManager implements IResourceProtocol {

    private AppFactoryConfig setConfiguration;
    private final String TAG = "H5AppManager";
    /**
     * Created once per manager and handed out unchanged by getEventCenterManager, so every caller
     * shares this instance.
     */
    private H5EventCenterManager h5EventCenterManager = new H5EventCenterManager();
    public H5AppManager(AppFactoryConfig config) {
        setConfiguration = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取 启动app 的eventcenterManager
     * @return
     */
    @Override
    public IEventCenterManager getEventCenterManager() {
        return h5EventCenterManager;
    }

    @Override
    public void initialize(JSONObject params) {

    }

    @Override
    public PageWrapper getPage(Context appContext, PageUri pageUri) {

        if(pageUri != null) {
            Logger.i(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
        }
        // Only the protocol decides whether a web page is opened; any other protocol makes the
        // method return null.
        String protocol = pageUri.getProtocol();
        if("http".equals(protocol) || "https".equals(protocol) || "online".equals(protocol) || "local".equals(protocol)) {
            // 打开webview
            PageWrapper pageWrap = new PageWrapper(WebViewActivity.class.getName());
            Intent intent = new Intent(appContext, WebViewActivity.class);
            // The wrapper gets its Intent only when WebViewUtils reports that the extras were set;
            // otherwise the wrapper is dropped and null is returned.
            boolean result = WebViewUtils.setStartIntentExtra(appContext, pageUri, intent);
            if(result) {
                pageWrap.setIntent(intent);
                return pageWrap;
            }
        }

        return null;
    }

    @Override
    public void goPage(Context appContext, PageUri pageUri) {

        PageWrapper pageWrap = getPage(appContext, pageUri);
        if(pageWrap == null || appContext == null) {
            return;
        }

        Intent intent = pageWrap.getIntent();
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application or service context.
        if(!(appContext instanceof Activity)) {
            // 其他容器跳转
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.i(TAG, "goPage context is not Activity");
        }
        appContext.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    @Override
    public void onDestroy() {
        JsBridgeManager.getInstance().destroy();
    }
}
