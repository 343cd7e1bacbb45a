/*
 * A single holder of the enrolment API and gateway that injects itself from the shared component
 * the first time either getter runs.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;

import javax.inject.Inject;

/**
 * Holds the enrolment APIs, injected on first use from the component built at start.
 */
public enum EnrollServiceManager {
    INSTANCE;

    @Inject
    EnrollApi mEnrollApi;
    @Inject
    EnrollGateway mEnrollGateway;

    private boolean mInjected;

    /**
     * Synchronized with the flag, so concurrent getters inject only once; the component must be
     * set up before the first getter call.
     */
    private synchronized void inject() {
        if (!mInjected) {
            EnrollDataManagerComponent.Instance.get().inject(this);
            mInjected = true;
        }
    }

    public EnrollApi getEnrollApi() {
        inject();
        return mEnrollApi;
    }

    public EnrollGateway getEnrollGateway() {
        inject();
        return mEnrollGateway;
    }
}
