/*
 * Starts an upload of one local file on the io thread and emits the resulting ChatFileEntry for
 * BaseFileListPresenter.uploadFile.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.ChatFileEntry;

import rx.Observable;
import rx.Subscriber;

class FileInfoLoader implements Observable.OnSubscribe {
    final BaseFileListPresenter presenter;
    final String fileName;

    @Override
    public void call(Object subscriber) {
        this.loadFileInfo((Subscriber) subscriber);
    }

    public void loadFileInfo(Subscriber<? super ChatFileEntry> subscriber) {
        try {
            // The upload goes through the operator for the presenter's chat type, with session id,
            // path, chat type and target id.
            ChatFileEntry entry = ChatFileListManager.getInstance().getFileOperator(this.presenter.chatType).uploadFile(this.presenter.getSessionId(), this.fileName, null, this.presenter.chatType, this.presenter.targetId);
            // A null entry emits nothing, but the finally block still calls onCompleted, as it
            // also does after onError.
            if (entry == null) {
                return;
            }
            subscriber.onNext(entry);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

    FileInfoLoader(BaseFileListPresenter presenter, String fileName) {
        this.presenter = presenter;
        this.fileName = fileName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
