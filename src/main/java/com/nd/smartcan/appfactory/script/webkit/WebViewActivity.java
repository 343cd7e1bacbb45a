/*
 * Hosts a web page under a plain title line. onCreate builds the layout in code, enables
 * JavaScript and loads the URL that WebViewUtils.getWebUrl derives from the wantLoadURL extra.
 * Back presses walk the page history before closing the activity. The web view is destroyed with
 * the activity, and the title line's colours can be changed after creation.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;

import org.json.JSONObject;

/**
 * Container page of http/online/local light apps (H5AppManager opens it with the extras of
 * WebViewUtils.setStartIntentExtra).
 */
public class WebViewActivity extends Activity {

    /**
     * Only reached through the getter and setter; nothing else here sets or reads it.
     */
    private String mComponentId;
    private TextView mTitleView;
    private WebView mWebView;

    public WebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(this);
        String title = getIntent().getStringExtra("webview_title");
        // A missing title extra shows as empty text rather than null.
        mTitleView.setText(title == null ? "" : title);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the web view all the space left below the title.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = WebViewUtils.getWebUrl(this, getIntent().getStringExtra("wantLoadURL"));
        // With no usable url, the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; only a page with no history closes the
        // activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Released before super, so the web view's resources go with the activity.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public String getComponentId() {
        return mComponentId;
    }

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    /**
     * appearance: "text_color" and "background_color" (0 = keep).
     */
    public void setNavigationBarAppearance(JSONObject appearance) {
        // A missing key reads as 0 through optInt, which the checks below skip. Colours are packed
        // ARGB ints; for example, opaque black is -16777216. This needs onCreate to have run,
        // since mTitleView is set there.
        int textColor = appearance.optInt("text_color");
        int backgroundColor = appearance.optInt("background_color");
        if (textColor != 0) {
            mTitleView.setTextColor(textColor);
        }
        if (backgroundColor != 0) {
            mTitleView.setBackgroundColor(backgroundColor);
        }
    }
}
