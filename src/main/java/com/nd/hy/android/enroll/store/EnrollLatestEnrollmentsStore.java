/*
 * Asks the gateway, not the API, for the latest enrolment in a unit. The store keeps only the unit
 * id, and this code passes no user id.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * The current user's latest enrolment in a unit.
 */
public class EnrollLatestEnrollmentsStore {
    private final String mUnitId;

    private EnrollLatestEnrollmentsStore(String unitId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUnitId = unitId;
    }

    public static EnrollLatestEnrollmentsStore get(String unitId) {
        return new EnrollLatestEnrollmentsStore(unitId);
    }

    public Observable<UserEnroll> network() {
        return EnrollServiceManager.INSTANCE.getEnrollGateway().latestEnrollments(mUnitId);
    }
}
