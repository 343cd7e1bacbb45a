/*
 * Hosts a single SampleRtlFragment, created in onCreateFragment; afterCreate adds nothing, so the
 * screen shows only that fragment's layout.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseSingleFragmentActivity;

public class SampleContainerActivity extends BaseSingleFragmentActivity<SampleRtlFragment> {
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleRtlFragment onCreateFragment() {
        return new SampleRtlFragment();
    }

}
