/*
 * Hosts a single SampleCmpFragment created in onCreateFragment, and afterCreate adds nothing, so
 * all of the sample's behaviour lives in that fragment.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseSingleFragmentActivity;

/**
 * 组件Sample
 */

public class SampleCmpActivity extends BaseSingleFragmentActivity<SampleCmpFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleCmpFragment onCreateFragment() {
        return new SampleCmpFragment();
    }
}
