/*
 * Shows an HTML5 course document in a WebView. In online mode the document URI is loaded directly.
 * Otherwise the URI is treated as a local zip path and handed to DecompressThreadManager; when
 * onComplete arrives on the main thread, the document is pointed at index.html inside the
 * extracted directory and loaded. The start helpers put the Document and online flag into extras,
 * which @Restore copies into the fields.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseActivity;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class WebViewActivity extends BaseCourseActivity implements DecompressListener {
    public static final String BUNDLE_KEY_DOCUMENT = "document";
    @Restore(BUNDLE_KEY_DOCUMENT)
    Document mDocument;
    WebView mWebView;
    public static final String BUNDLE_KEY_ONLINE = "online";

    @Restore(BUNDLE_KEY_ONLINE)
    boolean online;

    /**
     * Defaults to offline, so the document URI must be a local archive path.
     */
    public static void start(Context context, Document document){
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_DOCUMENT, document);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, Document document, boolean online){
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_DOCUMENT, document);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, online);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mWebView = (WebView)findViewById(R.id.wv_content);
        if(online){
            WebViewDelegate.target(mWebView).defaultSettings().go(mDocument.getDocUri());
        }else{
            // Registers this activity as a weak listener; if the same archive is already being
            // unpacked, it joins that run instead of starting another.
            DecompressThreadManager.getInstance().addTask(mDocument.getDocUri(), this);
        }
    }

    @Override
    protected void beforeCreate(Bundle bundle) {
        super.beforeCreate(bundle);

    }

    @Override
    public void onComplete(final String destDir) {
        mDocument.setDocUri("file://" + destDir + "index.html");
        WebViewDelegate.target(mWebView).defaultSettings().go(mDocument.getDocUri());

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swaps the loaded page for a minimal empty document when the activity goes away.
        mWebView.loadData("<a></a>", "text/html", "utf-8");
    }
}
