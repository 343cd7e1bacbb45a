package com.nd.paysdk.mvp.presenter;

import android.net.Uri;

import com.nd.paysdk.model.PayState;
import com.nd.paysdk.mvp.ivew.IWebView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps the pay page's return address; when the page goes there, the payment result it carries is
 * handed to the view and the dialog closes.
 */
public class WebPresenter {
    private IWebView mView;
    private String mReturnUrl;

    public WebPresenter(IWebView view) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mView = view;
    }

    public void saveUrlParams(String url) {
        mReturnUrl = Uri.parse(url).getQueryParameter("return_url");
    }

    public String intercept(String url) {
        if (mReturnUrl != null && url.startsWith(mReturnUrl)) {
            Uri uri = Uri.parse(url);
            String status = uri.getQueryParameter("trade_status");
            String result = uri.getQueryParameter("trade_result");
            if ("success".equalsIgnoreCase(status)) {
                mView.notifyPayResult(PayState.Success, "", result);
            } else {
                mView.notifyPayResult(PayState.Fail, status, result);
            }
            mView.closeDialog();
        }
        return url;
    }
}
