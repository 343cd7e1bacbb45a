/*
 * Hosts a single TestFragment: the base activity's factory hook returns a new instance, and
 * afterCreate adds no further setup.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.os.Bundle;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.compulsorynew.view.widget.TestFragment;

public class TestActivity extends BaseSingleFragmentActivity<TestFragment> {
    @Override
    protected void afterCreate(Bundle state) {
    }

    @Override
    protected TestFragment onCreateFragment() {
        return TestFragment.newInstance();
    }
}
