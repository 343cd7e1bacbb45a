/*
 * Activity that hosts a single SampleCmpFragment. The base activity calls onCreateFragment to get
 * the fragment, and this class adds no setup of its own.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class SampleContainerActivity extends BaseSingleFragmentActivity<SampleCmpFragment> {

    public SampleContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SampleCmpFragment onCreateFragment() {
        // Returns a new fragment on each call.
        return new SampleCmpFragment();
    }

    /**
     * Left empty because the base class does all the work.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

}
