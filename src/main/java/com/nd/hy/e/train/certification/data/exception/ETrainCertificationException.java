/*
 * Unchecked base exception for this module, with constructors that forward a message, a cause or
 * both to RuntimeException. NetworkException extends it, so catching this type also catches
 * network failures.
 */
package com.nd.hy.e.train.certification.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class ETrainCertificationException extends RuntimeException {

    public ETrainCertificationException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ETrainCertificationException(String detailMessage) {
        super(detailMessage);
    }

    public ETrainCertificationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ETrainCertificationException(Throwable throwable) {
        super(throwable);
    }
}
