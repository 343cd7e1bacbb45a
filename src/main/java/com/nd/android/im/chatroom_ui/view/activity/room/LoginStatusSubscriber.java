/*
 * Follows a chat room conversation's login status for ChatRoomLauncher.loginAndEnterRoom. LOGINING
 * items are ignored, and any other status dismisses the progress dialog. SUCCESS looks the room up
 * in the cache by the conversation's chatter URI and opens the chat activity. Other statuses map
 * their message to an error code and show the matching toast. Completion and error also dismiss
 * the dialog, and an error adds the general failure toast.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.utils.RoomStringMapper;
import com.nd.android.im.chatroom_ui.view.ChatRoomErrorCode;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class LoginStatusSubscriber extends Subscriber {

    final ProgressDialog dialog;
    final Context context;
    final ChatRoomType type;
    /**
     * Holds the conversation being logged in, not an IChatRoom.
     */
    final IConversation_ChatRoom room;

    LoginStatusSubscriber(ProgressDialog dialog, Context context, ChatRoomType type, IConversation_ChatRoom room) {
        this.dialog = dialog;
        this.context = context;
        this.type = type;
        this.room = room;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        Log.d(ChatRoomLauncher.class.getSimpleName(), "onCompleted");
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        Log.d(ChatRoomLauncher.class.getSimpleName(), "onError");
        dialog.dismiss();
        e.printStackTrace();
        ToastUtils.display(context, R.string.chatroom_login_failed_general);
    }

    @Override
    public void onNext(Object o) {
        onLoginStatus((ChatRoomLoginStatus)o);
    }

    public void onLoginStatus(ChatRoomLoginStatus loginStatus) {
        if (loginStatus != ChatRoomLoginStatus.LOGINING) {
            dialog.dismiss();
            if (loginStatus == ChatRoomLoginStatus.SUCCESS) {
                IChatRoom chatRoom = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type)
                        .getCache().getChatRoomFromCache(room.getChatterURI());
                ChatRoomLauncher.startChatActivity(context, type, room, chatRoom);
            } else {
                // The status message is turned into a ChatRoomErrorCode, which RoomStringMapper
                // maps to a string resource for the toast.
                int resId = RoomStringMapper.getLoginFailureResId(ChatRoomErrorCode.fromMessage(loginStatus
                        .getMessage()
                ));
                ToastUtils.display(context, resId);
            }
        }
    }
}
