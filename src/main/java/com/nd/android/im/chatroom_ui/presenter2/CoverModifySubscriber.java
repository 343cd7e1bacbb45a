/*
 * Handles the reply to a cover change, which arrives as a single Boolean. True drops the cached
 * avatar for this room, shows the new cover path and tells RoomEventBus the room was loaded again.
 * False or an error only shows the failure toast. Progress is dismissed by whichever terminal
 * event arrives.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscriber;

class CoverModifySubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;
    /**
     * The local path the user picked; it is shown as the cover only after the server answers true.
     */
    final String cover;

    CoverModifySubscriber(ChatRoomInfoPresenter presenter, String cover) {
        this.presenter = presenter;
        this.cover = cover;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCoverModified(Boolean success) {
        if (success) {
            presenter.view.toast(R.string.chatroom_modify_success);
            // The cached avatar for this chat room id is dropped before listeners are told the
            // room changed, so a redraw does not reuse the old image.
            AvatarManger.instance.removeCache(EntityGroupType.CHATROOM, presenter.roomId);
            presenter.view.showCover(cover);
            RoomEventBus.INSTANCE.notifyRoomLoaded(presenter.roomId, ChatRoomType.ANONYMOUS);
        } else {
            presenter.view.toast(R.string.chatroom_modify_fail);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        // Dismisses progress here too, because after onError the Rx contract means onCompleted
        // never runs.
        presenter.view.dismissProgress();
        e.printStackTrace();
        presenter.view.toast(R.string.chatroom_modify_fail);
    }

    @Override
    public void onNext(Object o) {
        onCoverModified((Boolean) o);
    }
}
