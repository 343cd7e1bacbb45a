/*
 * Supplies the analysis container with the behaviour of BaseContainerPresenter plus an
 * analysis-specific drama director built from the config. The resume, detach, mark-click and
 * answer-conflict callbacks have empty bodies in this mode.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.ele.android.measure.problem.qti.data.director.QtiDramaAnalyseDirector;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ContainerContract;

/**
 * 分析容器Presenter层
 *
 */
public class AnalyseContainerPresenter extends BaseContainerPresenter {

    public AnalyseContainerPresenter(ContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(view, measureProblemConfig);
    }

    @Override
    protected BaseQtiDramaDirector getDramaDirector() {
        // Every call creates a new QtiDramaAnalyseDirector from the current config, with null as
        // its second argument.
        return new QtiDramaAnalyseDirector(mMeasureProblemConfig, null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void handleMarkClick(boolean isChecked) {

    }

    @Override
    public void onHandleAnswerConflict(boolean isConflictConfirm) {

    }
}
