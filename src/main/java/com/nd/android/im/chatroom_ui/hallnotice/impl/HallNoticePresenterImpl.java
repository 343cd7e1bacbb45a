/*
 * Loads the anonymous-room hall notice and shows it only when its content differs from the copy
 * cached in shared preferences. NoticeChangedFilter drops unchanged or null notices, and
 * NoticeSubscriber stores and displays new ones, using the same preferences helper and key.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class HallNoticePresenterImpl extends BaseHallNoticePresenter {

    public HallNoticePresenterImpl(@NonNull HallNoticeView view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadNotice(Context context) {
        // Only one load runs at a time, and a null context cannot open preferences.
        if (RxJavaUtils.isSubscribed(subscription) || context == null)
            return;

        String uri = IMSDKGlobalVariable.getCurrentUri();
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        // The view maps the current uri to the preferences key, so each uri keeps its own cached
        // notice.
        String key = view.getCachedNotice(uri);

        SharedPreferencesUtil spHelper = new SharedPreferencesUtil(context, "sp_chatroom");
        // Example: if the stored content equals the fetched content, nothing is shown; otherwise
        // the new content is saved under key and displayed.
        String notice = spHelper.getString(key, "");
        subscription = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator()
                .getHallNotice()
                .filter(new NoticeChangedFilter(this, notice))
                .compose(RxJavaUtils.<ChatHallNotice>applyDefaultSchedulers())
                .subscribe(new NoticeSubscriber(this, spHelper, key));
    }

}
