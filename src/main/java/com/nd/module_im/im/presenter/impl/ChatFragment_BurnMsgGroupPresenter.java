/*
 * Drives a burn-after-reading group chat on top of the ordinary group presenter, keeping an
 * empty-chat tip in step with the message list after loads, deletes, sends and receives. Earlier
 * messages are fetched in one query, put into time order, given adjusted times and time dividers,
 * and then handed to the subscriber. File, associate and smiley-picture messages are refused with
 * a toast instead of being sent. Once the conversation is set up, the input box gets a burn-style
 * background and cursor, and long-press is reduced to copy and delete. onViewAttached must run
 * first, because every other method calls mView.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_bottom.style.BurnCursorStyle;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 阅后即焚群聊天
 */

public class ChatFragment_BurnMsgGroupPresenter extends ChatFragment_GroupPresenter implements IChatFragment_BurnMsgGroupPresenter
{
    /**
     * Set only in onViewAttached, so any call made before attachment reaches a null view.
     */
    IChatFragment_BurnMsgGroupPresenter.IView mView;

    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> messages)
    {
        super.afterGetMessage(conversation, messages);
        // The tip is shown when the superclass's loaded list is null or empty after a load.
        if (mSdpMessages == null || mSdpMessages.isEmpty())
        {
            mView.addEmptyMessageTip();
        }
    }

    @Override
    public void afterGetMessages()
    {
        super.afterGetMessages();
        mView.getAdapter().removeMoreProgressBar(false);
    }

    @Override
    public void doDeleteMessage(final ISDPMessage msg)
    {
        super.doDeleteMessage(msg);
        // Deleting the last message brings the empty tip back.
        if (mSdpMessages == null || mSdpMessages.isEmpty())
        {
            mView.addEmptyMessageTip();
        }
    }

    @Override
    public void doReceiveMessage(List<IChatFragmentPresenter.MessageOperation> operations)
    {
        super.doReceiveMessage(operations);
        // The tip is removed unconditionally after a receive, whatever the operations contain.
        mView.removeEmptyMessageTip();
    }

    @Override
    public void doSendMessage(ISDPMessage message)
    {
        super.doSendMessage(message);
        mView.removeEmptyMessageTip();
    }

    @Override
    @NonNull
    public Observable<List<ISDPMessage>> getMessagesObservable(final @NonNull IConversation conversation, ISDPMessage firstMessage)
    {
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>()
        {
            @Override
            public void call(final Subscriber<? super List<ISDPMessage>> subscriber)
            {
                // The query is made with null and 0 and does not depend on firstMessage; the list
                // it returns is newest first.
                List<ISDPMessage> earlierMessages = conversation.getEarlierMessages(null, 0);
                if (earlierMessages != null && !earlierMessages.isEmpty())
                {
                    //倒序排序
                    Collections.reverse(earlierMessages); // 将消息按照时间正序

                    // The adjusted time of each message that is neither a stream nor a system
                    // message feeds the next call, starting from 0. This chaining needs the
                    // oldest-first order produced by the reverse above.
                    long time = 0;
                    for (ISDPMessage old : earlierMessages)
                    {
                        if (!MessageUtils.isStreamOrSystem(old))
                        {
                            time = MessageUtils.adjustMessageTime(old, time);
                        }
                    }

                    // Dividers are placed only after the times have been adjusted, so they use the
                    // corrected values.
                    setTimeDivider(earlierMessages);
                    if (mSdpMessages.isEmpty() && mConversation != null)
                    {
                        //没有新消息，且消息为空，则表示都已读了，手动将总数清零
                        mConversation.setAllMessagesRead();
                    }
                }
                // Null or empty results are still emitted, followed by completion. The work runs
                // on whatever thread subscribes.
                subscriber.onNext(earlierMessages);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void sendMessage(ISDPMessage message)
    {
        // For refused types the method returns after the toast without calling super, so nothing
        // is queued or shown.
        if (message instanceof IFileMessage
                || message instanceof IAssociateMessage
                || MessageUtils.isSmileyPicture(message))
        {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_burn_msg_group_cant_send_msg);
            return;
        }
        super.sendMessage(message);
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory()
    {
        // An anonymous subclass that overrides nothing, so the bottom menus are those of
        // ChatBottomFactoryImpl.
        return new ChatBottomFactoryImpl()
        {
        };
    }

    @Override
    public void afterInitConversation()
    {
        super.afterInitConversation();
        // Runs after super.afterInitConversation, which relies on the view's bottom input already
        // existing.
        EditText editText = mView.getBottomView().getEditText();
        BurnCursorStyle burnStyle = new BurnCursorStyle();

        editText.setBackgroundDrawable(burnStyle.getTintedBackground(mView.getHostActivity(), editText));
        mView.getBottomView().setCursorDrawable(burnStyle.getCursorDrawable(mView.getHostActivity()));

        // Only copy and delete appear on long-press, replacing the menu set by the parent.
        mView.getAdapter().setMessageLongClickMenuFactory(new ListViewMessageLongClickMenuFactoryImpl()
        {
            @Override
            public List<BaseLongClickMenu> getMenus()
            {
                ArrayList<BaseLongClickMenu> list = new ArrayList<>();
                list.add(new CopyMessageLongClickMenu());
                list.add(new DeleteMessageLongClickMenu());
                return list;
            }
        });
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view)
    {
        super.onViewAttached(view);
        // The base presenter keeps the view as its general interface, and this narrower cast gives
        // access to the empty-tip methods. The check fails with the given message for any other
        // view type.
        ParamUtils.checkInstanceOf(view, IChatFragment_BurnMsgGroupPresenter.IView.class, "ChatFragment_BurnMsgGroupPresenter should bind IChatFragment_BurnMsgGroupPresenter.IView.");
        this.mView = (IChatFragment_BurnMsgGroupPresenter.IView) view;
    }
}
