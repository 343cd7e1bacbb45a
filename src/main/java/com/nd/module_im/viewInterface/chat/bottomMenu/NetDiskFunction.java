/*
 * Net-disk menu item. A click first checks the conversation: a P2P conversation that has no server
 * conversation id yet only shows a toast. Any other conversation records an event and opens the
 * net-disk page for a result, with NetDiskCallback supplying the activity and the request code.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

/**
 * netDisk
 */
public class NetDiskFunction extends BottomMenuItem {
    private boolean firstTime = true;
    @NonNull
    private IConversation conversation;

    public NetDiskFunction(@NonNull IConversation conversation) {
        this.conversation = conversation;
    }

    private void openNetDiskPage(Activity activity) {
        // The query parameter in the page URI selects the page's single-choice mode.
        AppFactory.instance().goPageForResult(
                new PageUri("cmp://com.nd.social.netdisk/netdisk_main?netdisk_key_file_list_activity_mode=netdisk_key_single_choice"),
                new NetDiskCallback(this, activity));
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_cloud;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_net_disk);
    }

    @Override
    public void onClick(Context context) {

        // Conversations that are not P2P skip this id check and go straight to opening the page.
        if(conversation instanceof  IConversation_P2P && TextUtils.isEmpty(((IConversation_P2P) conversation).getServerConversationId())){
            ToastUtils.display(context,R.string.im_chat_conversation_init_id_fail);
        }else {
            if (firstTime) {
                firstTime = false;
            }
            EventAspect.triggerEvent("IM_talk_input", "发送云盘文件");
            openNetDiskPage(StyleUtils.contextThemeWrapperToActivity(context));
        }
    }
}
