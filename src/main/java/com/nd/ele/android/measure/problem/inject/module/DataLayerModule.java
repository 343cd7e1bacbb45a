/*
 * Dagger module that supplies the exam data layer. It builds a DataLayer from three service
 * interfaces and binds each interface to a manager class. With @Singleton, each binding is created
 * once per component that uses that scope, so every DataLayer consumer shares the same managers.
 */
package com.nd.ele.android.measure.problem.inject.module;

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
     * Dagger resolves the three parameters through the service providers below, so the DataLayer
     * receives the scoped manager instances rather than new ones.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ProblemService problemService, DataLayer.ExamService examService, DataLayer.ResGatewayService resGatewayService) {
        return new DataLayer(problemService, examService, resGatewayService);
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer.ProblemService provideProblemService() {
        return new ProblemManager();
    }

    @Provides
    @Singleton
    public DataLayer.ResGatewayService provideResGatewayService() {
        return new ResGatewayManager();
    }
}
