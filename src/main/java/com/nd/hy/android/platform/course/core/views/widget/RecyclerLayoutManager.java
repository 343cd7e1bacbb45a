/*
 * Lets a vertical list expand the page's app bar once an upward scroll runs into the top of the
 * list.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

/** A vertical list that expands the page's app bar when a scroll up reaches the top. */
public class RecyclerLayoutManager extends LinearLayoutManager {
    private AppBarManager mAppBarManager;

    public RecyclerLayoutManager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAppBarManager(AppBarManager appBarManager) {
        mAppBarManager = appBarManager;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Upward scrolls have a negative dy, and super returns the distance actually moved. Asked
        // to move -30 but moved only -10 or 0, the list has hit its top. With no manager set,
        // nothing expands.
        if (mAppBarManager != null && dy < 0 && scrolled > dy) {
            mAppBarManager.expandAppBar();
        }
        return scrolled;
    }
}
