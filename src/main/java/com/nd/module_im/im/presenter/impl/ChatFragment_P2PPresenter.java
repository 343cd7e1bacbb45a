/*
 * Presents a one-to-one chat screen on top of the shared chat presenter. initConversation resolves
 * the conversation from the contact id or the conversation id, then calls afterInitConversation.
 * That method starts the online-status query, sets up the flower phrase menu, loads the peer's
 * display name and subscribes to read receipts. Each receipt, and each message change, runs
 * setMessageReadExt, which tags the loaded messages with a "messageRead" ext value of "read", a
 * read time or "unread". Peer typing control messages drive a typing indicator through a
 * five-second timer that later peer messages cancel. onViewAttached must run before anything that
 * touches mView, and onDestroy releases the subscriptions and the timer thread.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import android.view.View;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_P2PPresenter;
import com.nd.module_im.im.util.ErpMobileHelper;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.base.BottomMenuFactory;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.bottomMenu.UserShareMenu;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * P2P消息列表界面presenter
 */
public class ChatFragment_P2PPresenter extends ChatFragmentPresenter implements IChatFragment_P2PPresenter {

    /**
     * Single background thread that only runs the typing-indicator timeout, so at most one timeout
     * task is ever pending.
     */
    private ScheduledExecutorService mExecutorService = Executors
            .newSingleThreadScheduledExecutor();
    /**
     * Pending typing timeout, shared by processControlMessage, specialProcess and onDestroy; null
     * when no timeout is scheduled.
     */
    private ScheduledFuture<?> mScheduledFuture;

    /**
     * Set only in onViewAttached; every other method dereferences it, so the view must be attached
     * first.
     */
    IChatFragment_P2PPresenter.IView mView;
    /**
     * Read-receipt stream opened in afterInitConversation and unsubscribed in onDestroy.
     */
    private Subscription mReadStatusSubscription;

    /**
     * Online-status query; notifyOnlineStatus replaces it on each call so only one query is live.
     */
    private Subscription mQueryOnlineSubscription;

