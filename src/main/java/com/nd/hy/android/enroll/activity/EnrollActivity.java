package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollFragment;

/**
 * The enrolment page of a learning unit; EnrollFragment reads "unit_id", "is_just_show" and
 * "type" from this activity's intent.
 */
public class EnrollActivity extends BaseEnrollSingleFragmentActivity<EnrollFragment> {

    @Override
    protected EnrollFragment onCreateFragment() {
        return new EnrollFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
