/*
 * Presenter for analysis mode: it keeps the base loading flow, reports the quiz as not done and
 * does nothing on submit clicks.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyPresenter;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BodyContract;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class AnalyseBodyPresenter extends BaseBodyPresenter {

    public AnalyseBodyPresenter(ProblemContext mProblemContext, int position, BodyContract.View view, MeasureProblemConfig mMeasureProblemConfig) {
        super(mProblemContext, position, view, mMeasureProblemConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void handleSubmitClick() {

    }
}
