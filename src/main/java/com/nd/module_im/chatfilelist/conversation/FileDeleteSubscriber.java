/*
 * Receives the Boolean outcome of a file delete and reports it on the owner's view. Success or
 * failure is forwarded as an item update, and a thrown error becomes a localized warning. Each
 * terminal event hides the loading indicator.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FileDeleteSubscriber extends Subscriber<Boolean> {

    final BaseFileListPresenter owner;
    final ChatFileItem file;

    FileDeleteSubscriber(BaseFileListPresenter owner, ChatFileItem file) {
        this.owner = owner;
        this.file = file;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onDeleted(Boolean isSuccess) {
        // The DAO's result is passed with the same file object, so the view changes only that one
        // row.
        owner.view.updateItem(isSuccess.booleanValue(), file);
    }

    @Override
    public void onCompleted() {
        owner.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        // The loading indicator is hidden before the warning so it is not left spinning behind it.
        owner.view.hideLoading();
        owner.view.showWarning(owner.context.getString(R.string.im_chat_delete_file_faild));
    }

    @Override
    public void onNext(Boolean isSuccess) {
        onDeleted(isSuccess);
    }
}
