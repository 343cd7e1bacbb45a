/*
 * Hosts a new EnrollRadioChangeFragment as the single fragment of the base activity. afterCreate
 * is empty, and finish only calls the base implementation.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollRadioChangeFragment;

public class EnrollRadioChangeActivity extends BaseEnrollSingleFragmentActivity<EnrollRadioChangeFragment> {


    @Override
    protected EnrollRadioChangeFragment onCreateFragment() {
        return new EnrollRadioChangeFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void finish() {
        super.finish();
    }
}
