/*
 * Deletes the download record of a file message when subscribed, then tells the recall processor
 * the file is gone and completes. Any failure while building or deleting the record, such as a
 * missing conversation or a chatter URI that is not a number, is only printed and does not stop
 * the notification or the completion.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.chatfilelist.manager.DownloadSessionManager;
import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

final class DeleteFileOnSubscribe implements Observable.OnSubscribe<Object> {
    final ISDPFile file;
    final ISDPMessage message;
    final String url;

    DeleteFileOnSubscribe(ISDPFile file, ISDPMessage message, String url) {
        this.file = file;
        this.message = message;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> o) {
        try {
            // The record is matched by the file's URL, and the chatter URI of the message's
            // conversation is parsed as a long for the delete call.
            DownloadRecord e = new DownloadRecord();
            e.setUrl(file.getUrl());
            // 群聊为2，单聊为1
            DownloadSessionManager.deleteRecord(e, MessageUtils.isGroupMessage(message) ? 2 : 1,
                    Long.parseLong(_IMManager.instance.getConversation(message.getConversationId()).getChatterURI()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MessageRecallProcessor.INSTANCE.onFileDeleted(url);
        o.onCompleted();
    }
}
