/*
 * Hosts a new EnrollCheckBoxChangeFragment as the single fragment of the base activity.
 * afterCreate does no extra setup, and finish only calls the base class.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollCheckBoxChangeFragment;

public class EnrollCheckBoxChangeActivity extends BaseEnrollSingleFragmentActivity<EnrollCheckBoxChangeFragment> {


    @Override
    protected EnrollCheckBoxChangeFragment onCreateFragment() {
        return new EnrollCheckBoxChangeFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void finish() {
        super.finish();
    }
}
