/*
 * Adapts a MenuItemDelete to the BaseLongClickMenu type so it can go into getMenus lists. The
 * icon, label and click all pass straight through to the single item held in mItem.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.MenuItemDelete;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The "delete" entry, as the chat menus have it.
 */
public class DeleteMessageLongClickMenu extends BaseLongClickMenu {

    /**
     * Created with this entry and kept for its lifetime; all three overrides forward to it, so any
     * change in behaviour belongs in MenuItemDelete.
     */
    private final MenuItemDelete mItem = new MenuItemDelete();

    public DeleteMessageLongClickMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIConResId() {
        return mItem.getIConResId();
    }

    @Override
    public String getLabel(Context context) {
        return mItem.getLabel(context);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        mItem.onClick(context, message);
    }
}
