/*
 * Long-press item that collects a message. Video messages go to VideoCollector and all others go
 * to MessageCollector. All instances compare equal.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.collection.MessageCollector;
import com.nd.module_im.im.collection.VideoCollector;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemCollection implements IChatListLongClickMenu {
    public MenuItemCollection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_collect;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_collection);
    }

    @Override
    public void onClick(Context context, ISDPMessage msg) {
        // A null context or message ends the click with no feedback.
        if(null == context){
            return;
        }
        if(null == msg){
            return;
        }
        // Video messages are detected by the concrete implementation class, so a video message of
        // any other ISDPMessage implementation goes to MessageCollector. Only the video path
        // catches failures and shows a collect-failed toast.
        if(msg instanceof VideoMessageImpl){
            try {
                VideoCollector.INSTANCE.collect(context,msg);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.display(context,R.string.im_chat_msg_collect_failed);
            }
        } else{
            MessageCollector.INSTANCE.collect(context, msg);
        }
    }



    /**
     * Any two MenuItemCollection instances are equal, so a set of menu items keeps at most one of
     * them.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof MenuItemCollection)
            return true;
        else
            return super.equals(o);
    }

    /**
     * Hashes the class name only, so every instance gives the same hash, consistent with equals.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
