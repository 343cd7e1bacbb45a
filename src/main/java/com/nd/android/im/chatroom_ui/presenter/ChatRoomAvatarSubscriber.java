/*
 * Receives the result of a one-user lookup started by ChatRoomAvatarManager.displayAvatar and
 * redraws the target ImageView. It redraws only if the view is still tagged with the returned
 * user's id. It keeps the manager and every display argument of the original call so the redraw
 * can repeat that call unchanged. Completion and errors are ignored.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Subscriber;

class ChatRoomAvatarSubscriber extends Subscriber<List<IChatUser>> {

    /**
     * These fields hold the arguments of the original displayAvatar call so the redraw can pass
     * them through unchanged.
     */
    final ImageView imageView;
    final boolean circle;
    final CS_FILE_SIZE size;
    final DisplayImageOptions options;
    final ChatRoomAvatarManager manager;

    ChatRoomAvatarSubscriber(ChatRoomAvatarManager manager, ImageView imageView, boolean circle, CS_FILE_SIZE size,
                             DisplayImageOptions options) {
        this.manager = manager;
        this.imageView = imageView;
        this.circle = circle;
        this.size = size;
        this.options = options;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(List<IChatUser> chatUsers) {
        applyAvatar(chatUsers);
    }

    public void applyAvatar(List<IChatUser> chatUsers) {
        // An empty result means there is nothing to redraw.
        if (ArrayUtils.isEmpty(chatUsers)) {
            return;
        }

        String userId = (String) imageView.getTag();

        // Compares only the first returned user with the view's current tag. If the view was
        // re-tagged, or the tag was cleared to null, the result is dropped.
        if (chatUsers.get(0).getId().equals(userId)) {
            manager.displayAvatar(userId, imageView, circle, size, options);
        }
    }
}
