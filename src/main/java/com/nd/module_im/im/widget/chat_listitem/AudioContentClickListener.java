package com.nd.module_im.im.widget.chat_listitem;

import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.common.helper.AudioItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A tap on an audio item plays it through the chat's audio listener once its file is on the device;
 * before that the file is downloaded.
 */
class AudioContentClickListener implements View.OnClickListener {

    final ChatItemView_Audio audioView;

    AudioContentClickListener(ChatItemView_Audio audioView) {
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        ISDPMessage message = audioView.getData();
        if (!(message instanceof IAudioMessage)) {
            return;
        }
        String path = ((IAudioMessage) message).getAudioFile().getPath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            audioView.fileManager.download(false);
            return;
        }
        AudioItem item = new AudioItem(message.getLocalMsgID(), path);
        item.bindMessage(message);
        if (audioView.audioClickListener != null) {
            audioView.audioClickListener.onAudioClick(item);
        }
    }
}
