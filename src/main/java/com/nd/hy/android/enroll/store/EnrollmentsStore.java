/*
 * Both the unit id and the user id are sent as query parameters of one GET, and the answer is a
 * List rather than a single enrolment. A new store is made by get() for every pair of ids.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * The enrolments of a user in a unit.
 */
public class EnrollmentsStore {
    private final String mUnitId;
    private final String mUserId;

    private EnrollmentsStore(String unitId, String userId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUnitId = unitId;
        this.mUserId = userId;
    }

    public static EnrollmentsStore get(String unitId, String userId) {
        return new EnrollmentsStore(unitId, userId);
    }

    public Observable<List<UserEnroll>> network() {
        return EnrollServiceManager.INSTANCE.getEnrollApi().getEnrollments(mUnitId, mUserId);
    }
}
