/*
 * Sample screen that loads an IC player page for one fixed exam question into a CustomWebView and
 * lets the user reload it or ask the page for its answer. afterCreate configures the WebView
 * before the first load so JavaScript and DOM storage are on for that page. Each load rebuilds the
 * URL from the platform's web front base URL, the fixed resource path and a fresh web auth string.
 * The answer button runs a script in the loaded page through a javascript: URL.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.qti.vp.widget.CustomWebView;
import com.nd.ele.android.measure.problem.utils.TokenUtil;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.IOException;
import java.io.InputStream;

public class SampleICPlayerFragment extends BaseFragment{

    /**
     * Path and query appended to the web front base URL; it already holds a query, so the auth
     * part is joined with '&'.
     */
    private static final String IC_PLAYER_RESOURCE_PART ="/testprojectpro/exam/5b83d107-326a-4107-91b5-5a77977c4bf5/icplayer/index?inject=answerFlow&question_id=50a4830e-0f5f-470d-9f38-5e9f37efd8d1&session_id=a08adf86-cdad-49da-9ff9-49de105d541e&_lang_=zh_CN";

    private static final String IC_PLAYER_ELEARNING_JS_PATH = "ic-player/elearning.js";

    private static final String TEST_EXAM_CENTER = "/onetest/exam_center";

    private CustomWebView mWebView;
    private TextView mTvRefresh;
    private TextView mTvGetAnswer;

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mWebView = (CustomWebView) findView(R.id.webview);
        mTvRefresh = (TextView) findView(R.id.tv_refresh);
        mTvGetAnswer = (TextView) findView(R.id.tv_get_answer);

        initWebViewConfig(mWebView);
        loadUrl();

        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl();
            }
        });

        mTvGetAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The script runs in the current page; loadUrl does not hand its return value back
                // to Java.
                invokeJsCode("getICplayerAnswer()");
            }
        });
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(final CustomWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A custom WebViewClient keeps link navigation inside this WebView;
        // shouldOverrideUrlLoading only logs and defers to the default, which lets the WebView
        // load the URL.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Ln.d("shouldOverrideUrlLoading url: " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * For a base URL B the result is B + IC_PLAYER_RESOURCE_PART + "&" + the string from
     * TokenUtil.getWebAuth(B), so the auth part is computed again on each call.
     */
    private String generateICPlayerUrl(){
        String baseUrl = ExamPlatform.getInstance().getWebFrontBaseUrl();
        return baseUrl + IC_PLAYER_RESOURCE_PART + "&" + TokenUtil.getWebAuth(baseUrl);
    }

    /**
     * Returns the asset's text, or null when opening or reading throws; the stream is closed in
     * finally.
     */
    private String transferAssetsFile(String path){
        String resultText = null;
        InputStream in = null;
        try {
            in = AppContextUtil.getContext().getAssets().open(path);
            if (in == null) {
                return null;
            }
            resultText = IOUtils.readToString(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(in);
        }
        return resultText;
    }

    private void loadUrl(){
        String quizPlayerUrl = generateICPlayerUrl();
        // the auth part of the url stays out of the log
        Ln.d("quizPlayerUrl: " + ExamPlatform.getInstance().getWebFrontBaseUrl() + IC_PLAYER_RESOURCE_PART);
        mWebView.loadUrl(quizPlayerUrl);
    }

    private void invokeJsCode(String jsCode) {
        // Null or empty code is logged and ignored; otherwise "getICplayerAnswer()" becomes
        // "javascript: getICplayerAnswer()".
        if (TextUtils.isEmpty(jsCode)) {
            Ln.e("jsCode must not be null.");
            return;
        }
        mWebView.loadUrl(String.format("javascript: %1$s", jsCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_ic_player;
    }
}
