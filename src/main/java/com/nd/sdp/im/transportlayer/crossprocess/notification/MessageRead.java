/*
 * Wraps a list of read cursors. The list is kept by reference, so changes made before fillData
 * runs are what get copied into the Bundle under CURSORS.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MessageRead extends BaseNotification {
    public static final int NOTIFY_ID = 20015;

    private final List<ConvReadCursor> mCursors;

    public MessageRead(List<ConvReadCursor> cursors) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mCursors = cursors;
    }

    @Override
    protected void fillData(Bundle data) {
        // putParcelableArrayList needs an ArrayList, hence the copy; a null list throws
        // NullPointerException.
        data.putParcelableArrayList("CURSORS", new ArrayList<ConvReadCursor>(mCursors));
    }
}
