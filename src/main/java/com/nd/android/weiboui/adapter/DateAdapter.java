/*
 * Wheel adapter with five items that all show the same fixed text, whatever the index.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

public class DateAdapter extends AbstractWheelTextAdapter {
    public DateAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected CharSequence getItemText(int index) {
        return "dffeff";
    }

    @Override
    public int getItemsCount() {
        // The wheel always has five entries.
        return 5;
    }
}
