/*
 * Adapts a webkit JsPromptResult to IGlobJsPromptResult, so prompt handlers answer a JavaScript
 * prompt through this wrapper using either confirm form.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.webkit.JsPromptResult;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.IGlobJsPromptResult;

public class DefGlobJsPromptResult implements IGlobJsPromptResult {
    JsPromptResult mJsPromptResult;

    public DefGlobJsPromptResult(JsPromptResult jsPromptResult){
        this.mJsPromptResult = jsPromptResult;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void confirm() {
        mJsPromptResult.confirm();
    }

    @Override
    public void confirm(String result) {
        // Hands the given string back to the page as the prompt's return value.
        mJsPromptResult.confirm(result);
    }
}
