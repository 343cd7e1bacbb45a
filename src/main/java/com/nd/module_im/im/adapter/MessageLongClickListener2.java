/*
 * Opens the long-press pop-up menu for a chat message in an SDPMessageAdapter list. It finds the
 * ChatItemView behind the pressed view and builds the menu items from that view using the
 * adapter's template. The menu is placed at the last touch point when the context is a
 * ChatActivity, or at screen centre otherwise.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.longClick.PopMenuMsgLongClickAdapter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class MessageLongClickListener2 implements View.OnLongClickListener {

    final SDPMessageAdapter adapter;

    MessageLongClickListener2(SDPMessageAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // While the adapter reports zoom, the press is swallowed and no menu opens.
        if (adapter.isOnZoom()) {
            return true;
        }

        // The view is tried first, then its tag, then its ancestors. This way a long press on a
        // child view inside an item still finds the item.
        ChatItemView chatItemView = null;
        if (view instanceof ChatItemView) {
            chatItemView = (ChatItemView) view;
        } else {
            Object tag = view.getTag();
            if (tag != null && tag instanceof ChatItemView) {
                chatItemView = (ChatItemView) tag;
            }
        }

        if (chatItemView == null) {
            view = (View) view.getParent();
            while (!(view instanceof ChatItemView) && view != null) {
                ViewParent parent = view.getParent();
                view = (View) parent;
            }
            if (view != null) {
                chatItemView = (ChatItemView) view;
            }
        }
        if (chatItemView != null) {
            ISDPMessage message = chatItemView.getData();
            // Screen centre is the fallback position; a 1080x1920 screen gives 540, 960.
            int x = DisplayUtil.getScreenWidth(adapter.mContext) / 2;
            int y = DisplayUtil.getScreenHeight(adapter.mContext) / 2;
            Activity activity = StyleUtils.contextThemeWrapperToActivity(adapter.mContext);
            if (activity instanceof ChatActivity) {
                ChatActivity chatActivity = (ChatActivity) activity;
                x = chatActivity.getLastDownMotionX();
                y = chatActivity.getLastDownMotionY();
            }
            // A new helper is stored on the adapter for each press, replacing any earlier one.
            adapter.mPopmenuMsgLongClickHelper = new PopMenuMsgLongClickAdapter();
            adapter.mPopmenuMsgLongClickHelper.showLongClickMenus(adapter.mContext, message,
                    chatItemView.getLongClickMenus(adapter.mLongClickMenuTemplateFactory.newTemplate()),
                    adapter.mMultiCheckCallback, x, y);
        }

        // Returns true even when no item was found, so the press is always consumed and no click
        // follows.
        return true;
    }
}
