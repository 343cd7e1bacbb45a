/*
 * Fetches a unit's enrolment settings through EnrollApi.getEnroll, with the unit id in the path.
 * get() holds the id and network() builds the request.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * The enrolment settings of a unit (time, limit, fee, form).
 */
public class EnrollsStore {
    private final String mUnitId;

    private EnrollsStore(String unitId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUnitId = unitId;
    }

    public static EnrollsStore get(String unitId) {
        return new EnrollsStore(unitId);
    }

    public Observable<Enroll> network() {
        return EnrollServiceManager.INSTANCE.getEnrollApi().getEnroll(mUnitId);
    }
}
