/*
 * A sorted list of chat items that keeps one entry per item. When an added item matches an
 * existing one by areItemsTheSame, only the existing entry's upTime is updated, and the entry
 * moves to its new sorted place. Every bulk add goes through that single add, one item at a time.
 */
package com.nd.module_im.common.utils;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;

/**
 * <p>插入时，若重复的结构upTime不同，更新upTime并重排列表</p>
 * <p>{@link #addAll(Collection)}调用{@link #add(ChatItemContract)}的重写方法</p>
 * <p>{@link #addAll(ChatItemContract[])}与{@link #addAll(ChatItemContract[], boolean)}调用
 * {@link #add(ChatItemContract)}的重写方法</p>
 *
 */
public class SafeSortedList<T extends ChatItemContract> extends SortedList<T> {

    /**
     * Kept so that add can call areItemsTheSame against each existing entry.
     */
    protected Callback<T> callback;

    public SafeSortedList(Class<T> klass, Callback<T> callback) {
        super(klass, callback);
        this.callback = callback;
    }

    public SafeSortedList(Class<T> klass, Callback<T> callback, int initialCapacity) {
        super(klass, callback, initialCapacity);
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int add(T item) {
        // Linear scan over all entries, so each add costs O(n) before any insertion.
        for (int i = 0; i < size(); i++){
            T currentItem = get(i);
            if (callback.areItemsTheSame(currentItem, item)){
                // The incoming item itself is not stored. Only its upTime is copied onto the entry
                // already in the list.
                if (item.getUpTime() != currentItem.getUpTime()) {
                    currentItem.setUpTime(item.getUpTime());
                    recalculatePositionOfItemAt(i);
                    // recalculatePositionOfItemAt may move the entry, so its index is looked up
                    // again after the move.
                    return indexOf(item);
                }
                // An equal upTime leaves the list unchanged and returns the existing position.
                return i;
            }
        }
        return super.add(item);
    }

    @Override
    public void addAll(Collection<T> items) {
        for (T item : items) {
            add(item);
        }
    }

    @Override
    public void addAll(T... items) {
        for (T item : items) {
            add(item);
        }
    }

    @Override
    public void addAll(T[] items, boolean mayModifyInput) {
        // mayModifyInput is ignored, and items are added one by one rather than in a batch.
        for (T item : items) {
            add(item);
        }
    }
}
