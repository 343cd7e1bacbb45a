/*
 * Hosts one SampleExamResponseFragment through the base single-fragment activity, with no extra
 * setup in afterCreate; SampleExamResponseActivity builds the same fragment.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

public class SampleContainerActivity extends BaseSingleFragmentActivity<SampleExamResponseFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleExamResponseFragment onCreateFragment() {
        return new SampleExamResponseFragment();
    }
}
