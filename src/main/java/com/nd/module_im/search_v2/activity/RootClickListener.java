package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on the empty area under the results hides the soft keyboard.
 */
class RootClickListener implements View.OnClickListener {
    final SearchTypesActivity activity;

    RootClickListener(SearchTypesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.searchView.clearFocus();
        ActivityUtil.hideSoftInput(activity);
    }
}
