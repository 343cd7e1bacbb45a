/*
 * Receives a ChatFileEntry for an upload and shows it as a list item. The owner converts it first,
 * and a null conversion is skipped. A failure shows a localized upload-failed message.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Subscriber;

class FileUploadSubscriber extends Subscriber<ChatFileEntry> {

    final BaseFileListPresenter owner;

    FileUploadSubscriber(BaseFileListPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onUploadResult(ChatFileEntry result) {
        ChatFileItem fileItem = owner.convertUploadRecord(result);
        // Entries that convert to null add nothing to the list and give no message.
        if (fileItem != null) {
            owner.view.showItem(fileItem);
        }
    }

    @Override
    public void onCompleted() {
        // do nothing
    }

    @Override
    public void onError(Throwable e) {
        Logger.d("upload faild...", "haha");
        e.printStackTrace();
        // Only a fixed message resource is shown, so the view never sees the specific cause.
        owner.view.showMessage(R.string.im_chat_uploading_file_faild);
    }

    @Override
    public void onNext(ChatFileEntry result) {
        onUploadResult(result);
    }
}
