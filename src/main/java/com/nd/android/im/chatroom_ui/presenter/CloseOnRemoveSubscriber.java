/*
 * Closes the chat screen's host activity when an emitted ID equals the presenter's current contact
 * ID. Completion and errors are ignored.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class CloseOnRemoveSubscriber extends Subscriber {
    final ChatRoomPresenter owner;

    CloseOnRemoveSubscriber(ChatRoomPresenter owner) {
        super();
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void closeIfSameContact(String id) {
        // An ID for another contact leaves the screen open. The emitted value must be a non-null
        // String.
        if (id.equals(owner.mContactId)) {
            owner.view.getHostActivity().finish();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object id) {
        closeIfSameContact((String) id);
    }
}
