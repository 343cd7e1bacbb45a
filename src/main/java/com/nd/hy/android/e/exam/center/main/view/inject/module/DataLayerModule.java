/*
 * Creates the exam-center and exam services as manager objects and combines them into a DataLayer.
 * Each method makes a new object on every call; the component's scoped providers, marked here by
 * @Singleton, are what keep one instance per component.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.module;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.data.service.manager.ExamCenterManager;
import com.nd.hy.android.e.exam.center.data.service.manager.ExamManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer.ExamCenterService provideExamCenterService() {
        return new ExamCenterManager();
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ExamCenterService examCenterService,
            DataLayer.ExamService examService) {
        // The DataLayer holds exactly the two service instances the caller passed in; no new ones
        // are created.
        return new DataLayer(examCenterService, examService);
    }

}
