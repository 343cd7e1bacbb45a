/*
 * Retry handler for a PC file transfer, tied to one message at construction. Without a network it
 * shows the im_chat_net_not_work toast. Otherwise it sends the upload control message for that
 * stored message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;
import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * PC文件重新点击监听者
 */
class PCFileRetryClickListener implements View.OnClickListener {
    final ChatItemView_PCFile pcFileView;
    final StreamMessageImpl streamMessage;

    PCFileRetryClickListener(ChatItemView_PCFile pcFileView, StreamMessageImpl message) {
        this.pcFileView = pcFileView;
        this.streamMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        //判断是否网络连接  若未连接 toast 提示
        if(!NetWorkUtils.isNetworkAvaiable(pcFileView.getContext())){
            ToastUtils.display(pcFileView.getContext(), R.string.im_chat_net_not_work);
        }else{
            // Uses the message captured at construction, not the view's current data, so a view
            // bound to a new message needs a new listener.
            pcFileView.sendUploadControlMessage(streamMessage);
        }
    }
}
