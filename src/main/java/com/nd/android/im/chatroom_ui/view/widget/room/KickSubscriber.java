/*
 * Reports the outcome of a kick request as a toast, using the helper's senderName in the success
 * message.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.widget.Toast;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.utils.ChatRoomErrorUtil;

import java.util.List;

import rx.Subscriber;

class KickSubscriber extends Subscriber {
    final HeadClickHelper.KickAction owner;

    KickSubscriber(HeadClickHelper.KickAction owner) {

        this.owner = owner;
    }
    public void onKickResult(List<Boolean> results) {
        // Success needs a non-null, non-empty list whose first element is true. With one user id
        // per request only that first entry matters, so [false] and [] both show the failure
        // toast.
        if (results != null && results.size() > 0 && results.get(0).booleanValue()) {
            Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.chatroom_room_kicked, new Object[]{owner.outer.senderName}), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable e) {
        // Permission errors get a dedicated message; only other errors print their stack trace.
        if (ChatRoomErrorUtil.isNoPermissionError(e)) {
            Toast.makeText(this.owner.context, R.string.chatroom_edit_chat_room_no_permission, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.context, R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
    @Override
    public void onNext(Object p1) {
        this.onKickResult((List<Boolean>) p1);
    }


}
