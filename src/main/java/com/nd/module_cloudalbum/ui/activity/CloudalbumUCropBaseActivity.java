package com.nd.module_cloudalbum.ui.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the crop screen: the toolbar with a back arrow, and the path of the cropped image
 * waiting for its upload.
 */
public abstract class CloudalbumUCropBaseActivity extends CloudalbumAnalyzeActivity {
    /** the cropped file ("file://...") being uploaded */
    String pendingPath;

    public CloudalbumUCropBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    protected View findView(int id) {
        return findViewById(id);
    }
}
