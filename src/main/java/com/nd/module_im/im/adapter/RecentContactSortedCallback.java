/*
 * Orders recent-chat items for a SortedList by their own compareTo. Two items count as the same
 * entry, and as having the same content, when equals holds. The base class sends the resulting
 * changes to the adapter given to the constructor.
 */
package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;

import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.sdp.imapp.fix.Hack;

class RecentContactSortedCallback extends SortedListAdapterCallback<ChatItemContract> {

    final RecentContactAdapter outerAdapter;

    RecentContactSortedCallback(RecentContactAdapter outerAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.outerAdapter = outerAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(ChatItemContract o1, ChatItemContract o2) {
        return compareContacts(o1, o2);
    }

    /**
     * 比较两个聊天项.
     */
    public int compareContacts(ChatItemContract o1, ChatItemContract o2) {
        // The result decides the sorted position; items that compare as 0 keep no guaranteed order
        // between them.
        return o1.compareTo(o2);
    }

    @Override
    public boolean areItemsTheSame(ChatItemContract item1, ChatItemContract item2) {
        return areItemsSame(item1, item2);
    }

    public boolean areItemsSame(ChatItemContract item1, ChatItemContract item2) {
        return item1.equals(item2);
    }

    @Override
    public boolean areContentsTheSame(ChatItemContract oldItem, ChatItemContract newItem) {
        return areContentsSame(oldItem, newItem);
    }

    /**
     * This is the same test as areItemsSame, so an item the SortedList matches as the same entry
     * always counts as unchanged, and no change notification is sent for it.
     */
    public boolean areContentsSame(ChatItemContract oldItem, ChatItemContract newItem) {
        return oldItem.equals(newItem);
    }

}
