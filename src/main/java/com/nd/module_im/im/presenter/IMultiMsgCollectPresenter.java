package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

/**
 * Saves a forwarded-messages record to the favourites, or deletes it there.
 */
public interface IMultiMsgCollectPresenter {
    void collect(Context context, IAssociateMessage msg);

    void delete(Context context, String sourceId);

    void quit();

    interface IView {
        void showPending(int resId);

        void hidePending();

        void onDeleteSuccess();

        void onDeleteFail(Throwable e);
    }
}
