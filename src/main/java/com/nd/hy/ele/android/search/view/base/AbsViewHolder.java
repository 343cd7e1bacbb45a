package com.nd.hy.ele.android.search.view.base;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/** Holds the views of one list row: bound once, filled per item. */
public abstract class AbsViewHolder<T> {

    protected final View mItemView;

    public AbsViewHolder(View view) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mItemView = view;
        onBindView(view);
    }

    public abstract void onBindView(View view);

    public abstract void populateView(T item);
}
