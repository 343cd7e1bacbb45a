/*
 * Sends one conversation read cursor as a notification; fillData puts the cursor into the Bundle
 * as a single Parcelable under CURSOR.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

public class PartnerReadCursorNotify extends BaseNotification {
    public static final int NOTIFY_ID = 20016;

    private final ConvReadCursor mCursor;

    public PartnerReadCursorNotify(ConvReadCursor cursor) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mCursor = cursor;
    }

    @Override
    protected void fillData(Bundle data) {
        // Singular key CURSOR, unlike the list key CURSORS used by MessageRead and the batch
        // response.
        data.putParcelable("CURSOR", mCursor);
    }
}
