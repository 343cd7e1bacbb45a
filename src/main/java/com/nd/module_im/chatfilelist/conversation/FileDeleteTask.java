/*
 * Deletes one chat file record when subscribed and emits whether the store accepted the delete.
 * The DAO call is scoped by the owner's chatType and targetId. A thrown exception is routed to
 * onError instead of producing a value.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.chatfilelist.model.TransmitFileState;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class FileDeleteTask implements Observable.OnSubscribe<Boolean> {

    final BaseFileListPresenter owner;
    final ChatFileItem file;

    FileDeleteTask(BaseFileListPresenter owner, ChatFileItem file) {
        this.owner = owner;
        this.file = file;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            // Only the record id is filled in, which is all this delete path supplies to identify
            // the row.
            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.setId(file.getRecordId());
            boolean isSuccess = ChatFileListManager.getInstance().getDao().deleteFile(downloadRecord,
                    owner.chatType, owner.targetId);
            // Upload bookkeeping, keyed by local path, is removed only when the stored record is
            // really gone and the file had reached TRANSMIT_SUCCESS. A failed delete leaves the
            // upload info untouched.
            if (isSuccess && file.getState() == TransmitFileState.TRANSMIT_SUCCESS) {
                owner.uploadManager.deleteUploadInfo(file.getLocalPath());
            }
            subscriber.onNext(isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
