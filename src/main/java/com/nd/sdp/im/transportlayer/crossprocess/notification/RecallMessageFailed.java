/*
 * Reports a message whose recall failed; fillData puts the message, as given to the constructor,
 * into the Bundle under MSG.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class RecallMessageFailed extends BaseNotification {
    public static final int NOTIFY_ID = 20006;

    private final BaseSdpMessage mMessage;

    public RecallMessageFailed(BaseSdpMessage message) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMessage = message;
    }

    @Override
    protected void fillData(Bundle data) {
        // Same MSG key as RecallMessageResponse, so readers can tell the two apart only by
        // notification id.
        data.putParcelable("MSG", mMessage);
    }
}
