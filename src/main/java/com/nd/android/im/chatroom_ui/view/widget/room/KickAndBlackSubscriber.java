/*
 * Reports the outcome of the combined kick and blacklist request with a toast on the main thread,
 * naming the sender on success.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.widget.Toast;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.utils.ChatRoomErrorUtil;

import rx.Subscriber;

class KickAndBlackSubscriber extends Subscriber {
    final HeadClickHelper.KickAndBlackAction owner;

    KickAndBlackSubscriber(HeadClickHelper.KickAndBlackAction owner) {

        this.owner = owner;
    }
    /**
     * Receives the single Boolean from BothKickedCombiner. False, including the case where either
     * result list was empty, shows the generic kick failure text.
     */
    public void onResult(Boolean result) {
        if (result.booleanValue()) {
            Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.chatroom_room_added_black_list, new Object[]{owner.outer.senderName}), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable e) {
        // The trace is printed for every error; then a permission error gets its own message and
        // anything else gets the generic failure.
        e.printStackTrace();
        if (ChatRoomErrorUtil.isNoPermissionError(e)) {
            Toast.makeText(this.owner.context, R.string.chatroom_edit_chat_room_no_permission, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onNext(Object p1) {
        this.onResult((java.lang.Boolean) p1);
    }

}
