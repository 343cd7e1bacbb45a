/*
 * Handles the result of a repeated upload from refreshItem; only a failure reaches the view, as a
 * fixed upload-failed message.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class UploadResultSubscriber extends Subscriber {
    final BaseFileListPresenter presenter;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        this.presenter.view.showMessage(R.string.im_chat_uploading_file_faild);
    }

    @Override
    public void onNext(Object object) {
        // The entry is cast and handed to onItem, which takes no action.
        this.onItem((ChatFileEntry) object);
    }

    public void onItem(ChatFileEntry chatFileEntry) {
    }

    UploadResultSubscriber(BaseFileListPresenter subscriber) {
        this.presenter = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
