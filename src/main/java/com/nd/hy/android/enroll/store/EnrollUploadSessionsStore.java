/*
 * Takes no arguments: each get() returns a fresh store, and each network() call returns the
 * Observable from the gateway's no-argument uploadSessions().
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * A session for uploading the pictures of an enrolment form.
 */
public class EnrollUploadSessionsStore {

    private EnrollUploadSessionsStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EnrollUploadSessionsStore get() {
        return new EnrollUploadSessionsStore();
    }

    public Observable<EnrollSessions> network() {
        return EnrollServiceManager.INSTANCE.getEnrollGateway().uploadSessions();
    }
}
