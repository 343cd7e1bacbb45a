/*
 * Handles the reply to a join policy change, which ChatRoomInfoPresenter has already applied to
 * its local room. On success only RoomEventBus is told that the room was loaded again. On error
 * the old policy is restored and the view resets its control. Progress is dismissed on whichever
 * terminal event arrives.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PolicyModifySubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;
    /**
     * The join policy read just before the local room was changed; it is needed to undo that
     * change if the request fails.
     */
    final ChatRoomPolicy oldPolicy;

    PolicyModifySubscriber(ChatRoomInfoPresenter presenter, ChatRoomPolicy oldPolicy) {
        this.presenter = presenter;
        this.oldPolicy = oldPolicy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The returned room is not stored. presenter.room keeps the locally edited object, which
     * already carries the new policy.
     */
    public void onPolicyModified(IChatRoom serverRoom) {
        // Announces the presenter's roomId with the fixed anonymous type, not values taken from
        // the reply.
        RoomEventBus.INSTANCE.notifyRoomLoaded(presenter.roomId, ChatRoomType.ANONYMOUS);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        presenter.view.dismissProgress();
        presenter.view.toast(R.string.chatroom_modify_fail);
        // The stored room gets the policy the server still has, and the view switches its policy
        // control back.
        presenter.room.getRoomInfo().setPolicy(oldPolicy);
        presenter.view.resetPolicy();
    }

    @Override
    public void onNext(Object o) {
        onPolicyModified((IChatRoom) o);
    }
}
