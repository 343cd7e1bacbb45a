package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Checks that a smiley picture may still be forwarded before it is sent on.
 */
public interface ICheckEmotionMsgValidPresenter {
    void checkForward(Context context, IPictureMessage select);

    void cancel();

    interface IView {
        void showProgress(Context context);

        void dismissProgress();

        void onGetCheckResult(Context context, ISDPMessage message, boolean success, String failMessage);

        void onGetCheckResultError(Context context, Throwable throwable);
    }
}
