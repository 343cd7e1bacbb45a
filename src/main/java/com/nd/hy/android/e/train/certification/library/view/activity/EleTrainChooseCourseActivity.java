/*
 * Hosts the course-choosing fragment through the single-fragment base activity, with no setup of
 * its own after creation.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;

import com.nd.hy.android.e.train.certification.library.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleTrainChooseCourseFragment;

public class EleTrainChooseCourseActivity extends BaseSingleFragmentActivity<EleTrainChooseCourseFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * Gives the base class a fragment made with its no-argument constructor, so no arguments are
     * passed to it from here.
     */
    @Override
    protected EleTrainChooseCourseFragment onCreateFragment() {
        return new EleTrainChooseCourseFragment();
    }
}
