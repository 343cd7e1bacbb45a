/*
 * Base for single-fragment pages. onCreate inflates a layout with a toolbar and a fragment
 * container, makes the toolbar the action bar with the subclass's title and an up arrow, and
 * places the subclass's createFragment result in the container. Up navigation finishes the
 * activity.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A microblog page made of a title bar and one fragment.
 */
public abstract class WeiboFragmentHostActivity extends WeiboBaseActivity {

    public WeiboFragmentHostActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the page's fragment; null leaves the page empty */
    protected abstract Fragment createFragment();

    protected abstract int getTitleResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setSupportActionBar must run first, because getSupportActionBar returns the
        // toolbar-backed bar only after it.
        getSupportActionBar().setTitle(getTitleResId());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the earlier fragment itself. Creating a new
        // one here would replace the restored fragment and lose its state.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, fragment).commit();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
