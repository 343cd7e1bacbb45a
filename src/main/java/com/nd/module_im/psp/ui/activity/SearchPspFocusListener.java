/*
 * Focus-change listener that SearchPspActivity attaches to its SearchView; it holds the activity
 * but takes no action when focus changes.
 */
package com.nd.module_im.psp.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchPspFocusListener implements View.OnFocusChangeListener {
    final SearchPspActivity activity;

    SearchPspFocusListener(SearchPspActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
