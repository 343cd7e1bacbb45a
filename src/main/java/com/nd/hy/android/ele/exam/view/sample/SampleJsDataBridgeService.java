/*
 * Implements JsDataBridgeApi with fixed answers: quiz and user-answer lookups return constant
 * strings for any id, and the other getters return null. The constructor logs and keeps the given
 * ProblemContext.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.measure.problem.qti.vp.body.api.JsDataBridgeApi;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public class SampleJsDataBridgeService implements JsDataBridgeApi {

    private ProblemContext mProblemContext;

    public SampleJsDataBridgeService(ProblemContext mProblemContext) {
        Ln.d("JsDataBridgeService create");
        this.mProblemContext = mProblemContext;
    }

    @JavascriptInterface
    @Override
    public String getQuizJson(int id) {
        return "quiz:value";
    }

    @JavascriptInterface
    @Override
    public String getQtiType() {
        return null;
    }

    @JavascriptInterface
    @Override
    public String getRefPath() {
        return null;
    }

    @JavascriptInterface
    @Override
    public String getUserAnswerJson(int id) {
        return "userAnswer:value";
    }

    @Override
    public String getExplainJson(int id) {
        return null;
    }

    @JavascriptInterface
    @Override
    public String getQuizPositionIndicator(int id) {
        return null;
    }

}
