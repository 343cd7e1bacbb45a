/*
 * Activity base that, during onBaseCreate, looks up a Toolbar by getToolbarId and keeps it in
 * mToolbar for getToolbar and for making the navigation button finish the activity.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.hy.android.hermes.compat.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class AbsRxToolbarActivity extends AbsRxCompatActivity implements IToolbarPage {

    protected Toolbar mToolbar;

    public AbsRxToolbarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mToolbar = setupToolbar();
    }

    @Override
    public Toolbar setupToolbar() {
        return findViewCall(getToolbarId());
    }

    /**
     * Override to use another toolbar view id; it is read once, inside onBaseCreate.
     */
    protected int getToolbarId() {
        return R.id.tb_common;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Does nothing when mToolbar is null, so calling it on a page without a toolbar is harmless.
     */
    protected void setClickNavigationToFinish() {
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(v -> finish());
        }
    }
}
