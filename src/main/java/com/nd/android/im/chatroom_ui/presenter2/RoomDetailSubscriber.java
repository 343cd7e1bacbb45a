/*
 * Handles the reply to loadDetail and fills the presenter state that the other calls depend on. It
 * stores the room, shows it and its role, and picks roomMenu from the role. This is what lets
 * modifyName, modifyPolicy, openChat and leaveChat act. The detail loading indicator is hidden on
 * completion or error.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.view.info.role.RoleMapper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomDetailSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;

    RoomDetailSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRoomLoaded(IChatRoom room) {
        presenter.room = room;
        presenter.view.showRoom(room);
        // The flag is true only when the join policy's value equals ACCEPTABLE's. For example, an
        // ACCEPTABLE room passes true and any other policy passes false. Values are compared, not
        // enum identity.
        presenter.view.showRole(room.getRole(),
                room.getRoomInfo().getJoinPolicy().getValue() == ChatRoomPolicy.ACCEPTABLE.getValue());
        // RoleMapper chooses the navigator from the same role; openChat and leaveChat use it from
        // now on.
        presenter.roomMenu = RoleMapper.forRole(room.getRole());
    }

    @Override
    public void onCompleted() {
        presenter.view.hideDetailLoading();
    }

    @Override
    public void onError(Throwable e) {
        // On failure room and roomMenu stay as they were, null on a first load, so the
        // room-dependent calls remain no-ops.
        presenter.view.hideDetailLoading();
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        onRoomLoaded((IChatRoom) o);
    }
}
