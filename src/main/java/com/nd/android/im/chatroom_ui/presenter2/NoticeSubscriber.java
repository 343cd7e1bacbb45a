/*
 * Receives the notice list requested by ChatRoomInfoPresenter.loadNotice and shows the content of
 * its first entry. A null list, an empty list or a null first entry leaves the view unchanged.
 * Errors only print the stack trace.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class NoticeSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;

    NoticeSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onNoticeLoaded(List<ChatRoomNotice> noticeList) {
        // All three checks are needed before get(0): a null list, an empty list and a null first
        // element would each throw or have no content to show.
        if (noticeList != null && !noticeList.isEmpty() && noticeList.get(0) != null) {
            presenter.view.showNotice(noticeList.get(0).getContent());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        onNoticeLoaded((List<ChatRoomNotice>) o);
    }
}
