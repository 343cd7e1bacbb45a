package com.nd.module_im.psp.ui.presenter;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Detail page of an official account: load it, follow or unfollow it, delete its chat, put a
 * shortcut on the launcher.
 */
public interface OfficialAccountPresenter {

    /**
     * Reads the account from "PSP_URI", "PSP_ID" or "psp_info_data" and shows it.
     */
    void initFromArguments(Bundle bundle);

    void follow(long pspId, String uri);

    void unfollow(long pspId, String chatId, String uri);

    void deleteConversation(Context context, String uri, String chatId);

    void fetchFollowInfo(OfficialAccountDetail detail);

    void createShortcut(Context context, String uri, String chatId);

    void release();
}
