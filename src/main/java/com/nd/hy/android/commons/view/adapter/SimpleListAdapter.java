package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简单的BaseAdapter
 *
 * @param <T> 数据类型
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * 泛型中的实际数据内容.
     */
    private List<T> mData;
    /**
     * ListView{@link LayoutInflater}, 用于创建新的View.
     */
    protected LayoutInflater mInflater;

    /**
     * Constructor. Also creates a {@link LayoutInflater} for internal use,
     * as specified by {@code context}.
     *
     * @param context The want-be consumer of the newly created View objects.
     */
    public SimpleListAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    /**
     * Copying the array into an ArrayList lets appendData add to it; Arrays.asList alone is
     * fixed-size.
     */
    public SimpleListAdapter(Context context,T[] data) {
        // copied into a growable list so that appendData works
        this(context, new ArrayList<T>(Arrays.asList(data)));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void appendData(List<T> data) {
        // The list passed to the List constructor or setData is used directly, so appending fails
        // if it is fixed-size or null, and the caller's list is mutated.
        this.mData.addAll(data);
    }

    public void appendData(T[] data) {
        this.appendData(Arrays.asList(data));
    }


    public Context getContext() {
        return mContext;
    }

    /**
     * 获得BaseAdapter内容,如果为null时返回0.
     */
    @Override
    public int getCount() {
        // Only getCount tolerates null data; getItem and appendData would throw.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Get the current data list.
     *
     * @return List of current data.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Get the LayoutInflater reference.
     *
     * @return A reference to the LayoutInflater this class uses in the base
     * implementation of getView(int, View, ViewGroup).
     */
    protected final LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * 获取ItemId.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callers must invoke notifyDataSetChanged themselves after replacing data.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    public void setData(T[] data) {
        this.setData(new ArrayList<T>(Arrays.asList(data)));
    }

}
