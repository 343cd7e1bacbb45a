/*
 * Activity base that hosts one fragment of type F. Before the parent's onBaseCreate runs, it sets
 * up a toolbar container layout through FragmentUtils.generateContainerForToolbarActivity.
 * Subclasses can override getContainerLayout to use another container.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * activity基类
 * <p>
 * 使用 generateContainerForToolbarActivity 生成带Toolbar的容器布局
 */
public abstract class BaseFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    public BaseFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Default container layout; an override changes the layout used in onBaseCreate.
     */
    protected int getContainerLayout() {
        return R.layout.ele_fr_activity_frg_container;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Runs before super.onBaseCreate, so the container is already in place when the parent's
        // creation logic runs.
        FragmentUtils.generateContainerForToolbarActivity(this, getContainerLayout());
        super.onBaseCreate(savedInstanceState);
    }


}
