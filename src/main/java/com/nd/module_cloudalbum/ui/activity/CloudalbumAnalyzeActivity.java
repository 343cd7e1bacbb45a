/*
 * On every resume a page-visit event is logged whose value is the page title CloudalbumAnalytics
 * gives for the concrete class, so each subclass is reported under its own title.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.analyze.CloudalbumAnalytics;
import com.nd.module_cloudalbum.analyze.UmengEventTracker;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Album page that reports each visit under its page title.
 */
public abstract class CloudalbumAnalyzeActivity extends CloudalbumAbsActivity {

    public CloudalbumAnalyzeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengEventTracker.onEvent(this, "cloudalbum_page_visit", CloudalbumAnalytics.getPageTitle(getClass()));
    }
}
