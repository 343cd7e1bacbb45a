/*
 * Wraps a list of conversation read cursors as a notification. The constructor keeps the caller's
 * list by reference, and fillData copies it into the Bundle under CURSORS.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetPartnerReadCursorBatchResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20017;

    private final List<ConvReadCursor> mCursors;

    public GetPartnerReadCursorBatchResponse(List<ConvReadCursor> cursors) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mCursors = cursors;
    }

    @Override
    protected void fillData(Bundle data) {
        // The copy is needed because putParcelableArrayList takes an ArrayList while the field may
        // be any List; a null list throws NullPointerException here.
        data.putParcelableArrayList("CURSORS", new ArrayList<ConvReadCursor>(mCursors));
    }
}
