/*
 * Sends one text to many contacts, each named by a contact cache type and an id. Progress, pending
 * state and outcome are reported through IView.
 */
package com.nd.module_im.im.presenter;

import android.support.v4.util.Pair;

import com.nd.module_im.contactCache.ContactCacheType;

import java.util.List;

public interface IMultiSendMessagePresenter {
    void sendMessage(String message, List<Pair<ContactCacheType, String>> contactInfoList);

    void release();

    interface IView {
        void success();

        void error(Throwable e);

        /**
         * @param sent how many were sent so far
         */
        void progress(Integer sent, int total);

        void onProgress(int sendCount, int totalCount);

        void pending();

        void clearPending();

        void onSendSuccess();

        void onSendFaild(Throwable e);
    }
}
