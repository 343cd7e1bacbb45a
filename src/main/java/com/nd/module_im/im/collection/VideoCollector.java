/*
 * Sends a video message to the favourites through the same save event as MessageCollector. It
 * reuses that class's source-id format and putFile, adds the video length and preview URL when
 * present, then shows the collected toast.
 */
package com.nd.module_im.im.collection;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * Saves a video message to the favourites: the video file, its length and its preview picture.
 */
public enum VideoCollector {
    INSTANCE;

    VideoCollector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @throws IllegalArgumentException for a message that is not a video
     */
    @SuppressWarnings("unchecked")
    public void collect(Context context, ISDPMessage message) {
        // instanceof is false for null, so a null message also throws here; there is no separate
        // check for a null context.
        if (!(message instanceof IVideoMessage)) {
            throw new IllegalArgumentException("not a video message");
        }
        IVideoMessage video = (IVideoMessage) message;
        IVideoFile file = video.getVideoFile();
        MapScriptable params = new MapScriptable();
        params.put("source_id", message.getConversationId() + ":" + message.getMsgId());
        params.put("source_uid", message.getSender());
        // VIDEO is set as the content type even when the message has no video file.
        MessageCollector.putFile(params, "VIDEO", file);
        if (file != null) {
            params.put("duration", String.valueOf(file.getDuration()));
        }
        // Without a thumb, the "thumb" key is left out entirely.
        if (video.getThumb() != null) {
            params.put("thumb", video.getThumb().getUrl());
        }
        AppFactory.instance().triggerEvent(context, MessageCollector.EVENT_SAVE, params);
        ToastUtils.display(context, R.string.im_chat_msg_collected);
    }
}
