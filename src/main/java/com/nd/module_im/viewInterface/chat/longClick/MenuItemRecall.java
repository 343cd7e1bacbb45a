/*
 * Recalls a message from the long-press menu by passing it to the shared MessageRecallProcessor
 * once the network is known to be available.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemRecall implements IChatListLongClickMenu {

    public MenuItemRecall() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_recall);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_withdraw;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // A null message is ignored. Otherwise the event is reported before the network check, so
        // it is recorded even when the device is offline and only a toast follows.
        if (message != null) {
            EventAspect.triggerEvent("IM_talk_news", "\u64a4\u56de");
            if (!NetWorkUtils.isNetworkAvaiable(context)) {
                ToastUtils.display(context, R.string.im_chat_net_not_work);
            } else {
                // The recall work is done by the processor's single INSTANCE, not by this menu
                // item.
                MessageRecallProcessor.INSTANCE.recallMessage(context, message);
            }
        }
    }
}
