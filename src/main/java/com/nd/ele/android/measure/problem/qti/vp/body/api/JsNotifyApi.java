/*
 * Callbacks for when the quiz at a position finishes loading or its user answer changes.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;



public interface JsNotifyApi {
    void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage);

    void onUserAnswerChange(int position, String userAnswerJson, boolean needShowUndoDialog);
}
