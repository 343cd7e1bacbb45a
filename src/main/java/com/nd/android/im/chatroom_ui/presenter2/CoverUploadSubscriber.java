/*
 * Finishes room creation after the cover and invite step: it shows a toast for the combined result
 * code, then reports the created room's ids to the view.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class CoverUploadSubscriber extends Subscriber<Integer> {
    final CreateRoomPresenter presenter;
    final IChatRoom room;

    CoverUploadSubscriber(CreateRoomPresenter presenter, IChatRoom room) {
        this.presenter = presenter;
        this.room = room;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // The room already exists at this point, so completion reports success with its
        // conversation id and room id.
        presenter.view.onCreateResult(true, room.getConversationId(), room.getRoomId());
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(R.string.chatroom_room_create_upload_cover_failed);
        // Even on error, the created room is reported as successful, after a cover-upload failure
        // toast.
        presenter.view.onCreateResult(true, room.getConversationId(), room.getRoomId());
    }

    @Override
    public void onNext(Integer integer) {
        handleUploadResult(integer);
    }

    public void handleUploadResult(Integer result) {
        // Codes come from CoverInviteCombiner; 0 needs no toast, and unknown codes are ignored.
        switch (result) {
            case 0:
                break;
            case 1:
                presenter.view.showToast(R.string.chatroom_room_create_upload_cover_failed);
                break;
            case 2:
                presenter.view.showToast(R.string.chatroom_room_create_invite_failed);
                break;
            default:
                break;
        }
    }
}
