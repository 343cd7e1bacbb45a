/*
 * Dagger module that declares how the data layer and its training-certification service are
 * created; both are marked singleton, so a component that caches them hands out one of each.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.module;

import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.service.manager.TrainCertificationManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 此类作为一个模块，托管其他类的各种状态的依赖关系<br/>
 * 即程序依赖对象都交由此类进行注入
 */
@dagger.Module
public class DataLayerModule {

    @Singleton
    @Provides
    public DataLayer provideDataLayer(DataLayer.TrainCertificationService trainCertificationService){
        // The service argument is supplied by the component from provideTrainCertificationService,
        // not created here.
        return new DataLayer(trainCertificationService);
    }

    @Singleton
    @Provides
    public DataLayer.TrainCertificationService provideTrainCertificationService(){
        return new TrainCertificationManager();
    }
}
