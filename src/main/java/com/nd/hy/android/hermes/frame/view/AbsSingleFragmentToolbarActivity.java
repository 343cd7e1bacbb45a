/*
 * Single-fragment activity whose container layout also carries a toolbar. Its onBaseCreate
 * replaces the parent's container-only setup instead of calling it: it inflates getContainerLayout
 * through FragmentUtils, finds the toolbar, and only then places the fragment.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.nd.hy.android.hermes.compat.R;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment单容器活动
 */
public abstract class AbsSingleFragmentToolbarActivity<F extends Fragment> extends AbsSingleFragmentActivity<F>
        implements IToolbarPage {

    protected Toolbar mToolbar;

    public AbsSingleFragmentToolbarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle saveInstanceState) {
        // The container must exist before setupToolbar looks up the toolbar id and before
        // setupFragment places the fragment.
        FragmentUtils.generateContainerForToolbarActivity(this, getContainerLayout());
        mToolbar = setupToolbar();
        setupFragment();
    }

    @Override
    public Toolbar setupToolbar() {
        return findViewCall(getToolbarId());
    }

    protected int getToolbarId() {
        return R.id.tb_common;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected void setClickNavigationToFinish() {
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(v -> finish());
        }
    }

    /**
     * An override should still hold a view with the getToolbarId id, since setupToolbar looks it
     * up in this layout.
     */
    protected int getContainerLayout() {
        return R.layout.hms_activity_single_fragment_with_toolbar;
    }
}
