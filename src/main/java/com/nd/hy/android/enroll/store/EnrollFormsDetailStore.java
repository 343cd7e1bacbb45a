/*
 * Fetches one user enrolment's filled-in form, keyed by the enrolment id and not the unit id. Each
 * network() call asks EnrollServiceManager for the API, injecting it on first use, and returns the
 * GET's Observable.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * The form answers of one enrolment.
 */
public class EnrollFormsDetailStore {
    private final String mUserEnrollId;

    private EnrollFormsDetailStore(String userEnrollId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUserEnrollId = userEnrollId;
    }

    public static EnrollFormsDetailStore get(String userEnrollId) {
        return new EnrollFormsDetailStore(userEnrollId);
    }

    public Observable<UserEnrollFormDetail> network() {
        return EnrollServiceManager.INSTANCE.getEnrollApi().getUserEnrollForm(mUserEnrollId);
    }
}
