/*
 * Contract for the screen that shows one join request or invitation. The screen asks the presenter
 * to pass or refuse it, or to open the user's home. The presenter reads the request and the
 * context back from View and reports through pending, toast and finish calls.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手消息详情: one join request or invitation, approved or refused here.
 */
public interface GroupAssistanceDetailPresenter {
    void onApprove(boolean isPass);

    void gotoUserHome();

    void onActivityDestroy();

    interface View {
        Context getContext();

        RelatedGroup getRelatedGroup();

        void pending(int messageRes, boolean cancelable);

        void clearPending();

        void toast(String message);

        void toast(int messageRes);

        void finishActivity();
    }
}
