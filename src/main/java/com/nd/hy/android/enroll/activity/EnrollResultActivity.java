/*
 * Creates a new EnrollResultFragment as the only fragment of the base activity and does no extra
 * setup in afterCreate.
 */
package com.nd.hy.android.enroll.activity;

import android.os.Bundle;

import com.nd.hy.android.enroll.base.BaseEnrollSingleFragmentActivity;
import com.nd.hy.android.enroll.fragment.EnrollResultFragment;

/**
 * 报名详情Activity
 */
public class EnrollResultActivity extends BaseEnrollSingleFragmentActivity<EnrollResultFragment> {

    @Override
    protected EnrollResultFragment onCreateFragment() {
        return new EnrollResultFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
