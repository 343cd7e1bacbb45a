/*
 * Shows one quiz in analysis mode. newInstance packs the problem context, config and position into
 * arguments under the keys that the base class restores. afterCreate lets the base class set up
 * the web view first, then creates an AnalyseBodyPresenter and starts it, which either shows the
 * quiz or requests it. The answer-flow callbacks (next quiz, submit loading, result, undo) do
 * nothing here.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class AnalyseBodyFragment extends BaseBodyFragment {

    public AnalyseBodyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initPresenter() {
        mPresenter = new AnalyseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_body;
    }

    @Override
    public void nextQuiz() {

    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {

    }

    @Override
    public void showResponseResult() {

    }

    @Override
    public void showUndoDialog() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The presenter is built after super.afterCreate because start may call showQuiz at once,
        // and that needs the web view which initView creates.
        initPresenter();

        mPresenter.start();
    }

    public static AnalyseBodyFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig, int position) {
        // These argument keys must match the @Restore names in BaseBodyFragment, or the restored
        // fields stay unset.
        return FragmentBuilder.create(new AnalyseBodyFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }
}
