/*
 * Fetches the form a unit defines, keyed by unit id. get() only stores the id, and the request is
 * built when network() is called.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * The form a unit asks enrolling users to fill in.
 */
public class EnrollFormsStore {
    private final String mUnitId;

    private EnrollFormsStore(String unitId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUnitId = unitId;
    }

    public static EnrollFormsStore get(String unitId) {
        return new EnrollFormsStore(unitId);
    }

    public Observable<EnrollForm> network() {
        return EnrollServiceManager.INSTANCE.getEnrollApi().getEnrollForms(mUnitId);
    }
}
