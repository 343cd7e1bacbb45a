/*
 * Starts a download of one chat file into savePath when subscribed. Download options come from a
 * value derived from the file name and from the owner's chat type and target id. Once start
 * returns, savePath is emitted, and any exception goes to onError.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.utils.ChatFileHelper;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class FileDownloadTask implements Observable.OnSubscribe<Object> {
    final BaseFileListPresenter owner;
    final ChatFileItem file;
    final String savePath;

    FileDownloadTask(BaseFileListPresenter owner, ChatFileItem file, String savePath) {
        this.owner = owner;
        this.file = file;
        this.savePath = savePath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            DownloadOptions options;
            String fid = file.getFid();
            String suffix;
            // The value from getPersonChatLocalPath for the file name is what
            // createDownloadOptions receives as its first argument.
            suffix = FileInfoUtil.getPersonChatLocalPath(file.getFileName());

            options = ChatFileHelper.createDownloadOptions(suffix, owner.chatType, owner.targetId);
            owner.downloadManager.start(owner.context, savePath, fid, options);
            // The emitted value is the requested target path. It is sent as soon as start returns
            // and does not confirm that the file has finished arriving.
            subscriber.onNext(savePath);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
