/*
 * Factory that hands out the ProblemService by calling DataLayerModule.provideProblemService on
 * each get(), which creates a new ProblemManager every time. The factory stores only the module
 * and caches nothing.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideProblemServiceFactory
        implements Factory<DataLayer.ProblemService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideProblemServiceFactory(DataLayerModule module) {
        // Enforced only when assertions are on; a null module would otherwise fail on the first
        // get() call.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer.ProblemService get() {
        DataLayer.ProblemService provided = module.provideProblemService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer.ProblemService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideProblemServiceFactory(module);
    }
}
