/*
 * Dagger module that wires the QA data layer. provideQaService creates a QaManager as the
 * DataLayer.QaService, and provideDataLayer wraps whichever service the graph supplies in a
 * DataLayer. Both are @Singleton, so one component shares one service and one DataLayer.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;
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
    public DataLayer provideDataLayer(DataLayer.QaService service) {
        return new DataLayer(service);
    }

    @Provides
    @Singleton
    public DataLayer.QaService provideQaService() {
        return new QaManager();
    }
}
