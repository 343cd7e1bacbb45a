/*
 * Group chat screen on top of ChatFragment. It loads group members once the activity exists and
 * hands view state to an optional group-ad plugin. It also inserts members chosen in the @ picker
 * into the input and manages an "@ me" hovering tip. AtTipOperator holds unread @ messages, shows
 * their count and a sender line, and listens to list scrolls and touches. As @ messages come into
 * view it drops them and redraws the tip, and once the list is empty it hands over to
 * DefaultUnReadTipOperator. hasAtTip, set when the tip is shown, stops afterCheckNoTip from
 * passing the toolbar and list to the ad plugin.
 */
package com.nd.module_im.im.fragment;

import com.nd.module_im.im.util.CharSequenceToString;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.im.util.ISDPMessageUtil;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 群聊
 *
 */
public class ChatFragment_Group extends ChatFragment implements IChatFragment_GroupPresenter.IView {

    /**
     * Subclasses overwrite this in their own initPresenter; here and there it is the same object
     * as mChatPresenter.
     */
    protected IChatFragment_GroupPresenter mGroupPresenter;
    private Subscription mGroupAdSubscription;
    private ISDPMessage mGroupAdMessage;


    /**
     * Matched in onActivityResult to recognise the result of the @ member picker.
     */
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;
    /**
     * Becomes true only in setTvTip when an @ tip is shown; afterCheckNoTip then skips the ad
     * plugin.
     */
    private boolean hasAtTip = false;
    /**
     * Pending sender-name lookup; unsubscribed before a new one starts and in onDestroy, so a
     * stale result cannot overwrite the tip.
     */
    private Subscription mGetAtNameSub;

