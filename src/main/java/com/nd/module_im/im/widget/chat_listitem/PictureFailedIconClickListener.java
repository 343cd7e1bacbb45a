/*
 * Forwards a tap on the failed-send icon of a picture chat item to that item's file manager, which
 * decides how the failed picture is handled.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片消息重发按钮事件监听者
 */
class PictureFailedIconClickListener implements View.OnClickListener {
    final ChatItemView_Picture pictureView;

    PictureFailedIconClickListener(ChatItemView_Picture pictureView) {
        this.pictureView = pictureView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        pictureView.fileManager.doOnFailedIconClicked();
    }
}
