/*
 * Supplies the data layer and the evaluation service it wraps. provideDataLayer needs the service,
 * so the service must be resolved first. Under singleton scope, one EvaluationManager backs one
 * DataLayer per component.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.impl.EvaluationManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {
    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.EvaluationService evaluationService) {
        return new DataLayer(evaluationService);
    }

    @Provides
    @Singleton
    public DataLayer.EvaluationService provideEvaluationService() {
        return new EvaluationManager();
    }
}
