/*
 * Hosts a Cordova web view for an activity: the constructor reads the Cordova configuration, then
 * builds the interface, engine and view and initializes the plugins. Plugin messages come back
 * through CordovaInterfaceAdapter into handlePluginMessage, which turns an onReceivedError payload
 * into onReceivedError and an exit message into finishing the activity. On an error, the view
 * either loads a configured errorUrl through LoadUrlRunnable or reports the error through
 * ShowErrorRunnable. Alerts are posted as AlertRunnable, and all three runnables run on the UI
 * thread through runOnUiThread. The helper classes read the package-visible activity and
 * cordovaWebView fields directly.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nd.org.apache.cordova.Config;
import com.nd.org.apache.cordova.ConfigXmlParser;
import com.nd.org.apache.cordova.CordovaInterfaceImpl;
import com.nd.org.apache.cordova.CordovaPreferences;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.CordovaWebViewEngine;
import com.nd.org.apache.cordova.CordovaWebViewImpl;
import com.nd.org.apache.cordova.PluginEntry;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseNewsWebView {

    /** base 的 webname*/
    public static String WEB_VIEW_NAME = "NewsWebView";

    /**
     * Package-private so AlertRunnable and AlertClickListener can show dialogs on this activity
     * and finish it.
     */
    Activity activity;

    protected boolean ready;
    
    protected CordovaInterfaceImpl cordovaInterface;
    protected CordovaWebView cordovaWebView;
    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;

    protected WebView webView;
    
    /**
     * parseConfig must run before initWebView, because createEngine, configureWebView and
     * cordovaWebView.init all read the preferences and pluginEntries that it sets.
     */
    public BaseNewsWebView(Activity $activity) {
        this.activity = $activity;
        ready = true;
        this.parseConfig();
        this.initWebView();
    }

    /**
     * The attribute set is ignored; this only delegates to the activity constructor.
     */
    public BaseNewsWebView(Activity $activity, AttributeSet attrs) {
        this($activity);
    }


    /**
     * Returns null for every id, and ids other than onReceivedError and exit are ignored. For
     * onReceivedError the data must be a JSONObject with errorCode, description and url: any other
     * payload fails the cast, and a missing key only prints a JSONException.
     */
    public Object handlePluginMessage(String id, Object data) {
        if ("onReceivedError".equals(id)) {
            JSONObject d = (JSONObject) data;
            try {
                this.onReceivedError(d.getInt("errorCode"), d.getString("description"), d.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("exit".equals(id)) {
            activity.finish();
        }
        return null;
    }
    
    protected void parseConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(activity);
        preferences = parser.getPreferences();
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
        // Stores the parser in Config's static field, which holds one parser for the whole
        // process.
        Config.parser = parser;
    }
    
    /**
     * Display an error dialog and optionally exit application.
     */
    public void onReceivedError(int errorCode, final String description, final String url) {
        final String errorUrl = preferences.getString("errorUrl", null);
        // Redirects to errorUrl only when all three hold: one is configured, the failing url is
        // not errorUrl itself (so a failing error page does not reload itself), and the web view
        // exists. url must be non-null here, or equals throws.
        if ((errorUrl != null) && (!url.equals(errorUrl)) && (cordovaWebView != null)) {
            // Load URL on UI thread
            activity.runOnUiThread(new LoadUrlRunnable(this, errorUrl));
        }
        // If not, then display error dialog
        else {
            // An errorCode of -2 gives exit false, and ShowErrorRunnable then shows nothing. Any
            // other code, for example -6, gives exit true, which hides the view and shows a dialog
            // that finishes the activity.
            final boolean exit = !(errorCode == -2);
            activity.runOnUiThread(new ShowErrorRunnable(this, exit, description, url));
        }
    }

    /**
     * Display an alert dialog box.
     */
    public void showAlert(final String title, final String message, final String button, final boolean finish) {
        activity.runOnUiThread(new AlertRunnable(this, message, title, button, finish));
    }

    /**
     * 创建并初始化 Cordova WebView
     */
    protected void initWebView() {
        cordovaInterface = this.createInterface();
        cordovaWebView = this.createWebView();
        // Assumes the engine is a SystemWebViewEngine whose view is a WebView; an engine of
        // another type from createEngine fails this cast.
        webView = (WebView)((SystemWebViewEngine)cordovaWebView.getEngine()).getView();
        // Tags the WebView with this object, so code that holds only the WebView can reach its
        // owner.
        webView.setTag(this);
        configureWebView();
        
        // init runs only if the web view is not yet initialized; either way the interface then
        // receives the web view's plugin manager.
        if(!cordovaWebView.isInitialized()){
            cordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(cordovaWebView.getPluginManager());
    }

    /**
     * Sets the layout parameters, optional background color and focus of the web view.
     */
    protected void configureWebView(){

        // Fills the parent in both directions; FILL_PARENT is the older name for MATCH_PARENT.
        FrameLayout.LayoutParams cordovaWebViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        cordovaWebView.getView().setLayoutParams(cordovaWebViewLayoutParams);

        // The color is applied only when the BackgroundColor preference exists; Color.BLACK is
        // just the fallback for getInteger.
        if (preferences.contains("BackgroundColor")) {
            int bgColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            cordovaWebView.getView().setBackgroundColor(bgColor);
        }

        cordovaWebView.getView().requestFocusFromTouch();
    }
    

    
    protected CordovaWebView createWebView(){
        return new CordovaWebViewImpl(createEngine());
    }

    protected CordovaWebViewEngine createEngine() {
        return CordovaWebViewImpl.createEngine(activity, preferences);
    }

    protected CordovaInterfaceImpl createInterface() {
        // Subclasses may return another interface, but this adapter is what routes onMessage back
        // to handlePluginMessage.
        return new CordovaInterfaceAdapter(this, activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    public CordovaInterfaceImpl getCordovaInterface() {
        return cordovaInterface;
    }
}
