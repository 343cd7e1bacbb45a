/*
 * Gets the entrance info for a unit's enrol button from the gateway's one-argument uploadSessions
 * call, unlike EnrollUploadSessionsStore, which calls the no-argument one.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * What the enrol button of a unit shows: status, time, count, fee.
 */
public class enrollEntranceInfoStore {
    private final String mUnitId;

    private enrollEntranceInfoStore(String unitId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUnitId = unitId;
    }

    public static enrollEntranceInfoStore get(String unitId) {
        return new enrollEntranceInfoStore(unitId);
    }

    public Observable<EnrollEntranceInfo> network() {
        return EnrollServiceManager.INSTANCE.getEnrollGateway().uploadSessions(mUnitId);
    }
}
