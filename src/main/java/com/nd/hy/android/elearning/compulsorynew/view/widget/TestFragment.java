/*
 * Supplies an empty page to a BaseFragment host. getLayoutId names the layout to show and
 * afterCreate does nothing, so the page is that layout with no data or listeners.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.os.Bundle;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/** Blank page of the test activity. */
public class TestFragment extends BaseFragment {

    public TestFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Plain factory that puts no arguments in a Bundle, so every instance is the same.
     */
    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
