/*
 * Tap handler for a PC file item that casts the item's bound data to StreamMessageImpl and passes
 * it to the view's sendUploadControlMessage. The cast fails if the bound data is any other type.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;

/**
 * PC文件新点击监听者
 */
class PCFileClickListener implements View.OnClickListener {
    final ChatItemView_PCFile pcFileView;

    PCFileClickListener(ChatItemView_PCFile pcFileView) {
        this.pcFileView = pcFileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // 调用发送流消息控制消息的函数
        StreamMessageImpl streamMessage = (StreamMessageImpl) pcFileView.getData();
        pcFileView.sendUploadControlMessage(streamMessage);
    }
}
