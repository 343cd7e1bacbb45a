package com.sp.views.adapter.item;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * One kind of list row: its layout, the lookup of its views and their fixed setup.
 */
public interface NoDataItem {

    @LayoutRes
    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();
}
