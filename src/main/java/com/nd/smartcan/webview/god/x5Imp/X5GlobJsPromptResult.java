/*
 * Adapts an X5 JsPromptResult to IGlobJsPromptResult so a prompt handler can answer a page's
 * JavaScript prompt. Both confirm calls forward directly to the wrapped result, which must be
 * non-null.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.IGlobJsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class X5GlobJsPromptResult implements IGlobJsPromptResult {

    JsPromptResult mJsPromptResult;

    public X5GlobJsPromptResult(JsPromptResult result) {
        mJsPromptResult = result;
    }

    @Override
    public void confirm() {
        mJsPromptResult.confirm();
    }

    @Override
    public void confirm(String result) {
        mJsPromptResult.confirm(result);
    }
}
