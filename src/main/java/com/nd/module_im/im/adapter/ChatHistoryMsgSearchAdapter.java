/*
 * Backs a list of chat history search results, showing each ISDPMessage in a
 * ChatHistoryMsgSearchItemView that is bound with the current keyword. Callers load pages through
 * setMessages or appendMessages, which either replace or extend the held list and then redraw.
 * Every item view the adapter creates is remembered, so release() can recycle them all and drop
 * the context, the messages and the keyword.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.widget.ChatHistoryMsgSearchItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 搜索消息 适配器
 *
 */
public class ChatHistoryMsgSearchAdapter extends BaseAdapter {

    private List<ISDPMessage> mMessages;
    private String mKeyword;

    /**
     * Holds every view created in getView, kept only so release() can recycle them.
     */
    private List<ChatHistoryMsgSearchItemView> mItemViews;
    private Context mContext;

    public ChatHistoryMsgSearchAdapter(Context context) {
        this.mContext = context;
        //永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * After this call the adapter holds no context, no messages and no keyword. The tracked views
     * are recycled and forgotten, but the list that held them is kept.
     */
    public void release() {
        mContext = null;
        if (mMessages != null) {
            mMessages.clear();
            mMessages = null;
        }

        if (mItemViews != null) {
            for (ChatHistoryMsgSearchItemView itemView : mItemViews) {
                itemView.recycle();
            }
            mItemViews.clear();
        }

        mKeyword = null;
    }

    /**
     * @param keyword       查询关键字
     * @param isClearBefore 是否清空之前的消息
     */
    public void appendMessages(@NonNull List<ISDPMessage> messages, @NonNull String keyword, boolean isClearBefore) {
        // The keyword is replaced for all rows, including earlier pages, because getView binds
        // each row with the latest keyword.
        this.mKeyword = keyword;
        if (mMessages == null) {
            mMessages = new ArrayList<ISDPMessage>();
        }

        if (isClearBefore) {
            // Clears without notifying, because the single notifyDataSetChanged below covers both
            // the clear and the append.
            clearMessages(false);
        }
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * @param isLoadMore true appends a further page; false replaces what is shown
     */
    public void setMessages(@NonNull List<ISDPMessage> messages, @NonNull String keyword, boolean isLoadMore) {
        // Inverts the flag: a load-more call (true) keeps existing rows, while a fresh search
        // (false) clears them first.
        appendMessages(messages, keyword, !isLoadMore);
    }

    public void clearMessages(boolean notifyChange) {
        if (mMessages != null) {
            mMessages.clear();
        }

        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing.
        return position < 0 || position >= getCount() ? null : mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatHistoryMsgSearchItemView context = (ChatHistoryMsgSearchItemView) convertView;
        if (context == null) {
            context = new ChatHistoryMsgSearchItemView(mContext);

            if (mItemViews == null) {
                mItemViews = new ArrayList<>();
            }
            //添加到集合中，用于销毁视图缓存的变量
            mItemViews.add(context);
        }

        // Recycled views are rebound here, so each bind must overwrite the previous message and
        // keyword.
        context.bind(mMessages.get(position), mKeyword);
        return context;
    }
}
