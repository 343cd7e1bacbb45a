/*
 * Dagger module that binds the three data services to their manager implementations and combines
 * them into one DataLayer. Every provide method is marked @Singleton, so within a component
 * carrying that scope the services and the DataLayer are built once and then shared.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.manager.ExamManager;
import com.nd.hy.android.ele.exam.data.service.manager.ProblemManager;
import com.nd.hy.android.ele.exam.data.service.manager.ResGatewayManager;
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

    /**
     * The arguments come from the provide methods below, so DataLayer receives the scoped service
     * instances rather than fresh ones.
     */
    @Singleton
    @Provides
    public DataLayer provideDataLayer(DataLayer.ProblemService problemService,
                               DataLayer.ExamService examService,
                               DataLayer.ResGatewayService resGatewayService) {
        return new DataLayer(problemService, examService, resGatewayService);
    }

    @Singleton
    @Provides
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Singleton
    @Provides
    public DataLayer.ProblemService provideProblemService() {
        return new ProblemManager();
    }

    @Singleton
    @Provides
    public DataLayer.ResGatewayService provideResGatewayService(){
        return new ResGatewayManager();
    }

}
