/*
 * Receives the notice list for RoomNoticePresenter.get and always reports success to the view. It
 * passes the first notice's content, or an empty string when there is none, so the view always
 * gets a value to show. Errors only print the stack trace.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class RoomNoticeSubscriber extends Subscriber {
    final RoomNoticePresenter presenter;

    RoomNoticeSubscriber(RoomNoticePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onNoticeReceived(List<ChatRoomNotice> noticeList) {
        // A null list, an empty list and a null first entry all map to "", which the view gets
        // just as it would a real notice.
        if (noticeList == null || noticeList.isEmpty() || noticeList.get(0) == null) {
            presenter.view.onGetSuccess("");
        } else {
            presenter.view.onGetSuccess(noticeList.get(0).getContent());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The view is not told about the failure and gets no onGetSuccess call.
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        onNoticeReceived((List<ChatRoomNotice>) o);
    }
}
