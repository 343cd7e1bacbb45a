/*
 * Wraps one value of type T and exposes it as a count of items and an item by index for adapters.
 * ImageRenderPlugin wraps a Document and counts its pages.
 */
package com.nd.sdp.ele.android.reader.core.widget.adapter;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public abstract class AbsItemData<T> implements Serializable{

    private T mT;

    public AbsItemData(T t){
        mT = t;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T get(){
        return mT;
    }

    public abstract int getCount();

    public abstract Object getItem(final int index);
}
