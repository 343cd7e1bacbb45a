/*
 * What the pay web page's presenter drives on its view: loading state, page title, failures, the
 * payment result and closing the dialog.
 */
package com.nd.paysdk.mvp.ivew;

import com.nd.paysdk.model.PayState;

public interface IWebView {
    void closeDialog();

    void hideLoading();

    void loadUrl(String url);

    void notifyPayResult(PayState state, String error, String tradeResult);

    void setTitle(String title);

    void showFailed(int errorCode, String description);

    void showLoading();
}
