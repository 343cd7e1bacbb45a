package com.nd.sdf.activityui.ui.view.interf;

import com.nd.sdf.activityui.base.ActCallStyle;

/**
 * What the activity detail page (and its page script) can ask of the detail view.
 */
public interface IActivityDetailView {
    void doApply(String activityId, int isShowApplyForm, String applyFormHtml);

    void doCancelApply(String activityId);

    void doSignIn(String activityId, double longtitude, double laititude, int flag);

    void doSignOut(String activityId, double longtitude, double laititude, int flag);

    void doGetActivityDetail(ActCallStyle style, String activityId);
}
