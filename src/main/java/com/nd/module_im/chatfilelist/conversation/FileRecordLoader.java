/*
 * Repeats the upload for an existing list item's local path on the io thread and emits the
 * resulting entry for BaseFileListPresenter.refreshItem.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.module_im.chatfilelist.model.ChatFileItem;

import rx.Observable;
import rx.Subscriber;

class FileRecordLoader implements Observable.OnSubscribe {
    final BaseFileListPresenter presenter;
    final ChatFileItem item;

    @Override
    public void call(Object subscriber) {
        this.loadRecordFile((Subscriber) subscriber);
    }

    public void loadRecordFile(Subscriber<? super ChatFileEntry> subscriber) {
        try {
            ChatFileEntry entry = ChatFileListManager.getInstance().getFileOperator(this.presenter.chatType).uploadFile(this.presenter.getSessionId(), this.item.getPath(), null, this.presenter.chatType, this.presenter.targetId);
            // Unlike FileInfoLoader, a null entry is still passed to onNext.
            subscriber.onNext(entry);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // onCompleted runs on every path, including after onError.
            subscriber.onCompleted();
        }
    }

    FileRecordLoader(BaseFileListPresenter presenter, ChatFileItem item) {
        this.presenter = presenter;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
