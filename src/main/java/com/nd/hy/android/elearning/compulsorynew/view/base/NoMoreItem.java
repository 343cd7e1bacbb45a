/*
 * Shows a fixed layout with no per-row data, which is why both binding callbacks are empty.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.view.View;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsNoDataItem;

/** The last row of a list that has no more pages. */
public class NoMoreItem extends AbsNoDataItem {

    public NoMoreItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_no_more;
    }

    /**
     * Nothing in this layout depends on data, so there are no views to look up or fill.
     */
    @Override
    public void onBindViews(View root) {
    }

    @Override
    public void onSetViews() {
    }
}
