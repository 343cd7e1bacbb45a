/*
 * Saves answers to an existing user enrolment: the enrolment id goes in the path, and the param's
 * settings map becomes the JSON body of a PUT. The param object is kept and not copied, so edits
 * made to it after get() can still reach the request.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Saves the form answers of an enrolment.
 */
public class UpdateEnrollFormsStore {
    private final String mUserEnrollId;
    private final UserEnrollFormParam mParam;

    private UpdateEnrollFormsStore(String userEnrollId, UserEnrollFormParam param) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.mUserEnrollId = userEnrollId;
        this.mParam = param;
    }

    public static UpdateEnrollFormsStore get(String userEnrollId, UserEnrollFormParam param) {
        return new UpdateEnrollFormsStore(userEnrollId, param);
    }

    public Observable<UserEnrollForm> network() {
        return EnrollServiceManager.INSTANCE.getEnrollApi().updateUserEnrollForm(mUserEnrollId, mParam);
    }
}
