/*
 * Dagger module that creates an EleSearchTagManager as the search tag service and wraps it in a
 * DataLayer; the second provider gets the first one's result through its parameter.
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.service.manager.EleSearchTagManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.EleSearchTagService provideExamService(){
        return new EleSearchTagManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.EleSearchTagService service){
        return new DataLayer(service);
    }
}
