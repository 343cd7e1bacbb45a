/*
 * Base for list row holders. The row view is kept, onBindView looks up its child views once, and
 * populateView fills them for each item.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 列表行视图持有者：构造时查找子视图
 */
public abstract class AbsViewHolder<T> {

    protected final View mItemView;

    public AbsViewHolder(View view) {
        mItemView = view;
        // This runs inside the superclass constructor, before subclass field initializers run, so
        // an initializer on a field assigned here overwrites it.
        onBindView(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onBindView(View view);

    public abstract void populateView(T item);
}
