/*
 * Hosts the certification fragment through the generic single-fragment base activity and does no
 * setup of its own after creation.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;

import com.nd.hy.android.e.train.certification.library.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.ETrainCertificationFragment;

public class ETrainCertificationActivity extends BaseSingleFragmentActivity<ETrainCertificationFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Supplies the hosted fragment to the base class, built through the fragment's static
     * newInstance factory.
     */
    @Override
    protected ETrainCertificationFragment onCreateFragment() {
        return ETrainCertificationFragment.newInstance();
    }
}
