/*
 * Builds its refreshable WebView from a BaseNewsWebView container. The WebView bypasses the HTTP
 * cache, gets a custom client bound to this view and the container's Cordova engine, and receives
 * two extra script objects. loadState starts as LOAD_START, and destroyWebView tears down the
 * Cordova view and the WebView.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;

public class NewsPullRefreshView extends NewsRefreshWebView {

    /**
     * Set to LOAD_START in both constructors through resetState.
     */
    LoadState loadState;

    public enum LoadState {
        LOAD_START, LOAD_FINISH, LOADING;

        LoadState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    boolean normal = false;


    boolean ready;
    
    public NewsPullRefreshView(Context context) {
        super(context);
        resetState();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    private void resetState(){
        loadState = LoadState.LOAD_START;
    }

    public void destroyWebView() {
        
        WebView webView = getRefreshableView();
        // Teardown only happens when the WebView has a tag; if that tag is a BaseNewsWebView, its
        // Cordova view is destroyed before the WebView itself.
        if (webView.getTag() != null) {
            if (webView.getTag() instanceof  BaseNewsWebView) {
                ((BaseNewsWebView)webView.getTag()).getCordovaWebView().handleDestroy();
            } 
            webView.destroy();
        }
    }

    public boolean getReady() {
        return ready;
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // Returns null when no Activity can be derived from the context, and the caller then has
        // no WebView.
        if (activity == null){
            return null;
        }
        BaseNewsWebView webContainer = createWebContainer(activity, attrs);
        // LOAD_NO_CACHE makes every page load go to the network instead of the HTTP cache.
        webContainer.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webContainer.getWebView().setWebViewClient(
                new PullRefreshWebViewClient(this,
                        (SystemWebViewEngine) webContainer.getCordovaWebView().getEngine()));

        // Page script reaches these as global objects named "JsHttpRequest" and "JsSaveSp".
        webContainer.getWebView().addJavascriptInterface( new JsHttpRequest(webContainer.getWebView()), "JsHttpRequest");
        webContainer.getWebView().addJavascriptInterface( new JsSaveSp(context), "JsSaveSp");

        return webContainer.getWebView();
    }

    /**
     * 获取刷新控件的当前加载状态
     */
    public LoadState getLoadState() {
        return loadState;
    }


    public void setNormal(boolean normal) {
        this.normal = normal;
    }


}
