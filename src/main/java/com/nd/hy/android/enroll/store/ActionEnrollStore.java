/*
 * Wraps one enrol request for a unit. get() makes a new store holding the unit id, and network()
 * returns the API's Observable. Calling network() touches EnrollServiceManager, which injects it
 * on first use.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Enrols the current user in a unit; the answer is the new enrolment.
 */
public class ActionEnrollStore {
    private final String mUnitId;

    private ActionEnrollStore(String unitId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUnitId = unitId;
    }

    public static ActionEnrollStore get(String unitId) {
        return new ActionEnrollStore(unitId);
    }

    public Observable<UserEnroll> network() {
        return EnrollServiceManager.INSTANCE.getEnrollApi().enroll(mUnitId);
    }
}
