/*
 * Shows the read-receipt tip under a group message. The "receipt" extra carries the unread count,
 * and the @ header chooses the text. A message that @s "all" or several members shows either an
 * unread count or an all-read string. A message that @s exactly one member shows that member's
 * name with its read state, resolved asynchronously from the contact cache. setView must be called
 * first, and only the latest name lookup is kept; the next call or destroy() cancels it.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View.OnClickListener;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupMessageReadStatusPresenter implements IMessageReadStatusPresenter {

    View mView;
    /**
     * Pending member-name lookup, used only in the single-member case.
     */
    private Subscription mSubscription;
    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setMessageReadStatus(final Context context, final ISDPMessage isdpMessage) {

        if (mView == null) {
            throw new RuntimeException("must call setView() before setMessageReadStatus");
        }

        // A missing receipt, or a message that is still sending or has failed, hides the tip and
        // does nothing more.
        final String readCount = isdpMessage.getExtraValue("receipt");
        if (readCount == null || isdpMessage.getStatus() == MessageStatus.SEND_FAIL
                || isdpMessage.getStatus() == MessageStatus.SEND_SENDING) {
            mView.setUnreadTipVisibility(false);
            return;
        }
        // The chatter URI is captured for the click handlers, and an empty URI makes those
        // handlers do nothing.
        final String chatterURI = _IMManager.instance.getConversation(isdpMessage.getConversationId()).getChatterURI();
        // The tip is reset to the unread colour, empty text and the member-status click before the
        // count is parsed, so a non-numeric count leaves it in this state.
        mView.setReadTextColor(context.getResources().getColor(R.color.im_chat_group_unread_text_color));
        mView.setUnreadTipVisibility(true);
        mView.setReadText("");

        mView.setReadTipClick(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!TextUtils.isEmpty(chatterURI)) {
                    ActivityUtil.getGroupMemberReadStatusForIMSender(context, chatterURI, isdpMessage);
                }
            }
        });
        try {
            // Cancels the earlier name lookup so its result cannot overwrite this message's text.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            // A non-numeric receipt throws NumberFormatException. It is caught below, and the
            // blank tip stays.
            final int unreadcount = Integer.parseInt(readCount);
            MessageHeader_At messageHeader_at = isdpMessage.getHeader(MessageHeader_At.class);
            // With no @ uids, the tip stays blank and keeps the member-status click.
            final String[] at_list = messageHeader_at.getAtUids();
            if (at_list != null) {
                final String uid = at_list[0];
                // ["all"] and ["u1","u2"] take the group branch, while ["u1"] takes the
                // single-member branch.
                if (at_list.length != 1
                        || uid.equals("all")) {
                    if (unreadcount > 0) {
                        // 艾特全部，显示未读人数
                        mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_unread, unreadcount));
                    } else {
                        // 艾特全部，都读过了
                        mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_read));

                    }
                } else {
                    if (unreadcount > 0) {
                        // 只at了一个人，显示该成员的名称
                        setPersonName(context, uid, unreadcount);
                    } else {
                        // 群单聊消息，展示为已读
                        mView.setReadText(context.getResources().getString(R.string.im_chat_group_person_message_read));
                    }


                    // Replaces the member-status click with opening a chat with that member. It
                    // still requires a non-empty chatter URI.
                    mView.setReadTipClick(new OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            if (!TextUtils.isEmpty(chatterURI)) {
                                ActivityUtil.goChatActivity(context, uid,null,"",false);
                            }
                        }
                    });

                }

            }
        }catch (NumberFormatException e){

        }
    }

    /**
     * The lookup runs on the io scheduler and is delivered on the main thread. A successful result
     * sets the formatted text and replaces the click handler with one that does nothing. An error
     * shows the raw uid instead.
     */
    private void setPersonName(final Context context, final String uid, int unreadCount) {
        mSubscription = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .map(new PortChartPersonMapName(unreadCount, context))
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String showName) {
                                   mView.setReadTipClick(new OnClickListener() {
                                       @Override
                                       public void onClick(android.view.View v) {
                                       }
                                   });
                                   mView.setReadText(showName);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.setReadText(uid);
                            }
                        });
    }

    @Override
    public void destroy() {
        // Cancels a pending name lookup so nothing is written to the view after destroy.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Builds the read text of a message sent to one member, from the display name and the unread
     * count of the message.
     */
    private static class PortChartPersonMapName implements Func1<CharSequence, String> {

        private final int unreadCount;
        private final Context context;

        PortChartPersonMapName(int unreadCount, Context context) {
            this.unreadCount = unreadCount;
            this.context = context;
        }

        @Override
        public String call(CharSequence displayName) {
            // A null display name becomes an empty string before its status is checked.
            String name = displayName == null ? "" : displayName.toString();
            String showName = "";
            CommonUtils.DisplayNameStatus discoverStatus = CommonUtils.getIdDisplayNameStatus(name);
            // Any status other than DISPLAY or MISSING leaves the name empty in the formatted
            // text.
            switch (discoverStatus) {
                case DISPLAY:
                    showName = name;
                    break;
                case MISSING:
                    showName = CommonUtils.getMissingDisplayName(name);
                    break;
                default:
                    break;
            }
            // With an unread count of 3, the unread format receives the name and 3. With 0, the
            // read format receives only the name.
            if (unreadCount > 0) {
                return String.format(context.getResources().getString(R.string.im_chat_group_person_message_unread),
                        showName, unreadCount);
            }
            return String.format(context.getResources().getString(R.string.im_chat_group_person_message_read),
                    showName);
        }
    }
}
