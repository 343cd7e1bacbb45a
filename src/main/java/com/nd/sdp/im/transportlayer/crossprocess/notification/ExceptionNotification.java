/*
 * Cross-process notice, id 20025, passing an Exception to the SDK under EXCEPTION.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class ExceptionNotification extends BaseNotification {
    public static final int NOTIFY_ID = 20025;

    private final Exception mException;

    public ExceptionNotification(Exception exception) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mException = exception;
    }

    @Override
    protected void fillData(Bundle data) {
        // Sent through Java serialization, so the exception and everything it holds, its cause
        // included, must be serializable.
        data.putSerializable("EXCEPTION", mException);
    }
}
