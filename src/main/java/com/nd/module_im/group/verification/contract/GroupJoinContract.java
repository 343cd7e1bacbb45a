/*
 * Contract for a text-only join request. submit sends it. The view supplies the group id and text,
 * shows and hides progress, and receives either the join result or the error.
 */
package com.nd.module_im.group.verification.contract;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群请求(只有文字): sends the request message of the screen.
 */
public interface GroupJoinContract {
    void submit();

    interface VerificationMsgView {
        long getGroupId();

        String getInputText();

        void showProgressDialog();

        void dismissProgressDialog();

        void showError(Throwable e);

        void onJoinResult(GroupJoinResult result);
    }
}
