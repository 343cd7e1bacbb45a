/*
 * Activity base that hosts one fragment of type F in a generated container. onBaseCreate builds
 * the container through FragmentUtils, then setupFragment reuses a fragment already registered
 * under getFragmentTag or asks the subclass for a new one, and places it under that tag.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment单容器活动
 */
public abstract class AbsSingleFragmentActivity<F extends Fragment> extends AbsRxCompatActivity {

    protected F mFragment;

    public AbsSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        FragmentUtils.generateContainerForActivity(this);
        setupFragment();
    }

    protected String getFragmentTag() {
        return "_main";
    }

    /**
     * Looking the tag up first keeps a fragment that the FragmentManager already holds, as after a
     * restore, from being created a second time.
     */
    protected void setupFragment() {
        mFragment = (F) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (mFragment == null) {
            mFragment = onCreateFragment();
        }
        FragmentUtils.addFragmentToContentView(this, mFragment, getFragmentTag());
    }

    /**
     * 初始化Fragment实例
     *
     * @return Fragment实例
     */
    protected abstract F onCreateFragment();
}
