/*
 * Forwards a tap on the failed-send icon of an audio chat item to that item's file manager, which
 * decides how the failed audio is handled.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 音频消息重发按钮事件监听者
 */
class AudioFailedIconClickListener implements View.OnClickListener {
    final ChatItemView_Audio audioView;
    AudioFailedIconClickListener(ChatItemView_Audio audioView) {
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        // The file manager is read at tap time, so whatever manager the view holds at that moment
        // handles the click.
        audioView.fileManager.doOnFailedIconClicked();
    }
}
