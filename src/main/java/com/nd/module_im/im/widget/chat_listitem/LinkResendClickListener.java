/*
 * Resend button for a link message. With no network it only shows a toast. Otherwise it reads the
 * message stored on the view's tag under iv_link_icon and asks the view's presenter to resend it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * 连接消息重发按钮事件监听者
 */
class LinkResendClickListener implements View.OnClickListener {
    final ChatItemView_Link linkView;
    LinkResendClickListener(ChatItemView_Link linkView) {
        this.linkView = linkView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        if(!NetWorkUtils.isNetworkAvaiable(v.getContext())){
            ToastUtils.display(linkView.getContext(), R.string.im_chat_connect_failuer_toast);
        }
        else{
            // The tag under iv_link_icon must hold an ILinkMessage, or this cast fails.
            ILinkMessage linkMessage = (ILinkMessage) linkView.getTag(R.id.iv_link_icon);
            linkView.presenter.doResend(linkView.getContext(), linkMessage);
        }

    }
}
