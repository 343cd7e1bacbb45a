/*
 * Click handler on ComCfgActivity that opens FontSizeSetActivity with the current FontPref font
 * style. Clicks from any view other than ll_font_size_set are ignored, so one instance can be set
 * on several views.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

class FontSizeClickListener implements View.OnClickListener {

    final ComCfgActivity activity;

    FontSizeClickListener(ComCfgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_font_size_set) {
            FontSizeSetActivity.start(activity, FontPref.getFontStyle());
        }
    }
}
