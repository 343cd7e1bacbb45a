/*
 * Shows a custom exam's result web page inside the app, with the exam name in the header. launch
 * puts the name and URL into the intent extras under the same keys that the @Restore fields name.
 * afterCreate then binds the views, sets the title and loads the URL. A WebViewClient hides the
 * loading view when a page finishes and keeps link navigation inside the same WebView.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义考试结果页
 */
public class CustomExamWebViewActivity extends BaseCompatActivity {

    public CustomExamWebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, String customExamName, String resultUrl) {
        Intent intent = new Intent(context, CustomExamWebViewActivity.class);
        Bundle bundle = new Bundle();
        // These key strings must match the @Restore annotations on mExamName and mResultUrl below,
        // or those fields will not receive the values.
        bundle.putSerializable("CUSTOM_EXAM_NAME", customExamName);
        bundle.putSerializable("CUSTOM_EXAM_RESULT_URL", resultUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Restore("CUSTOM_EXAM_NAME")
    private String mExamName;

    @Restore("CUSTOM_EXAM_RESULT_URL")
    private String mResultUrl;

    private ExamSimpleHeader mShHeader;
    private WebView mWebView;
    private LoadingAndTipView mLoadingAndTipView;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView reads mExamName and mResultUrl, so both fields must be filled before this runs.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_activity_custom_exam_result;
    }

    protected void initView() {
        mShHeader = findView(R.id.sh_header);
        mWebView = findView(R.id.wv_result);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The close icon simply finishes the activity and returns to the previous screen.
                finish();
            }
        });
        mShHeader.setCenterText(mExamName);

        loadContent(mResultUrl);
    }

    private void loadContent(String url) {
        // The client is set before loadUrl so the first page's finish event reaches onPageFinished
        // and hides the loading view.
        mWebView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every page finish, including later link navigations. The loading
                // view is never shown again after that.
                mLoadingAndTipView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps clicked links in this WebView
                // instead of passing them to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(url);
    }

}
