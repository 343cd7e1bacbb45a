/*
 * System-notification chat screen built on ChatFragment, whose system presenter is installed as
 * the shared mChatPresenter. The detail menu item is reskinned as a trash icon titled clear
 * history. Selecting it asks the presenter to delete history instead of passing to the base
 * handler. Local ACTION_GET_CONVERSATION_ID broadcasts go to the presenter, and the receiver is
 * removed in onDestroy.
 */
package com.nd.module_im.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_SystemPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天界面Fragment，用于系统通信
 */
public class ChatFragment_System extends ChatFragment implements IChatFragment_SystemPresenter.IView {
    private BroadcastReceiver mBroadcastReceiver;
    IChatFragment_SystemPresenter mSystemPresenter;

    public ChatFragment_System() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mSystemPresenter.doOnReceiveBroadcast(intent);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_CONVERSATION_ID");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initPresenter() {
        // Attached to this view and stored as mChatPresenter, so base-class calls reach the same
        // presenter.
        mSystemPresenter = new ChatFragment_SystemPresenter();
        mSystemPresenter.onViewAttached(this);
        this.mChatPresenter = mSystemPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the menu handled by super to contain chat_menu_detail; the item is only
        // restyled, not added.
        MenuItem item = menu.findItem(R.id.chat_menu_detail);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_trash_android);
        item.setTitle(R.string.im_chat_clear_history);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The detail item is consumed here; every other item goes to the base handler.
        if (item.getItemId() == R.id.chat_menu_detail) {
            mSystemPresenter.deleteHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
