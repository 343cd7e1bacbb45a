/*
 * Opens the analysis screen and hosts an AnalyseContainerFragment built from the
 * MeasureProblemConfig passed in the launch intent. launch stores the config under
 * "MEASURE_PROBLEM_CONFIG", which is the same key the restored field reads, so onCreateFragment
 * can pass it on. The device back key does not finish the activity directly; it is turned into a
 * bus event.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 分析容器Activity
 *
 */
public class AnalyseContainerActivity extends BasePbmSingleFragmentActivity<AnalyseContainerFragment> {

    /**
     * Filled from the extras key that launch writes, and read in onCreateFragment.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    private MeasureProblemConfig mMeasureProblemConfig;

    public static void launch(Context context, MeasureProblemConfig measureProblemConfig) {
        Intent intent = new Intent(context, AnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected AnalyseContainerFragment onCreateFragment() {
        return AnalyseContainerFragment.newInstance(mMeasureProblemConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasEventPosted = false;
        // The back key is always consumed by returning true. BaseContainerFragment receives the
        // posted event: it closes an open answer card, or otherwise calls its onBackPressed, which
        // finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hasEventPosted = true;
            EventBus.postEvent("ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS");
        } else {
            hasEventPosted = super.onKeyDown(keyCode, event);
        }
        return hasEventPosted;
    }

}
