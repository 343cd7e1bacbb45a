/*
 * String getters for a QTI quiz body: the type and reference path, plus explanation, quiz, user
 * answer and position indicator for each position.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;



public interface JsDataBridgeApi {
    String getQtiType();

    String getExplainJson(int position);

    String getQuizJson(int position);

    String getUserAnswerJson(int position);

    String getQuizPositionIndicator(int position);

    String getRefPath();
}
