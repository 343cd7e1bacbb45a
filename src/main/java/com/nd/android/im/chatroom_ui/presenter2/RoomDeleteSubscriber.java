/*
 * Handles the Boolean reply to deleteRoom. True posts this room's id as removed on RoomEventBus,
 * and false shows the delete-failed toast. The view is not told directly about a successful delete
 * here. Progress is dismissed on completion or error.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomDeleteSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;

    RoomDeleteSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRoomDeleted(Boolean ret) {
        if (ret) {
            // Only the bus is notified, so the screen reacts to its own deletion only through a
            // removal-event subscriber such as the one loadAll starts.
            RoomEventBus.INSTANCE.notifyRoomRemoved(presenter.roomId);
        } else {
            presenter.view.toast(R.string.chatroom_room_delete_failed);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        // An error only dismisses progress; no toast is shown and nothing is printed.
        presenter.view.dismissProgress();
    }

    @Override
    public void onNext(Object o) {
        onRoomDeleted((Boolean) o);
    }
}
