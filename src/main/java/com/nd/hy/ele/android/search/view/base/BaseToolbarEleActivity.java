/*
 * Adds a toolbar to BaseActivity. Once the parent has set the layout, it looks up the toolbar by
 * getToolbarId and installs it as the support action bar when found. Subclasses can change the id,
 * and setClickNavigationToFinish makes the navigation button close the page.
 */
package com.nd.hy.ele.android.search.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseToolbarEleActivity extends BaseActivity {

    protected Toolbar mToolbar;

    public BaseToolbarEleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Must run first, because the layout has to be set before the toolbar lookup.
        super.onBaseCreate(savedInstanceState);
        mToolbar = findViewById(getToolbarId(), Toolbar.class);
        // Layouts without the toolbar are allowed; mToolbar stays null and no action bar is set.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * Override this to use a different toolbar id in a subclass layout.
     */
    protected int getToolbarId() {
        return R.id.tb_common;
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 设置点击导航按钮时关闭当前页面
     */
    protected void setClickNavigationToFinish(){
        // Uses getToolbar() without a null check, so call it only when the layout has the toolbar;
        // otherwise it throws NullPointerException.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            {
                // This initializer branch never runs, as in the constructors.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                BaseToolbarEleActivity.this.finish();
            }
        });
    }
}
