/*
 * Hosts a Cordova web view that opens one start page with optional headers and title, and sends
 * later link clicks to a separate WebActivity. startUrl packs url, headers JSON, title and params
 * into Intent extras. onCreate and onNewIntent hand these to setData, which loads the page and
 * exposes params to scripts as ndplatform. setData also arms mCleanHistory, and onPageFinished
 * then clears web history so the loaded page becomes its start. doUpdateVisitedHistory shows the
 * back button only after that.
 */
package com.nd.android.sdp.cordova.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewClient;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexWebAcitivity extends CordovaActivity implements
        CordovaWebViewClient.CordovaWebViewClientCallback {

    public static final String PARAM_URL = "url";
    public static final String PARAM_HEADERS = "headers";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_ND_PARAMS = "params";
    private TextView mTvTitle;
    private String mTitle;
    private View mBtnBack;
    private ProgressBar mPb;

    /**
     * Builds the title bar; its back button starts hidden and steps back in web history when
     * tapped.
     */
    protected void createViews() {
        super.createViews();
        this.root.setBackgroundResource(android.R.color.white);
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.cordova_support_layout_title, null);
        mTvTitle = (TextView) headerView.findViewById(R.id.header_text_title);
        mBtnBack = headerView.findViewById(R.id.header_btn_left);
        mBtnBack.setVisibility(View.GONE);
        mPb = (ProgressBar) headerView.findViewById(R.id.pb);
        // Index 0 places the header above the web view inside root.
        this.root.addView(headerView, 0);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appView.backHistory();
            }
        });

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        // The back button appears only on a non-reload visit past the start of history after the
        // start page's history was cleared, and hides whenever history is at its start or still
        // waiting to be cleared.
        if (!isReload && !appView.startOfHistory() && !mCleanHistory) {
            mBtnBack.setVisibility(View.VISIBLE);
        }
        if (appView.startOfHistory() || mCleanHistory) {
            mBtnBack.setVisibility(View.GONE);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before appView is used for the callback registration and in setData.
        super.init();
        appView.getViewClent().setWebViewClientCallback(this);
        Intent intent = getIntent();
        setData(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setData(intent);
    }

    private boolean mCleanHistory;

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void setData(Intent intent) {
        // getExtras is read without a null check, so the activity must be started with extras, as
        // startUrl does.
        mTitle = intent.getExtras().getString(PARAM_TITLE);
        String headersPre = intent.getExtras().getString(PARAM_HEADERS);
        Map<String, String> headers = null;
        // Headers that fail to parse as JSON are logged, and the page loads with none.
        if (!TextUtils.isEmpty(headersPre)) {
            try {
                JSONObject jobj = new JSONObject(headersPre);
                headers = toMap(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadUrl(intent.getExtras().getString(PARAM_URL), headers);
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        // Armed after loadUrl so the onPageFinished for this load clears history, including pages
        // from an earlier intent.
        mCleanHistory = true;
        String ndParam = intent.getExtras().getString(PARAM_ND_PARAMS);
        // Pages read the params string through window.ndplatform.getParams().
        appView.addJavascriptInterface(new NDPlatform(ndParam), "ndplatform");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps this view on its page; each link opens in a new WebActivity with no
        // title, headers or params.
        WebActivity.startUrl(this, url);
        return true;
    }

    public static void startUrl(Context context, String url) {
        startUrl(context, url, null, null, true);
    }

    public static void startUrl(Context context, String url, String headers) {
        startUrl(context, url, null, headers, true);
    }

    public static void startUrl(Context context, String url, String title,
                                String headers) {
        startUrl(context, url, title, headers, true);
    }

    public static void startUrl(Context context, String url, String title,
                                String headers, boolean cleanHistory) {
        startUrl(context, url, title, headers, null, cleanHistory);
    }

    /**
     * cleanHistory is not written to the Intent; setData arms history clearing on every load
     * regardless.
     */
    public static void startUrl(Context context, String url, String title,
                                String headers, String params, boolean cleanHistory) {
        Intent intent = new Intent(context, IndexWebAcitivity.class);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_HEADERS, headers);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_ND_PARAMS, params);
        context.startActivity(intent);
    }

    /**
     * Values go through optString, so non-string values become their text, e.g. {"n":1} gives "1".
     */
    public static Map<String, String> toMap(JSONObject jobj)
            throws JSONException {
        Map<String, String> result = new HashMap<String, String>();
        Iterator<String> keysIt = jobj.keys();
        while (keysIt.hasNext()) {
            String key = keysIt.next();
            result.put(key, jobj.optString(key));
        }
        return result;
    }

    @Override
    public void onPageFinished(String url) {
        // A title from the Intent wins; otherwise the page's own title replaces the loading text.
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(appView.getTitle());
        }
        mPb.setVisibility(View.GONE);
        // History is cleared once and the flag reset, so later history entries count toward
        // showing the back button.
        if (mCleanHistory) {
            appView.clearHistory();
            mCleanHistory = false;
        }

    }

    @Override
    public void onPageStarted(String url) {
        mPb.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(R.string.cordova_opengning);
        }

    }
}
