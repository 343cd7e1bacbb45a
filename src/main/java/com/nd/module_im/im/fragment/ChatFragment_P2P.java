/*
 * One-to-one chat screen built on ChatFragment, whose P2P presenter is also installed as the
 * shared mChatPresenter. A subtitle inflated from a ViewStub shows typing status and is hidden
 * during multi-select, then restored to its earlier visibility. The detail menu item is visible
 * only once the conversation has a server id. ErpMobilePhoneEventReceiver adds a quick-call item
 * when a matching phone event arrives on the event bus. Local ACTION_GET_CONVERSATION_ID
 * broadcasts go to the presenter. The broadcast and event-bus receivers are unregistered in
 * onDestroy.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.presenter.IChatFragment_P2PPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_P2PPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

/**
 * 聊天界面Fragment，用于单聊
 */
public class ChatFragment_P2P extends ChatFragment implements IChatFragment_P2PPresenter.IView {
    /**
     * Package-visible so ErpMobilePhoneEventReceiver can read the contact id and place calls.
     */
    protected IChatFragment_P2PPresenter mP2PPresenter;
    private BroadcastReceiver mBroadcastReceiver;
    private MenuItem mDetailMenu;
    private TextView mTvSubTitle;

    //多选模式前子标题的显示状态
    private int mSubTitleVisibility;
    /**
     * Shared with ErpMobilePhoneEventReceiver. mMenu must be set by onCreateOptionsMenu before a
     * call item can be added. A non-null mCallMenu means the item already exists, so later events
     * add nothing.
     */
    Menu mMenu;
    MenuItem mCallMenu;

    public ChatFragment_P2P() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean cancelMultiCheckView() {
        // Restores the subtitle to the visibility saved in setMultiCheckOpenView. The multi-check
        // state is read before super runs.
        if (mAdapter != null && mAdapter.getMultiCheck()) {
            mTvSubTitle.setVisibility(mSubTitleVisibility);
        }
        return super.cancelMultiCheckView();
    }

    @Override
    public void changeTypingStatus(boolean beTyping) {
        // Typing updates are ignored once detached, without an activity, or during multi-select,
        // while the subtitle is hidden.
        Activity activity = this.getActivity();
        if (isDetached() || activity == null) {
            return;
        }
        if (mAdapter != null && mAdapter.getMultiCheck()) {
            return;
        }

        // The update is posted to the UI thread, so this method may be called from another thread.
        activity.runOnUiThread(new ChangTypingStatusRunnable(this, beTyping));
    }

    @Override
    public List<IChatTopMenu> genTopMenus()
    {
        // Top menus are built for the Person chat type.
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.Person);
    }

    @Override
    public RelativeLayout getBtnSendFlower() {
        return mBtnSendFlower;
    }

    @Override
    public MenuItem getDetailMenu() {
        return mDetailMenu;
    }

    @Override
    public int getGotoDetailIconRes() {
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @Override
    public TextView getTvSubTitle() {
        return mTvSubTitle;
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mP2PPresenter.doOnReceiveBroadcast(intent);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_CONVERSATION_ID");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);

        mTvRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mP2PPresenter.goRedEvenlope();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The presenter is attached to this view and stored as mChatPresenter, so base-class calls
        // reach the same instance.
        mP2PPresenter = new ChatFragment_P2PPresenter();
        mP2PPresenter.onViewAttached(this);
        this.mChatPresenter = mP2PPresenter;
    }

    @Override
    public void initSendFlowerView(View rightTopSendFlowerView) {
        // A null view hides the send-flower container. Otherwise the view is added and the
        // right-top flower flag is set.
        if (rightTopSendFlowerView == null) {
            mBtnSendFlower.setVisibility(View.GONE);
        } else {
            mBtnSendFlower.addView(rightTopSendFlowerView);
            mShowRightTopSendFlowerBtn = true;
            mBtnSendFlower.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Posted to the bottom view's queue, so it becomes visible after the current UI work
        // rather than immediately.
        mBottomView.post(new ShowBottomViewRunnable(this));
        if (IMComConfig.isActRedenvelope()) {
            mTvRedEnvelope.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is kept so the call item can be added when the phone event arrives.
        mMenu = menu;
        mDetailMenu = mMenu.findItem(R.id.chat_menu_detail);
        refreshDetailMenu();
        mP2PPresenter.getQuickPhone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBroadcastReceiver != null) {
            // Removes the receiver registered in initActivityEvent from the same activity's
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
        // Pairs with the registration in onViewCreated.
        EventBus.unregisterReceiver(mErpMobilePhoneEventReceiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stub is inflated once here; a later call to onViewCreated on the same view would
        // find no ViewStub.
        ViewStub subTitleViewStub = (ViewStub) view.findViewById(R.id.tvSubTitle);
        //初始化子标题
        mTvSubTitle = (TextView) subTitleViewStub.inflate();
        //注册erp快捷拨号监听
        EventBus.registerReceiver(mErpMobilePhoneEventReceiver, "event_bus_receive_erpmobile_phone");
    }

    /**
     * 刷新菜单Detail显示状态
     */
    @Override
    public void refreshDetailMenu() {
        // The item appears only when the conversation exists and its server conversation id is
        // non-empty. The presenter's conversation is cast to IConversation_P2P.
        if (mDetailMenu != null) {
            if (mP2PPresenter.getConversation() != null
                    && !TextUtils.isEmpty(((IConversation_P2P) mP2PPresenter.getConversation()).getServerConversationId())) {
                mDetailMenu.setVisible(true);
            } else {
                mDetailMenu.setVisible(false);
            }
        }
    }

    @Override
    public void setMultiCheckOpenView() {
        super.setMultiCheckOpenView();

        //记录多选前子标题的显示状态，多选时隐藏子标题
        mSubTitleVisibility = mTvSubTitle.getVisibility();
        mTvSubTitle.setVisibility(View.GONE);
    }

    /**
     * Initialized at construction and holds this fragment; onViewCreated registers it and
     * onDestroy unregisters it.
     */
    private EventReceiver<MapScriptable<String, Object>> mErpMobilePhoneEventReceiver = new ErpMobilePhoneEventReceiver(this);

}
