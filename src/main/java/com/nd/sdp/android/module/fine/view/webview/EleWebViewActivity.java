/*
 * Hosts one EleWebViewFragment as the single fragment of the activity; the fragment reads the page
 * URL from this activity's intent.
 */
package com.nd.sdp.android.module.fine.view.webview;

import android.os.Bundle;

import com.nd.sdp.android.module.fine.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 网页形式展示图文内容
 *
 */
public class EleWebViewActivity extends BaseSingleFragmentActivity<EleWebViewFragment> {
    public EleWebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected EleWebViewFragment onCreateFragment() {
        return new EleWebViewFragment();
    }

    /**
     * The fragment does all the setup, so nothing extra happens here.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
