/*
 * List adapter using the view-holder pattern. getView creates a row view and its holder only when
 * no recycled view is passed in, and it stores the holder on the view under a tag key chosen by
 * the subclass. On every call it rebinds the holder to the current item. Subclasses supply the row
 * view, the holder and the tag key.
 */
package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class BaseVHListAdapter<T> extends SimpleListAdapter<T> {

    public BaseVHListAdapter(Context context, List<T> data) {

        super(context, data);
    }

    public BaseVHListAdapter(Context context, T[] data) {

        super(context, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder<T> holder;
        // View.setTag(int, Object) requires the key to be a resource id, so getHolderTag must
        // return one. The same key is used both to store and to fetch the holder.
        int holderTag = getHolderTag();
        if (convertView == null) {
            convertView = newView(position);

            holder = newViewHolder(position);
            // onBindView runs once per created view, so per-view setup done there is reused each
            // time the view is recycled.
            holder.onBindView(convertView);
            convertView.setTag(holderTag, holder);
        } else {
            //noinspection unchecked
            holder = (ViewHolder<T>) convertView.getTag(holderTag);
        }


        T bindBean = getItem(position);
        // The keyless tag holds the bound item, so code that has only the view can reach its data.
        // It is overwritten on every bind.
        convertView.setTag(bindBean);
        // populateView runs for both new and recycled views, so it must set every field that a
        // previous item could have left behind.
        holder.populateView(position, bindBean);
        return convertView;
    }

    /**
     * 根据position创建 convertView
     *
     * @param position 位置
     *
     * @return convertView
     */
    protected abstract View newView(int position);

    /**
     * 根据position创建Holder
     *
     * @param position 位置
     *
     * @return Holder
     */
    protected abstract ViewHolder<T> newViewHolder(int position);

    /**
     * 获取设置RootView 的Tag Id
     *
     * @return Tag Id
     *
     * @see {@link View#setTag(int, Object)}
     */
    protected abstract int getHolderTag();
}
