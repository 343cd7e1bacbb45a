/*
 * Turns a chat message into a MapScriptable of favourites fields, fires it as the save event
 * through AppFactory, then shows the collected toast. buildParams fills the source fields for
 * every message, then the fields of the first matching kind, checked in a fixed instanceof order.
 * File kinds go through putFile, which VideoCollector also uses.
 */
package com.nd.module_im.im.collection;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Saves a chat message to the favourites through the favourites component's
 * "collection_save_event": the message's kind, text or file, and where it came from.
 */
public enum MessageCollector {
    INSTANCE;

    public static final String EVENT_SAVE = "collection_save_event";

    MessageCollector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    public void collect(Context context, ISDPMessage message) {
        // A null context or message is ignored, with no event and no toast.
        if (context == null || message == null) {
            return;
        }
        MapScriptable params = buildParams(message);
        AppFactory.instance().triggerEvent(context, EVENT_SAVE, params);
        // The toast follows the trigger call without checking any result from it.
        ToastUtils.display(context, R.string.im_chat_msg_collected);
    }

    /**
     * The fields every kind of message shares, plus those of its kind.
     */
    @SuppressWarnings("unchecked")
    MapScriptable buildParams(ISDPMessage message) {
        MapScriptable params = new MapScriptable();
        // The source id joins the conversation and message ids with a colon; for example,
        // conversation c1 and message m9 give "c1:m9".
        params.put("source_id", message.getConversationId() + ":" + message.getMsgId());
        params.put("source_uid", message.getSender());
        // The first matching type wins, so a message implementing several of these interfaces is
        // sent as the earliest kind checked.
        if (message instanceof IPictureMessage) {
            putFile(params, "IMAGE", ((IPictureMessage) message).getOriPicture());
        } else if (message instanceof IAudioMessage) {
            putFile(params, "AUDIO", ((IAudioMessage) message).getAudioFile());
            // Duration is added only when there is an audio file, and it is sent as a decimal
            // string.
            if (((IAudioMessage) message).getAudioFile() != null) {
                params.put("duration", String.valueOf(((IAudioMessage) message).getAudioFile().getDuration()));
            }
        } else if (message instanceof IFileMessage) {
            putFile(params, "FILE", ((IFileMessage) message).getFile());
        } else if (message instanceof ILinkMessage) {
            ILinkMessage link = (ILinkMessage) message;
            params.put("content_type", "LINK");
            params.put("title", link.getTitle());
            params.put("text", link.getSummary());
            params.put("link", link.getUrl());
        } else if (message instanceof IRichMessage) {
            // Rich messages send their display content as the text and a plain-text rendering as
            // the title.
            params.put("content_type", "RICHTEXT");
            params.put("text", ((IRichMessage) message).getDisplayContent());
            params.put("title", MessageUtils.toPlainText(message));
        } else {
            // Any other kind is sent as TEXT, with the same plain text as both text and title.
            String text = MessageUtils.toPlainText(message);
            params.put("content_type", "TEXT");
            params.put("text", text);
            params.put("title", text);
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    static void putFile(MapScriptable params, String type, ISDPFile file) {
        // The content type is set before the null check, so a message with no file still reports
        // its kind, just without file fields.
        params.put("content_type", type);
        if (file == null) {
            return;
        }
        params.put("title", file.getName());
        params.put("url", file.getUrl());
        params.put("path", file.getPath());
        // Size is sent as a decimal string, like the duration.
        params.put("size", String.valueOf(file.getFilesize()));
        params.put("md5", file.getMd5());
    }
}
