/*
 * Acts on a notification Bundle within NotifyService; isSingleThread gives the processor's
 * single-thread flag.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;
import nd.sdp.android.im.notifyservice.NotifyService;

public interface INotificationProcessor {
    boolean isSingleThread();
    void processMessage(NotifyService service, Bundle data);
}
