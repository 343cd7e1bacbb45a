/*
 * Handles long presses on message rows of a MessageRecyclerAdapter list by opening a pop-up menu
 * of actions for the pressed message. It finds the ChatItemView behind the pressed view, asks it
 * for menus built from the adapter's menu template factory, and shows them at a screen point. The
 * adapter's multi-check flag, activity and factory are read on every press, so changes to them
 * take effect at the next press.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.longClick.PopMenuMsgLongClickAdapter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 长按事件 监听器
 *
 */
class MessageLongClickListener implements View.OnLongClickListener {
    final MessageRecyclerAdapter mAdapter;

    MessageLongClickListener(MessageRecyclerAdapter adapter) {
        mAdapter = adapter;
        //永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        boolean res = false;

        // While multi-select is on, the press is consumed and no menu appears.
        if (mAdapter.isMultiCheck()) {
            return true;
        } else {

            // The row is found in this order: the pressed view itself, then a ChatItemView stored
            // as its tag, then the nearest ChatItemView ancestor. If none is found, no menu is
            // shown.
            ChatItemView chatItemView = null;
            if (v instanceof ChatItemView) {
                chatItemView = (ChatItemView) v;
            } else {
                Object tag = v.getTag();
                if (tag != null && tag instanceof ChatItemView) {
                    chatItemView = (ChatItemView) tag;
                }
            }

            //向上查找 ChatItemView 父视图
            if (chatItemView == null) {
                View itemView = v;
                // Climbs through parents until it reaches a ChatItemView or null.
                while (!(itemView instanceof ChatItemView) && itemView != null) {
                    itemView = (View) itemView.getParent();
                }
                if (itemView != null) {
                    chatItemView = (ChatItemView) itemView;
                }
            }

            if (chatItemView != null) {
                ISDPMessage msg = chatItemView.getData();//绑定的时候在setData里已经set过
                int x;
                int y;

                // Defaults to the screen centre, e.g. (540, 960) on a 1080×1920 screen. In the
                // history screen the last touch-down point is used instead, so the menu opens
                // where the finger was.
                x = DisplayUtil.getScreenWidth(mAdapter.mActivity) / 2;
                y = DisplayUtil.getScreenHeight(mAdapter.mActivity) / 2;

                Activity activityFromContext = StyleUtils.contextThemeWrapperToActivity(mAdapter.mActivity);
                if (activityFromContext instanceof ChatHistoryMsgActivity) {
                    ChatHistoryMsgActivity activity = (ChatHistoryMsgActivity) activityFromContext;
                    x = activity.getLastDownX();
                    y = activity.getLastDownY();
                }

                PopMenuMsgLongClickAdapter popmenuMsgLongClickHelper = new PopMenuMsgLongClickAdapter();
                List<IChatListLongClickMenu> menus = chatItemView.getLongClickMenus(mAdapter.mLongClickMenuTemplateFactory.newTemplate());
                popmenuMsgLongClickHelper.showLongClickMenus(mAdapter.mActivity, msg, menus, null, x, y);
            }

            // Returning false tells the framework the long click was not consumed, even when a
            // menu was shown.
            res = false;
        }

        return res;
    }
}
