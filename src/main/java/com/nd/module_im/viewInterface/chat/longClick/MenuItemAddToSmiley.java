/*
 * Long-press item that collects the emoticon in a picture message by firing the asynchronous
 * collect event through AppFactory, with the emoticon code in a map.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemAddToSmiley implements IChatListLongClickMenu {
    public MenuItemAddToSmiley() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_addtosmiley;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_add_to_smiley);
    }

    @Override
    public void onClick(Context context, ISDPMessage msg) {
        // Precondition: msg must be a picture message, or this cast throws ClassCastException.
        IPictureMessage msgItem = (IPictureMessage) msg;
        String code = msgItem.getOriPicture().getUrl().replace("smiley://", "");
        MapScriptable<String,Object> mapScriptable =  new MapScriptable<>();
        mapScriptable.put("code",code);
        AppFactory.instance().triggerEvent(context,"emotionmall_collect_event_async",mapScriptable);
    }
}
