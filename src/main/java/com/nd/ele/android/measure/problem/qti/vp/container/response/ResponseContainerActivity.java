/*
 * Hosts one container fragment for answering measure problems, chosen from the
 * MeasureProblemConfig that launch() stores in the intent extras under "MEASURE_PROBLEM_CONFIG".
 * The @Restore field uses that same key, and onCreateFragment reads it without a null check, so it
 * must be set before the fragment is created. The hardware back key is not acted on here. Instead
 * it is posted on the event bus so that a subscriber decides what back means.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class ResponseContainerActivity extends BasePbmSingleFragmentActivity<BaseContainerFragment> {

    @Restore("MEASURE_PROBLEM_CONFIG")
    private MeasureProblemConfig mMeasureProblemConfig;

    public ResponseContainerActivity() {
        // Never executed; only keeps the Hack class referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, MeasureProblemConfig config) {
        Intent intent = new Intent(context, ResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected BaseContainerFragment onCreateFragment() {
        // Pass-barrier mode gets the barrier container, which has swiping turned off and its own
        // exit dialog. Every other response type gets the general container.
        if (mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            return ResponseContainerBarrierFragment.newInstance(mMeasureProblemConfig);
        } else {
            return ResponseContainerFragment.newInstance(mMeasureProblemConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the activity does not finish on its
                // own.
                EventBus.postEvent("ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS");
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }
        return b;
    }


}
