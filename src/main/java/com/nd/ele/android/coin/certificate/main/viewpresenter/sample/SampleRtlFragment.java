/*
 * Fragment that only inflates the RTL sample layout; afterCreate wires nothing, so the layout's
 * content is the whole sample.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;

public class SampleRtlFragment extends BaseFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_sample_fragment_rtl;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
