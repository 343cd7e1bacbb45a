/*
 * Activity base that looks up a toolbar by id after the parent has inflated the layout and
 * installs it as the support action bar. Subclasses may override getToolbarId to point at a
 * different view.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.hy.android.platform.course.core.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全局统一页面管理
 */
public abstract class BaseToolbarActivity extends BaseCourseActivity {

    protected Toolbar mToolbar;

    public BaseToolbarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected int getToolbarId() {
        return R.id.tb_common;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The super call must run first so the content view exists before the toolbar lookup. A
        // layout without that id simply gets no action bar.
        super.onBaseCreate(savedInstanceState);
        mToolbar = findViewFromId(getToolbarId());
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

}
