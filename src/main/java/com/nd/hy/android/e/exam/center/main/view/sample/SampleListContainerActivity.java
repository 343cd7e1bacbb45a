/*
 * Activity that hosts a single SampleListFragment. The base activity gets the fragment from
 * onCreateFragment, and afterCreate adds no setup.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class SampleListContainerActivity extends BaseSingleFragmentActivity<SampleListFragment> {
    public SampleListContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SampleListFragment onCreateFragment() {
        // Returns a new, fresh list fragment each time it is called.
        return new SampleListFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
