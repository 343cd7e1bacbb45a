/*
 * Menu entry that switches the chat list into multi-select mode through a MultiSelectListener
 * supplied by setMultiCallback.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemMore implements IChatListLongClickMenu {
    private MultiSelectListener mCallback;

    public MenuItemMore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_item_menu_more);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_multiple;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // Nothing happens unless setMultiCallback has supplied a listener beforehand and the click
        // comes with an Activity context.
        if (context instanceof Activity && mCallback != null) {
            mCallback.openMultiCheck();
        }
    }

    /**
     * All MenuItemMore instances are equal, which is consistent with the hash taken from the class
     * name.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MenuItemMore) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

    public void setMultiCallback(MultiSelectListener callback) {
        mCallback = callback;
    }
}
