/*
 * Ignores emitted values and completion, and reports only a failure. The error is shown against
 * the file id captured at construction.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FileErrorSubscriber extends Subscriber<Object> {

    final BaseFileListPresenter owner;
    final String fileId;

    FileErrorSubscriber(BaseFileListPresenter owner, String fileId) {
        this.owner = owner;
        this.fileId = fileId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // do nothing
    }

    @Override
    public void onError(Throwable e) {
        // The stored fileId is passed rather than the Throwable, so the view can flag the right
        // file even though the cause is dropped.
        owner.view.showError(this.fileId);
    }

    @Override
    public void onNext(Object o) {
        // do nothing
    }
}
