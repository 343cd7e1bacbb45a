/*
 * Hosts one SampleExamResponseFragment, created in onCreateFragment, and is the screen
 * SampleCmpFragment opens with an explicit Intent; afterCreate adds nothing.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

public class SampleExamResponseActivity extends BaseSingleFragmentActivity<SampleExamResponseFragment>{

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleExamResponseFragment onCreateFragment() {
        return new SampleExamResponseFragment();
    }
}
