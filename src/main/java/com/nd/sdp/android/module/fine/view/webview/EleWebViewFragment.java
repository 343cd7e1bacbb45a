/*
 * Shows a web page in a WebView under a header bar. afterCreate runs four steps in order. Views
 * are looked up first because the other steps use them. The URL comes from the host activity's
 * "url" intent extra before setView needs it. The header's back button finishes the activity, and
 * each page title the WebView reports becomes the header text.
 */
package com.nd.sdp.android.module.fine.view.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.base.BaseEleFragment;
import com.nd.sdp.imapp.fix.Hack;

public class EleWebViewFragment extends BaseEleFragment {

    private SimpleHeader mHeader;
    private WebView mWebView;

    @Restore("url")
    private String mUrl;

    public EleWebViewFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fr_fragment_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
        setView();
    }

    private void initData() {
        // This overwrites mUrl with the intent extra on each create. If the extra is missing it is
        // null and no page loads.
        mUrl = getActivity().getIntent().getStringExtra("url");
    }

    private void initListener() {
        mHeader.bindLeftView(R.drawable.ele_fr_icon_common_back_selector, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setView() {
        // Padding values are in pixels, not dp.
        mHeader.setBackgroundResource(R.drawable.ele_fr_include_toolbar_bg);
        mHeader.setPadding(10, 0, 20, 0);
        mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_fr_include_toolbar_title_color));
        // With a null URL the WebView is left blank and gets no clients or settings.
        if (mUrl != null) {
            WebViewDelegate.target(mWebView).defaultSettings().setWebViewClient(new WebViewClient() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Keeps the default WebView handling, so links load inside this WebView.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }).setWebChromeClient(new WebChromeClient() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The header title follows the title of the page currently loaded.
                    mHeader.setCenterText(title);
                }
            }).go(mUrl);
        }
    }

    private void initView() {
        // Both views must exist in ele_fr_fragment_webview; the later steps call them without null
        // checks.
        mHeader = (SimpleHeader) findViewCall(R.id.ele_fr_study_rank_simple_header);
        mWebView = (WebView) findViewCall(R.id.ele_fr_webView);
    }

}
