/*
 * Turns a list of stored send contents of a conversation back into task objects. Each content is
 * decoded with ChatContentParser, and its message type picks the builder. The text lookup keeps
 * the first content that decodes to a text message. The media builder makes one transfer task per
 * picture, video, audio or file content, in list order. Every built task keeps the conversation id
 * as cache key and the raw content as cache sub-key, so it can be traced back to the content it
 * came from.
 */
package com.nd.im.module_tm.sdk.model;

import com.nd.im.module_tm.sdk.filetransfer.AudioTask;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.MediaTask;
import com.nd.im.module_tm.sdk.filetransfer.PictureMessageTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.im.module_tm.sdk.filetransfer.VideoTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * Rebuilds the text and the files of a timed message from the send contents the server keeps.
 */
public final class MessageFactory2 {

    private MessageFactory2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TextMessageTask findTextMessage(String convId, List<String> contents) {
        // A null list gives null, as does a list with no text content; text contents after the
        // first are ignored.
        if (contents == null) {
            return null;
        }
        for (String content : contents) {
            if (ChatContentParser.parseMessage(convId, content) instanceof ITextMessage) {
                return (TextMessageTask) new TextMessageTask.TextBuilder().setCacheKey(convId).setCacheSubKey(content).build2();
            }
        }
        return null;
    }

    public static List<FileTransferTask> buildMediaMessages(String convId, List<String> contents) {
        List<FileTransferTask> tasks = new ArrayList<>();
        // A null list gives an empty list, never null, so callers can iterate over the result
        // directly.
        if (contents == null) {
            return tasks;
        }
        for (String content : contents) {
            ISDPMessage message = ChatContentParser.parseMessage(convId, content);
            // The checks run in this order, so a message that matches more than one of these
            // interfaces gets the builder of the first matching branch.
            MediaTask.MediaTaskBuilder builder;
            if (message instanceof IPictureMessage) {
                builder = new PictureMessageTask.PictureBuilder();
            } else if (message instanceof IVideoMessage) {
                builder = new VideoTask.Builder();
            } else if (message instanceof IAudioMessage) {
                builder = new AudioTask.AudioTaskBuilder();
            } else if (message instanceof IFileMessage) {
                builder = new FileTransferTask.FileTaskBuilder();
            } else {
                // Contents of any other kind produce no task, so the result can be shorter than
                // the input.
                continue;
            }
            tasks.add((FileTransferTask) builder.setCacheKey(convId).setCacheSubKey(content).build2());
        }
        return tasks;
    }
}
