/*
 * Displays the pickup notice HTML in a WebView after rewriting the data-src dentry id of each img
 * tag into a downloadable src URL. onCreate stores the notice in mNoticeData, lets
 * replaceDentryIdWithUrl rewrite that field one tag at a time, then loads the result as HTML with
 * no base URL. An empty or missing notice leaves the WebView blank.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.Map;

public class SelfTakeNoticeActivity extends NewStoreBaseActivity {

    private WebView mWebview;
    private String mNoticeData;

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_notice);

        mWebview = (WebView) findViewById(R.id.wv_st_notice);

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the page load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView rather than being handed to another app.
                view.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * 将img标签中的data-src(dentryId)替换为可下载的src地址
     */
    private void replaceDentryIdWithUrl(String notice) {
        // Scans the argument for the first img tag but writes into mNoticeData, so that field must
        // hold the full notice before the first call. Each recursive call continues from the end
        // of the tag just handled.
        String tag = "<img";
        int imgIndex = notice.indexOf(tag);
        if (imgIndex > -1) {
            int endIndex = notice.indexOf(">", imgIndex);
            String imgTag = notice.substring(imgIndex + tag.length(), endIndex).trim();
            String[] attrs = imgTag.split(" ");
            CsManager.CS_FILE_SIZE csWidth = null;
            Map<String, String> attrMap = new HashMap<>();
            for (String attr : attrs) {
                String[] elem = attr.split("=");
                if (elem.length > 1 && ("data-src".equals(elem[0]) || "width".equals(elem[0]))) {
                    String value = elem[1];
                    // Drops the first and last characters of the value, which are the surrounding
                    // quotes. Example: the tag <img data-src="abc" width="300"> yields data-src
                    // abc and width 300.
                    attrMap.put(elem[0], value.substring(1, value.length() - 1));
                }
            }
            if (attrMap.containsKey("data-src")) {
                String dataSrc = attrMap.get("data-src");

                String cSUrl;
                if (attrMap.containsKey("width")) {
                    // A width selects a sized variant through AppUtils.getCsSize; without a width
                    // the default download URL is used.
                    csWidth = AppUtils.getCsSize(attrMap.get("width"));
                    cSUrl = CsManager.getDownCsUrlByRangeDen(attrMap.get("data-src"), csWidth);
                } else {
                    cSUrl = CsManager.getDownCsUrlByRangeDen(attrMap.get("data-src"));
                }

                // Replaces every occurrence of that exact data-src attribute in the whole notice,
                // so repeated images with the same id are all rewritten in one pass.
                mNoticeData = mNoticeData.replace(String.format("data-src=\"%s\"", dataSrc), String.format("src=\"%s\"", cSUrl));
            }

            replaceDentryIdWithUrl(notice.substring(endIndex));
        }

    }

    public static void start(Context context, String notice) {
        Intent intent = new Intent(context, SelfTakeNoticeActivity.class);
        intent.putExtra("self_take_notice", notice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_activity_self_take_notice);

        EventManager.getInstance().sendCustomEvent(SelfTakeNoticeActivity.this, "social_shop_selfTakeNotice_view");

        initViews();

        // Read after initViews because the WebView must exist before loading, and before the
        // rewrite because the rewrite edits this field.
        mNoticeData = getIntent().getStringExtra("self_take_notice");
        if (!TextUtils.isEmpty(mNoticeData)) {
            replaceDentryIdWithUrl(mNoticeData);
            mWebview.loadDataWithBaseURL(null, mNoticeData, "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
