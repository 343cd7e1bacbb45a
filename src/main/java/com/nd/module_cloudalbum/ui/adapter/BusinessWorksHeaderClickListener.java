/*
 * Handles a header tap on BusinessWorksAdapter_waterfall by passing the clicked view to the
 * adapter's headerListener, which is read at click time and must not be null.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BusinessWorksHeaderClickListener implements View.OnClickListener {
    final BusinessWorksAdapter_waterfall adapter;

    BusinessWorksHeaderClickListener(BusinessWorksAdapter_waterfall adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        this.adapter.headerListener.onHeaderClick(v);
    }
}
