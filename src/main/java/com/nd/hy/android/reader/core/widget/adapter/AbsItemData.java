/*
 * Serializable wrapper around one data value. Subclasses expose that value as an item count and
 * access by position; the image renderer wraps a Document this way and counts its pages.
 */
package com.nd.hy.android.reader.core.widget.adapter;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 查看器条目数据
 */
public abstract class AbsItemData<T> implements Serializable {
    /**
     * 数据
     */
    private T mT;

    public AbsItemData(T t) {
        mT = t;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T get() {
        return mT;
    }

    /**
     * 获取条目条数
     *
     * @return 条目条数
     */
    public abstract int getCount();

    public abstract Object getItem(int position);

}