    public ChatFragment_P2PPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化发小红花浮球名称以及支持短语
     */
    private void initSendFlowerThkLang() {
        // "custom" holds a JSON object with title, voice and text; "system" holds extra phrases.
        // Example: custom {"text":"thanks"} and system ["a","","b"] give menu items [default
        // title, "a", "b"], voice "" and text "thanks".
        Bundle args = mView.getFragmentArguments();
        String custom = null;
        String system[] = null;
        String title = "";
        String voice = "";
        String text = "";
        List<String> systems = new ArrayList<String>();
        if (null != args) {
            custom = args.getString("custom");
            system = args.getStringArray("system");
        }
        if (!TextUtils.isEmpty(custom)) {
            try {
                JSONObject jsonObject = new JSONObject(custom);
                title = jsonObject.optString("title");
                voice = jsonObject.optString("voice");
                text = jsonObject.optString("text");
            } catch (Exception e) {
                // Bad JSON only logs, leaving title, voice and text empty, so only the "system"
                // phrases can still produce items.
                Logger.w("initSendFlowerThkLang",
                        "initSendFlowerThkLang custom to json error, custom = " + custom);
            }
        }
        // The title entry is added only when there is a voice or text to go with it, and it always
        // comes before the system phrases.
        if (!TextUtils.isEmpty(voice) || !TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(title)) {
                title = mView.getHostActivity().getString(R.string.im_chat_thx_flower_default_title);
            }
            systems.add(title);
        }
        if (null != system && system.length > 0) {
            for (String text1 : system) {
                if (!TextUtils.isEmpty(text1)) {
                    systems.add(text1);
                }
            }
        }
        if (!systems.isEmpty()) {
            final String[] finalSystem = systems.toArray(new String[systems.size()]);
            final String finalVoice = voice;
            final String finalText = text;
            // Items are set after 500 ms and only while the fragment is still added, so a closed
            // screen is never touched.
            mView.getBottomView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView.isFragmentAdded()) {
                        mView.getBottomView().setMenuItems(finalSystem, finalVoice, finalText);
                    }
                }
            }, 500);
        }
    }

    /**
     * Returns false for shake and upload-to-server-response control messages and true for every
     * other control message. A peer TYPING message shows the indicator and restarts the timeout.
     */
    private boolean processControlMessage(IControlMessage message) {
        boolean isInputtingProcess = true;

        if (MessageUtils.isShakeMessage(message)||(message instanceof IControlMessage_UploadToServerResponse)) {
            isInputtingProcess = false;
        } else if (ControlType.TYPING.equals(message.getControlType())) {
            if (!message.isFromSelf()) {
                mView.changeTypingStatus(true);

                // Cancelling the old timeout first means a steady stream of typing messages keeps
                // the indicator on until five seconds after the last one.
                if (mScheduledFuture != null) {
                    mScheduledFuture.cancel(true);
                    mScheduledFuture = null;
                }

                mScheduledFuture = mExecutorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the executor thread, not the main thread.
                        mView.changeTypingStatus(false);
                    }
                }, 5, TimeUnit.SECONDS);
            }
        }

        return isInputtingProcess;
    }
    /**
     *	从后往前选择没有撤回消息的位置，衔接已读，未读
     * @param readMessages
     * @param position
     * @return position
     */
    private int selectNoRecall(List<ISDPMessage> readMessages, int position) {
        // Walks backwards from position and returns the index of the nearest non-special message
        // before it, or -1 when none exists. Example: at position 3 with index 2 special and index
        // 1 ordinary, it recurses once and returns 1.
        if(position > 0 && MessageUtils.isSpecialMessage(readMessages.get(position - 1)))
        {
            return selectNoRecall(readMessages, position - 1);
        }
        else if(position > 0 && !MessageUtils.isSpecialMessage(readMessages.get(position - 1)))
        {
            return position - 1;
        }
        else if(position <= 0)
        {
            return -1;
        }
        return position;
    }
    /**
     *	当已读未读无法衔接的时候，直接全部标为未读
     * @param readMessages
     */
    private void setAllUnread(List<ISDPMessage> readMessages)
    {
        // Overwrites every message's mark with "unread", including ones the receipt loop already
        // marked "read".
        for(int i = 0; i < readMessages.size(); i++)
        {
            readMessages.get(i).addExtValue("messageRead", "unread", false);
        }
    }
    /**
     * 处理消息已读情况
     * @param readMessages 消息
     * @param extra 已读回执消息
     */
    final void setMessageReadExt(List<ISDPMessage> readMessages, IConversationExt_Receipt extra)
    {
        // Returns without marking when there are no messages or no conversation. It also returns
        // when the chatter is the fixed URI shown or the current user's own URI.
        if((readMessages == null) || readMessages.isEmpty()||(mConversation==null) || mConversation.getChatterURI().equals("281474976720003") || mConversation.getChatterURI().equals(IMSDKGlobalVariable.getCurrentUri()))
        {
            return;
        }
        int closeIndex = readMessages.size() - 1;
        ISDPMessage closeMessage = readMessages.get(closeIndex);
        // The loop treats the list as ordered by ascending id. Example: ids [10,11,12,13] and a
        // receipt for 12 at time T give 10 and 11 "read", 12 "T" and 13 "unread".
        if(closeMessage.getMsgId() >= extra.getMsgId())
        {
            // 遍历完仍未找到已读位置时不做标记
            closeIndex = -1;
            for(int i = 0; i < readMessages.size(); i++)
            {
                // A receipt with both id and read time zero means nothing has been read, so every
                // message becomes "unread" and no read position is set.
                if(extra.getMsgId() == 0 &&extra.getReadTime() == 0)
                {
                    setAllUnread(readMessages);
                    closeIndex = -1;
                    break;
                }
                ISDPMessage message = readMessages.get(i);
                // Clears any earlier mark so that a receipt for an older position cannot leave
                // stale "read" values behind.
                message.removeExtraValue("messageRead", false);
                if(message.getStatus() == MessageStatus.SEND_FAIL)
                {
                    // Failed sends get no mark and cannot become the read position.
                    continue;
                }
                if(message.getMsgId() == extra.getMsgId())
                {
                    closeIndex = i;
                    //到已读位置判断是不是有特殊消息 有的话需要向前查找消息
                    if(MessageUtils.isSpecialMessage(message))
                    {
                        // A special message cannot carry the read time, so the mark moves back to
                        // the previous ordinary message.
                        closeIndex = selectNoRecall(readMessages, i);
                        //closeIndex == -1 已读未读无法衔接， 则全部消息标为未读
                        if(closeIndex == -1)
                        {
                            setAllUnread(readMessages);
                        }
                    }
                    break;
                }
                else if(message.getMsgId() > extra.getMsgId())
                {
                    // The read id is not in the list. Example: ids [10,11,14] and a receipt for 12
                    // put the read time on 11, whose "read" mark is then overwritten, and mark 14
                    // "unread".
                    closeIndex = selectNoRecall(readMessages, i);
                    //closeIndex == -1 已读未读无法衔接， 则全部消息标为未读
                    if(closeIndex == -1)
                    {
                        setAllUnread(readMessages);
                    }
                    break;
                }
                else
                {
                    message.addExtValue("messageRead", "read", false);
                }
            }
        }
        else
        {
            //如果最后一条消息的id小于已读的id 说明消息的id没有最后一条对方发送的id的时候，如果最后一条消息撤回，最后一个消息开始标为未读
            if(MessageUtils.isSpecialMessage(closeMessage))
            {
                // The last message is older than the receipt, so it carries the read time, or the
                // nearest ordinary message before it if it is special.
                closeIndex = selectNoRecall(readMessages, closeIndex);
            }
        }
        if(closeIndex != -1)
        {
            // The read time goes on the read position as a string, and every later message is
            // marked "unread".
            readMessages.get(closeIndex).addExtValue("messageRead", String.valueOf(extra.getReadTime()), false);
            for(int i = closeIndex+1; i < readMessages.size(); i++)
            {
                readMessages.get(i).addExtValue("messageRead", "unread", false);
            }
        }

    }

    @Override
    public void afterInitConversation() {
        // Runs before the base setup; it does nothing while mConversation is null.
        notifyOnlineStatus();
        super.afterInitConversation();
        initSendFlowerThkLang();
        // A name already supplied skips the cache lookup.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }
        if (mConversation == null) {
            return;
        }
        // Casts to the P2P conversation without checking the type. Receipts are delivered on the
        // main thread, so the adapter refresh runs there.
        mReadStatusSubscription = ((IConversation_P2P) mConversation).getReceiptObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<IConversationExt_Receipt>() {
                    @Override
                    public void call(IConversationExt_Receipt iMsgExt_MessageRead) {
                        setMessageReadExt(mSdpMessages, iMsgExt_MessageRead);
                        mView.getAdapter().notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.w("mReadStatusSubscription " + throwable.getMessage());
                    }
                });
        // The bottom functions are refreshed here only once the conversation has a server id;
        // doOnReceiveBroadcast refreshes them otherwise.
        if (!TextUtils.isEmpty(((IConversation_P2P) mConversation).getServerConversationId()))
        mView.refreshBottomFunction(mConversation);
    }

    @Override
    public void doOnReceiveBroadcast(Intent intent) {
        if (null != intent) {
            String contactId = intent.getStringExtra("RESULT_CONTACT_ID");
            // mContactId must be non-null here. The detail menu is shown only when the broadcast
            // concerns this contact.
            boolean isCurrentId = mContactId.equals(contactId);
            if (isCurrentId && (null != mView.getDetailMenu())) {
                mView.getDetailMenu().setVisible(true);
            }
            String conversationId = intent.getStringExtra("RESULT_CONVERSATION_ID");
            // The global current conversation id is set even when the extra is missing, but
            // no-disturb is reset only for a non-empty id.
            IMGlobalVariable.setCurrChatConversationId(conversationId);
            mView.refreshDetailMenu();
            mView.refreshBottomFunction(mConversation);

            if (!TextUtils.isEmpty(conversationId)) {
                mView.resetNoDisturb();
            }


        }
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        IChatBottomFactory factory;
        // Burn mode uses the shared factory. Otherwise menus are built here each time getMenus is
        // called, adding them in the order of the enable calls.
        if (mBurnModeManager.isBurnEnabled()) {
            factory = new BottomMenuFactory(mView.getBottomView(), mBurnModeManager);
        } else {
            factory = new IChatBottomFactory() {
                @NonNull
                @Override
                public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                    BottomMenuBuilder builder = new BottomMenuBuilder();
                    builder.enableSmallVideo()
                            .enableCamera(mView.getBottomView().getCameraAction())
                            .enablePhoto();
                    if (isBurnEnabled()) {
                        // isBurnEnabled is always true here, so the burn entry is always added and
                        // gets the manager's burn state as of when the menus are built.
                        builder.enableBurn(mBurnModeManager.createBurnAction(), mBurnModeManager.isBurnEnabled());
                    }
                    builder.enableFile()
                            .enableWriting()
                            .enableScrawl()
                            .enableShake(mView.getBottomView().getShakeAction())
                            .enableNetDisk(conversation)
                            .enableCollection()
                            .enableAssignMent(conversation)
                            .enableDynamic(1, conversation, new UserShareMenu())
                            .enableTimingMsg(conversation);
                    return builder.build();
                }
            };
        }
        return factory;
    }

    @Override
    public void getChatName() {
        // A non-null mGetNameSub stops repeated lookups; onError clears it so a later call can
        // retry.
        if (mGetNameSub == null) {
            mGetNameSub = BusinessNickNameCacheManager.getInstance()
                    .getNameWithBusinessNameObservable(mContactId)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetNameSub = null;
                            mView.getTvTitle().setText(getChatNameString());
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            // Stores the name first, so getChatNameString uses it instead of the
                            // contact id.
                            toChatUsername = charSequence.toString();
                            mView.getTvTitle().setText(getChatNameString());
                        }
                    });
        }
    }

    @Override
    public CharSequence getChatNameString() {
        // Falls back to the raw contact id until a name is known. Otherwise it builds the span at
        // the title's current text size, rounded to whole pixels.
        return TextUtils.isEmpty(toChatUsername) ? mContactId : BusinessNickNameHelper.getBusinessNickNameSpannableString(mView.getHostActivity(), toChatUsername, 10, Math.round(mView.getTvTitle().getTextSize() * 1f));
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.USER;
    }

    @Override
    public void getQuickPhone() {
        // Does nothing unless the ERP helper is enabled; the event carries the contact id as
        // "workId".
        if (ErpMobileHelper.getInstance().isErpEnabled()) {
            MapScriptable param = new MapScriptable();
            param.put("workId", mContactId);
            AppFactory.instance().triggerEvent(mView.getHostActivity(), "com.nd.social.ERP/getUserPhoneNubmerEvent", param);
        }
    }

    @Override
    public void callPhone(String phoneNumber) {
        // An empty number is ignored, so no dial attempt is made.
        if (!TextUtils.isEmpty(phoneNumber)) {
            CommonUtils.callPhoneNumber(mView.getHostActivity(), phoneNumber);
        }
    }

    @Override
    public void goRedEvenlope() {
        // The peer is identified only by the contact id in the query string.
        String url = "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + mContactId;
        AppFactory.instance().goPage(mView.getHostActivity(), url);
    }

    @Override
    public void gotoDetail() {
        // Without a conversation the detail page cannot get a conversation id, so a toast is shown
        // instead.
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
        } else {
            Intent intent = new Intent(mView.getHostActivity(), FriendDetailActivity.class);
            intent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
            intent.putExtra("FRIEND_ID", mContactId);
            intent.putExtra("CONVERSATION_NAME", toChatUsername);
            mView.jumpActivity(intent);
        }
    }

    @Override
    public void initConversation(String conversationId) {
        mConversation = _IMManager.instance.getConversation(conversationId);
        View view = null;
        // With a contact id, the P2P conversation is looked up by that id. The id must parse as a
        // long for the flower view, or parseLong throws.
        if (!TextUtils.isEmpty(mContactId)) {
            view = IMComponent.triggerEventGetFlowerCircleView(mView.getHostActivity(), Long.parseLong(mContactId), true, true);
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        } else {
            // Without a contact id, the contact is taken from the conversation's chatter URI, and
            // the flower view stays null.
            mConversation = _IMManager.instance.getConversation(conversationId);
            if (null != mConversation) {
                mContactId = mConversation.getChatterURI();
            }
        }
        mView.initSendFlowerView(view);
        // Runs after the conversation and contact id are resolved, since the follow-up setup reads
        // both.
        afterInitConversation();
    }

    @Override
    public boolean isBurnEnabled() {
        return true;
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public void notifyOnlineStatus() {
        // showOnlineStatus is always true here, so this check depends only on having a P2P
        // conversation.
        if (showOnlineStatus() && mConversation != null && (mConversation instanceof IConversation_P2P)) {
            // Stops a query still in flight so an older result cannot overwrite a newer one.
            if (mQueryOnlineSubscription != null && !mQueryOnlineSubscription.isUnsubscribed()) {
                mQueryOnlineSubscription.unsubscribe();
            }

            mQueryOnlineSubscription = ((IConversation_P2P) mConversation).getQueryOnlineStatusObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IMOnlineInfo>() {
                        @Override
                        public void call(IMOnlineInfo iMOnlineInfo) {
                            String str = MessageUtils.getOnlinePlatforms(mView.getHostActivity(), iMOnlineInfo);
                            // The subtitle is hidden when no online platform text comes back.
                            mView.getTvSubTitle().setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                            mView.getTvSubTitle().setText(str);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Nothing here stops an ERP or name lookup; it releases the receipt stream, the timer
        // thread and the online query.
        super.onDestroy();
        if (mReadStatusSubscription != null) {
            mReadStatusSubscription.unsubscribe();
        }

        // shutdown lets an already started timeout finish, and the cancel below drops a pending
        // one.
        if (null != mExecutorService) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        if (null != mScheduledFuture) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
        if (mQueryOnlineSubscription != null) {
            mQueryOnlineSubscription.unsubscribe();
        }
    }

    @Override
    protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> messages) {
        super.onMessagesChange(conversation, messages);
        // Re-applies read marks from the receipt stored on the conversation, so freshly loaded or
        // changed messages get correct marks without waiting for a new receipt.
        IConversationExt_Receipt extraInfo = conversation.getExtraInfo(IConversationExt_Receipt.class);
        setMessageReadExt(mSdpMessages,extraInfo);
        mView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Fails fast if the view lacks the P2P interface, before the cast below.
        ParamUtils.checkInstanceOf(view, IChatFragment_P2PPresenter.IView.class, "ChatFragment_P2PPresenter should bind IChatFragment_P2PPresenter.IView.");
        mView = (IChatFragment_P2PPresenter.IView) view;
    }

    @Override
    public void showForbiddenString() {
        ToastUtils.display(mView.getHostActivity(), R.string.im_chat_forbidden_p2p);
    }

    @Override
    public boolean showOnlineStatus() {
        return true;
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        boolean isSpecial = false;
        if (message instanceof IControlMessage) {
            isSpecial = processControlMessage((IControlMessage)message);
        } else if (!message.isFromSelf()) {
            if (null != mScheduledFuture) {
                mScheduledFuture.cancel(true);
                mScheduledFuture = null;
                mView.changeTypingStatus(false);
            }
        }

        // Always false for messages that are not control messages.
        return isSpecial;
    }
}
