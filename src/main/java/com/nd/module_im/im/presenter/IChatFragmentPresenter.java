/*
 * Declares the contract between a chat screen and its presenter: the presenter loads and sends
 * messages, handles picker and menu results, and reads or drives the screen only through the
 * nested IView. Message changes reach the presenter in batches as MessageOperation lists. Each
 * entry pairs a message with a MsgOperType and a matching int code fixed at construction. The
 * Builder turns one message or a list into such a batch, all sharing a single operation.
 * onViewAttached and onViewDetached give and withdraw the IView the presenter works against.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IChatFragmentPresenter {

    void initArguments(Bundle arguments);

    void afterInitConversation();

    void initConversation(String cid);

    void getChatName();

    /**
     * Takes a batch of changes at once. MessageOperation.builder(...).operation(...).buildArray()
     * yields such a list, with one entry per message.
     */
    void doReceiveMessage(List<MessageOperation> list);

    void sendMessage(ISDPMessage message);

    List<ISDPMessage> getSdpMessages();

    void doDeleteMessage(ISDPMessage sdpMessage);

    void doOnMultiForwardClicked();

    void doSendMessage(ISDPMessage sendMsg);

    boolean isValidUploadPath(String uploadPath);

    void doSendLocalFile(Intent data);

    /**
     * 发送选中图片
     */
    void sendSelectedPictures(ArrayList<String> photos, boolean needOrigin);

    void onSmallVideoResult(Intent data);

    void onCollectionResult(Intent data);
    void onNetDiskResult(Intent data);
    void onHandWriteResult(Intent data);

    boolean isSupportLift();

    ContactCacheType getContactCacheType();

    void gotoDetail();
    void showForbiddenString();
    void doRecallMessage(ISDPMessage sdpMessage);

    IConversation getConversation();
    CharSequence getChatNameString();
    List<ISDPMessage> getMultiCheckList();

    void setMultiCheckList(List<ISDPMessage> messageList);

    String getContactId();

    int getUnreadMessageAmount();

    void setUnreadMessageAmount(int unreadMessageAmount);


    /**
     * Must return a non-null Observable when given a non-null conversation; it emits a list of
     * messages for that conversation.
     */
    @NonNull
    Observable<List<ISDPMessage>> getMessagesObservable(@NonNull IConversation conversation, ISDPMessage sdpMessage);
    void afterGetMessages();

    boolean specialProcess(ISDPMessage msg);

    void  afterGetMessage(IConversation conversation, List<ISDPMessage> msgs);

    void doOnTopMenuItemClicked(IChatTopMenu topMenu);

    int getEmotionType();

    void onDestroy();

    IChatBottomFactory getBottomMenusFactory();

    void onFinished();

    void checkConversation();
    void doOnGetMoreScrollStateChanged(int newState);

    /**
     * Gives the presenter the screen it reads and drives; onViewDetached withdraws it.
     */
    void onViewAttached(IView view);

    void onViewDetached();

    /**
     * Kinds of message change. typeOf maps each one to one of the TYPE_ codes below, for example
     * delete to 2.
     */
    enum MsgOperType {
        receive,
        status_change,
        delete,
        send,
        recalled
    }

    /**
     * The public fields are not kept in sync: operationType is computed once in the constructor,
     * so assigning operation later leaves the old code in place.
     */
    class  MessageOperation {
        /**
         * Int codes stored in operationType. Code 0 also serves as the fallback for a null
         * operation.
         */
        public static final int TYPE_RECEIVE = 0;
        public static final int TYPE_SEND = 1;
        public static final int TYPE_DELETE = 2;
        public static final int TYPE_STATUS_CHANGE = 3;
        public static final int TYPE_RECALLED = 4;

        /**
         * Derives operationType from operation here, so both fields agree right after
         * construction.
         */
        public MessageOperation(ISDPMessage message, MsgOperType operation) {
            this.message = message;
            this.operation = operation;
            this.operationType = typeOf(operation);
        }

        public ISDPMessage message;
        public MsgOperType operation;
        public int operationType;

        /**
         * Null and receive both give TYPE_RECEIVE, so operationType 0 does not show whether an
         * operation was set. Every other constant gets its own code; for example, recalled gives
         * 4.
         */
        static int typeOf(MsgOperType operation) {
            if (operation == null) {
                return TYPE_RECEIVE;
            }
            switch (operation) {
                case send:
                    return TYPE_SEND;
                case delete:
                    return TYPE_DELETE;
                case status_change:
                    return TYPE_STATUS_CHANGE;
                case recalled:
                    return TYPE_RECALLED;
                default:
                    return TYPE_RECEIVE;
            }
        }

        /**
         * Wraps the one message in a fresh single-element list, so buildArray yields exactly one
         * operation, even for a null message.
         */
        public static Builder builder(ISDPMessage message) {
            List<ISDPMessage> messages = new ArrayList<>();
            messages.add(message);
            return new Builder(messages);
        }

        /**
         * Keeps the given list itself rather than a copy, so changes made to it before buildArray
         * show up in the result. A null list yields an empty result.
         */
        public static Builder builder(List<ISDPMessage> messages) {
            return new Builder(messages);
        }

        /**
         * Wraps messages into operations of one kind, receive unless set otherwise.
         */
        public static class Builder {
            private final List<ISDPMessage> messages;
            private MsgOperType operation = MsgOperType.receive;

            Builder(List<ISDPMessage> messages) {
                this.messages = messages;
            }

            /**
             * Null is accepted here: the built operations then hold a null operation with
             * operationType TYPE_RECEIVE.
             */
            public Builder operation(MsgOperType operation) {
                this.operation = operation;
                return this;
            }

            /**
             * Builds a new list on each call, with one entry per message in list order. Null
             * entries inside the list are wrapped as they are.
             */
            public List<MessageOperation> buildArray() {
                List<MessageOperation> operations = new ArrayList<>();
                if (messages != null) {
                    for (ISDPMessage message : messages) {
                        operations.add(new MessageOperation(message, operation));
                    }
                }
                return operations;
            }
        }
    }

    /**
     * What the presenter may read from or do to the chat screen: its views, adapter, layout
     * manager, arguments, navigation and bottom bar.
     */
    interface IView {

        /**
         * @return whether the chat screen is shown, so list changes should be drawn now
         */
        boolean getVisibility(boolean isPause);

        /**
         * @return who hears the chat's title once it is known, or null
         */
        Action1<String> getOnSetTitleListener();

        /**
         * Updates the list's loading and empty state after a page of history arrived.
         */
        void refreshStateViewVisibility();

        /**
         * Shows the list from that position on, after the first page arrived.
         */
        void setLast(int position);

        /**
         * The first page is shown: greetings in unread messages may now play their effect.
         */
        void liftFinish();

        View getBaseRootView();

        Bundle getFragmentArguments();

        boolean IsPause();

        ChatFragment.TipOperator getTipOperator();

        LinearLayoutManager getLayoutManager();

        View.OnClickListener getOnTextClick();

        void jumpActivity(Intent intent);

        void jumpActivityForResult(Intent intent, int code);

        ChatBottomView getBottomView();

        boolean cancelMultiCheckView();
        boolean checkShowPopMessage(int firstVisiblePosition);

        void setBtnUnEnable();

        void setMultiCheckOpenView();

        List<IChatTopMenu> genTopMenus();

        RecyclerView getRvMessages();

        SDPMessageAdapter getAdapter();

        AudioPlayManager getMultiAudioPlayerHelper();

        ResizeRelativeLayout getRootView();

        ChatPopNewMessage get_tv_new_message();

        FragmentActivity getHostActivity();

        void initAdapter(List<ISDPMessage> msgs, IConversation conversation);

        void setEditValue(String message);

        void initMultiAudioPlayerHelper(List<ISDPMessage> msgs);

        void liftWhenIn(List<ISDPMessage> sdpMessages);

        boolean lift(ISDPMessage item);

        void refreshBottomFunction(IConversation conversation);

        @DrawableRes
        int getGotoDetailIconRes();

        TextView getTvTitle();

        void resetNoDisturb();

        RecyclerView.OnScrollListener getOnGetMoreScrollListener();
    }
}
