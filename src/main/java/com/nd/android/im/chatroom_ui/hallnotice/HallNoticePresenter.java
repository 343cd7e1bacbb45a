/*
 * Contract between a hall notice loader and its view: the view returns a string for each uri,
 * which the implementation uses as a cache key, and then displays notices.
 */
package com.nd.android.im.chatroom_ui.hallnotice;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;

public interface HallNoticePresenter {

    interface HallNoticeView {

        String getCachedNotice(String uri);

        void showNotice(ChatHallNotice notice);
    }

    void loadNotice(Context context);
}
