/*
 * Base RecyclerView adapter holding a list of items copied in from callers. setItems replaces the
 * list and addItems appends to it, and each is followed by a full notifyDataSetChanged.
 * getDataCount counts only data items, so subclasses that add extra rows, such as a footer,
 * override getItemCount and keep the data count separate. release drops the context and clears the
 * list once the host is done with the adapter.
 */
package com.nd.android.im.chatroom_ui.view.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

// 通用的适配器
// 支持进行数据更新
public abstract class AbstractRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    public AbstractRecyclerAdapter(@NonNull Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (!ArrayUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    // 返回数据列表里的项数
    // Footer 不属于数据列表里的项
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public void addItems(List<T> items) {
        if (!ArrayUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    // 释放资源
    public void release() {
        // Call this only when the list is no longer shown, because subclasses build item views
        // from context, which is null afterwards.
        context = null;
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }
}
