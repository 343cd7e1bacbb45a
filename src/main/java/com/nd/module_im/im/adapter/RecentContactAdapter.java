/*
 * Keeps recent chats in a SortedList whose callback forwards each insert, move, change and removal
 * to this adapter. Callers change the list and the RecyclerView follows. Every row is a
 * ChatItemViewHolder inflated from one layout and bound to the item at its position; the view type
 * is ignored.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.SafeSortedList;
import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.widget.ChatItemViewHolder;
import com.nd.sdp.imapp.fix.Hack;

public class RecentContactAdapter extends RecyclerView.Adapter {

    private final Context context;
    private SortedList<ChatItemContract> recentContacts;

    /**
     * 具体显示由外面处理.
     * 这里只处理排序和更新以及初始化.
     */
    public RecentContactAdapter(Context context) {
        this.context = context;
        // The element class lets the list create its backing array, and the callback sorts items
        // and notifies this adapter.
        recentContacts = new SafeSortedList<>(ChatItemContract.class, createCallback());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private SortedListAdapterCallback<ChatItemContract> createCallback() {
        // The adapter is passed twice: once as the owner, and once as the adapter that the base
        // callback notifies.
        return new RecentContactSortedCallback(this, this);
    }

    /**
     * Callers add, update and remove chats through this list; the adapter has no other way to
     * change its data.
     */
    public SortedList<ChatItemContract> getRecentContacts() {
        return recentContacts;
    }

    @Override
    public ChatItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatItemViewHolder chatItemViewHolder = (ChatItemViewHolder) holder;
        bindContactHolder(chatItemViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return recentContacts == null ? 0 : recentContacts.size();
    }

    public ChatItemViewHolder createContactHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_listitem_recentcontact,
                parent, false);
        return new ChatItemViewHolder(view);
    }

    public void bindContactHolder(ChatItemViewHolder chatItemViewHolder, int position) {
        ChatItemContract item = recentContacts.get(position);
        chatItemViewHolder.bind(item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
