/*
 * Hosts a new EnrollmentsFragment as the only fragment of the base activity, with no extra setup
 * after creation.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollmentsFragment;

/**
 * 报名列表activity
 */
public class EnrollmentsActivity extends BaseEnrollSingleFragmentActivity<EnrollmentsFragment> {

    @Override
    protected EnrollmentsFragment onCreateFragment() {
        return new EnrollmentsFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