    public ChatFragment_Group() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        mGroupPresenter = new ChatFragment_GroupPresenter();
        mGroupPresenter.onViewAttached(this);
        //赋值给父类
        mChatPresenter = mGroupPresenter;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        IGroupAdFunction groupAdFunction = FutureManager.INSTANCE.getGroupAdFunction();
        // The ad function is optional; when the plugin returns null, nothing is set up.
        if (groupAdFunction != null){
            groupAdFunction.initObserver(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the parent's setup is done before members are loaded.
        mGroupPresenter.loadGroupMember();
    }

    @Override
    protected void initView() {
        super.initView();
        // Posted so the bottom bar becomes visible only after the UI thread finishes its current
        // work.
        mBottomView.post(new Runnable() {
            @Override
            public void run() {
                mBottomView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        final ChatTopMenuManager topMenuManager = ChatTopMenuManager.getInstance();
        return topMenuManager.buildChatTopMenu(ChatTopMenuType.Group);
    }

    @Override
    public void initTipOperator(ArrayList<AtMeInfo> unReadAtMeMessages) {
        // Replaces the inherited tip operator, so @ messages take priority over the plain unread
        // count.
        mTipOperator = new AtTipOperator(unReadAtMeMessages);

    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        if (mBottomView != null) {
            // Typing in the input counts as user interaction, like taps and scrolls.
            mBottomView.setTextChangeCallback(new Action0() {
                @Override
                public void call() {
                    onUserInteraction();
                }
            });
        }

    }


    @Override
    protected void afterCheckNoTip() {
        super.afterCheckNoTip();
        // Skips the ad plugin while an @ tip is up or when a value is already stored under
        // "popupWindow".
        if (hasAtTip || get("popupWindow") != null) {
            return;
        }
        // The toolbar, layout manager, message list and adapter are stored under fixed keys before
        // the plugin call, which receives this fragment.
        put("popDropDownView", mToolbar);
        put("layoutManager", mLayoutManager);
        put("sdp_message_list", mGroupPresenter.getSdpMessages());
        put("sdp_message_adapter", mAdapter);

        IGroupAdFunction groupAdFunction = FutureManager.INSTANCE.getGroupAdFunction();
        if (groupAdFunction != null){
            groupAdFunction.afterCheckNoTip(getActivity(),this,mGroupPresenter.getContactId());
        }




    }

    @Override
    public int getGotoDetailIconRes() {
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    /**
     * 有人@的提示
     */
    public class AtTipOperator extends RecyclerView.OnScrollListener implements View.OnTouchListener, TipOperator {

        @Nullable
        ArrayList<AtMeInfo> mAtMsgList;

        private final TextView mTvTipCount;
        /**
         * Zero means no pending jump; the tip click sets it and any list touch clears it.
         */
        long mScrollTargetMsgId; //如果有值，表示有滚动，那么滚动到此消息会取消掉

        public AtTipOperator(@Nullable ArrayList<AtMeInfo> atMsgList) {
            mTvTipCount = (TextView) findViewById(R.id.tvTipCount);
            mAtMsgList = atMsgList;
            // Tapping the tip jumps to the last entry in the @ list.
            mTvTip.setOnClickListener(mOnGoToAt);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void checkTip() {
            if (mGroupPresenter.getConversation() == null) {
                return;
            }
            if (mGroupPresenter.getSdpMessages().isEmpty()) { //没有消息，直接走正常逻辑，如果有未读数显示未读数
                mTipOperator = new DefaultUnReadTipOperator();
                mTipOperator.checkTip();
            } else {// 有消息，显示@数
                // A zero-offset scroll pass first drops @ messages already on screen, then the tip
                // is drawn from what remains.
                onScrolled(mRvMessages, 0, 0);
                setTvTip(mAtMsgList);
            }
        }

        /**
         * 返回 @我 的消息列表
         *
         */
        public @Nullable
        ArrayList<AtMeInfo> getAtMsgList() {
            return mAtMsgList;
        }

        public void setTvTip(@Nullable ArrayList<AtMeInfo> atMsgList) {
            // A null or empty list removes the tip and both listeners, then falls back to the
            // unread-count tip.
            if (atMsgList == null || atMsgList.size() <= 0) {
                mTvTip.setVisibility(TextView.GONE);
                mTvTipCount.setVisibility(TextView.GONE);
                mRvMessages.removeOnScrollListener(this);
                removeListTouchListener(this);
                mTipOperator = new DefaultUnReadTipOperator();
                mTipOperator.checkTip();
            } else {
                int unReadCount = atMsgList.size();
                // Unread count is zeroed because the @ tip takes its place.
                mGroupPresenter.setUnreadMessageAmount(0);
                //得到@消息列表后，开始监听list，做出@悬停tip关闭操作
                mRvMessages.removeOnScrollListener(this);
                mRvMessages.addOnScrollListener(this);
                hasAtTip = true;
                //显示@悬停tip
                mTvTip.setVisibility(TextView.VISIBLE);

                mTvTipCount.setVisibility(TextView.VISIBLE);
                // The count is the list size; three @ messages from two senders show 3.
                mTvTipCount.setText(getString(R.string.im_chat_at_tip_count, unReadCount));
                // One distinct sender gets a named tip; for example, senders A, A give 1 and show
                // A's name, while A, B use the generic text.
                if (getUserSize(atMsgList) == 1) {
                    if (mGetAtNameSub != null) {
                        mGetAtNameSub.unsubscribe();
                    }

                    final String uri = atMsgList.get(0).getSenderUid();
                    mGetAtNameSub = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uri)
                            .map(new CharSequenceToString())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String nickName) {
                                    // Falls back to the raw uid when no display name is found.
                                    if (nickName == null) {
                                        nickName = uri;
                                    }
                                    mTvTip.setText(getString(R.string.im_chat_at_msg_tip_one, nickName));
                                }
                            });

                } else {
                    //显示@悬停tip
                    String tipText = getString(R.string.im_chat_at_msg_tip_many);
                    mTvTip.setText(tipText);
                }
            }
        }


        private View.OnClickListener mOnGoToAt = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAtMsgList == null) {
                    return;
                }
                if (mAtMsgList.isEmpty()) {
                    return;
                }
                AtMeInfo atMeInfo = mAtMsgList.get(mAtMsgList.size() - 1);
                mScrollTargetMsgId = atMeInfo.getMessageId();
                // Ids of zero or less cannot be located, so the tap does nothing.
                if (mScrollTargetMsgId <= 0) {
                    return;
                }
                List<ISDPMessage> sdpMessages = mGroupPresenter.getSdpMessages();
                int position = ISDPMessageUtil.findMessageIndex(sdpMessages, mScrollTargetMsgId);

                // Clamps an out-of-range index to the last loaded message.
                if (position >= sdpMessages.size()) {
                    position = sdpMessages.size() - 1;
                }

                // A negative index means the message is not loaded, so the presenter loads more
                // and scrolls itself.
                if (position < 0) {
                    mGroupPresenter.loadMoreMessageThenScroll();
                } else {
                    onUserInteraction();
                    mRvMessages.scrollToPosition(position);
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch cancels the pending jump, so later scrolls use the normal rule; returning
            // false leaves the touch unconsumed.
            mScrollTargetMsgId = 0;
            return false;
        }



        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mAtMsgList == null) {
                return;
            }
            // Adapter positions currently on screen, used to tell which @ messages the user has
            // seen.
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int end = mLayoutManager.findLastVisibleItemPosition();
            //当需要滚动到指定数才移除
            if (mScrollTargetMsgId != 0) {
                ArrayList<AtMeInfo> atList = new ArrayList<>();
                boolean mNeedRemoveTip = false;
                List<ISDPMessage> sdpMessages = mGroupPresenter.getSdpMessages();
                for (int i = first; i <= end; ++i) {
                    // Adapter position i is read as message i-1, floored at 0; visible positions 0
                    // to 3 read messages 0, 0, 1 and 2.
                    int position = Math.max(0, i - 1);
                    ISDPMessage message = sdpMessages.get(position);
                    if (message != null) {
                        AtMeInfo atMeInfo = new AtMeInfo();
                        atMeInfo.setMessageId(message.getMsgId());
                        atMeInfo.setSenderUid(message.getSender());
                        atList.add(atMeInfo);
                        if (mScrollTargetMsgId == message.getMsgId()) {
                            mNeedRemoveTip = true;
                        }
                    }
                }
                // Until the jump target is on screen, the @ list is left unchanged, so other @
                // messages scrolled past during the jump stay counted.
                if (mNeedRemoveTip) {
                    //将可见消息移除
                    mAtMsgList.removeAll(atList);
                    //更新悬停tip显示内容
                    setTvTip(mAtMsgList);
                    mScrollTargetMsgId = 0;
                    return;
                }
            } else {
                //正常滑动
                if (mGroupPresenter.getSdpMessages().isEmpty() || mAtMsgList.isEmpty()) {
                    // setTvTip hides the tip if the @ list is empty and otherwise redraws it
                    // unchanged.
                    setTvTip(mAtMsgList);
                    return;
                }
                List<ISDPMessage> sdpMessages = mGroupPresenter.getSdpMessages();
                for (int i = first; i <= end; ++i) {
                    int position = Math.max(0, i - 1);
                    ISDPMessage message = sdpMessages.get(position);
                    if (message != null) {
                        AtMeInfo atMeInfo = new AtMeInfo();
                        atMeInfo.setMessageId(message.getMsgId());
                        atMeInfo.setSenderUid(message.getSender());
                        //将可见消息移除
                        mAtMsgList.remove(atMeInfo);

                    }
                }
                //更新悬停tip显示内容
                setTvTip(mAtMsgList);

            }

        }
    }

    /**
     * Counts distinct sender uids; senders A, B, A give 2 and an empty list gives 0.
     */
    private int getUserSize(ArrayList<AtMeInfo> atMsgList) {
        Set<String> set = new HashSet<>();
        for (AtMeInfo i : atMsgList) {
            set.add(i.getSenderUid());
        }
        return set.size();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AT_GROUP_MEMBER_REQUEST_CODE:
                //@群成员界面返回响应
                if(resultCode == Activity.RESULT_OK){
                    Bundle bundle = data.getExtras();
                    if(bundle.containsKey("select_group_members")){
                        ArrayList<String> uriList = bundle.getStringArrayList("select_group_members");
                        assert uriList != null;
                        final EditText editText = mBottomView.getEditText();
                        //标记此时正在处理@动作
                        editText.setTag(R.id.chat_id_at_function, true);
                        int size = uriList.size();
                        for(int i = 0; i < size; i++){
                            String uri = uriList.get(i);
                            mBottomView.appendAtUser(uri);
                            //如果不是最后一个@动作，那么还需要再加一个@
                            if(i < size - 1){
                                editText.append("@");
                            }
                        }
                        //@动作结束了
                        editText.setTag(R.id.chat_id_at_function, false);
                    }
                }else if(resultCode == Activity.RESULT_FIRST_USER){
                    // RESULT_FIRST_USER from the picker undoes the pending @ in the input.
                    mBottomView.undoAt();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the group zone item after the parent has filled the menu.
        mGroupPresenter.addGroupZoneMenuItem(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending name lookup so its callback does not touch the tip after destruction.
        if (mGetAtNameSub != null) {
            mGetAtNameSub.unsubscribe();
        }
        if (mGroupAdSubscription != null){
            mGroupAdSubscription.unsubscribe();
        }
    }


}
