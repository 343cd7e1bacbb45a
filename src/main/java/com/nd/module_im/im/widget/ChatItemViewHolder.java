/*
 * Holds the views of a recent-conversation row and binds them to a ChatItemContract. bind first
 * releases the previous item, then lets the item bind the row and avatar, and subscribes to four
 * streams: title, content and time summary, unread count and muted flag. Their values are applied
 * on the main thread. Every subscription goes into one CompositeSubscription that release clears,
 * and release also unbinds the item, so bind and release must stay paired when rows are recycled.
 * Click and long click act on mItem, which is null between release and the next bind.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.chatlist.SubPspConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Row of the recent conversation list: avatar, title, last message, time, unread count and the
 * muted mark. A click opens the chat, a long click the item's menu.
 */
public class ChatItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {
    private final ImageView mAvatar;
    private final TextView mName;
    private final TextView mContent;
    private final TextView mTime;
    private final TextView mUnread;
    private final ImageView mNoDisturb;
    /**
     * Collects every stream subscribed in bind. clear() unsubscribes them but leaves the composite
     * usable for the next bind, which unsubscribe() would not.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private ChatItemContract mItem;

    public ChatItemViewHolder(View itemView) {
        super(itemView);
        mAvatar = (ImageView) itemView.findViewById(R.id.im_chat_recent_avatar);
        mName = (TextView) itemView.findViewById(R.id.im_chat_recent_name);
        mContent = (TextView) itemView.findViewById(R.id.im_chat_recent_content);
        mTime = (TextView) itemView.findViewById(R.id.im_chat_recent_time);
        mUnread = (TextView) itemView.findViewById(R.id.im_chat_recent_unread);
        mNoDisturb = (ImageView) itemView.findViewById(R.id.im_chat_recent_no_disturb);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(ChatItemContract item) {
        // Drops the previous item's streams and view binding before taking the new one, so a
        // recycled row stops receiving its old conversation's values.
        release();
        mItem = item;
        item.bindView(itemView);
        item.bindAvatar(mAvatar);
        Context context = itemView.getContext();
        // The title is built for the screen width in pixels, which is passed to the item along
        // with the context.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        mSubscriptions.add(item.getTitle(context, width)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence title) {
                        mName.setText(title);
                    }
                }, new IgnoreError()));
        int textSize = (int) mContent.getTextSize();
        // The summary is loaded for the content view's text size in pixels, truncated to int; for
        // example, 14.5f becomes 14.
        mSubscriptions.add(item.loadSummaries(context, textSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayMap<String, Object>>() {
                    @Override
                    public void call(ArrayMap<String, Object> map) {
                        // The map is read by the keys "content" and "time". A missing key gives
                        // null, which the TextView shows as empty text.
                        mContent.setText((CharSequence) map.get("content"));
                        mTime.setText((CharSequence) map.get("time"));
                    }
                }, new IgnoreError()));
        mSubscriptions.add(item.getUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        // The badge is shown only for a positive count. Counts above 99 read
                        // "99+": 150 shows "99+", and 0 hides the badge while its text becomes
                        // "0".
                        mUnread.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
                        mUnread.setText(count == null ? "" : (count > 99 ? "99+" : String.valueOf(count)));
                    }
                }, new IgnoreError()));
        mSubscriptions.add(item.observeNoDisturb()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean noDisturb) {
                        // Boolean.TRUE.equals treats a null flag as not muted.
                        mNoDisturb.setVisibility(Boolean.TRUE.equals(noDisturb) ? View.VISIBLE : View.GONE);
                    }
                }, new IgnoreError()));
    }

    public void release() {
        mSubscriptions.clear();
        if (mItem != null) {
            mItem.unbindView(itemView);
            mItem = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mItem == null) {
            return;
        }
        // Sub official-account items open themselves instead of going through the chat intent.
        if (mItem instanceof SubPspConversationItem) {
            ((SubPspConversationItem) mItem).open(v.getContext());
            return;
        }
        IConversation conversation = mItem.getConversation();
        Intent intent = ActivityUtil.getChatIntent(v.getContext(), conversation.getChatterURI(),
                conversation.getConversationId(), mName.getText().toString(), mItem.getChatFragmentClass());
        // No chat is started when getChatIntent returns null.
        if (intent != null) {
            v.getContext().startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no bound item, the long click is not consumed.
        return mItem != null && mItem.onItemLongClick(v);
    }

    /**
     * Errors from the row's streams are swallowed, so the views keep their last values.
     */
    private static class IgnoreError implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
        }
    }
}
