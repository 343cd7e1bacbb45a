package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemViewSmileyAlbum implements IChatListLongClickMenu {
    public MenuItemViewSmileyAlbum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_view_smiley_ablum);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_viewalbum;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        CommonUtils.gotoViewSmileyAlbum(context, ((IPictureMessage) message).getOriPicture().getUrl
                ().replace("smiley://", ""));
    }
}
