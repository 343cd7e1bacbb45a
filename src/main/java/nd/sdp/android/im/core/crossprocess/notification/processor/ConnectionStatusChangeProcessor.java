/*
 * Translates a connection status change reported by the transport layer into the SDK's
 * IMConnectionStatus and publishes it through MessageDispatcher.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * 长链连接状态发生变化，
 *
 */
public class ConnectionStatusChangeProcessor extends BaseNotificationProcessor{
    public ConnectionStatusChangeProcessor(Context context, int processId) {
        super(context, processId);
    }

    @Override
    public void procNotification(Bundle data) {
        if (data == null)
            return;
       // A missing STATUS key reads as 0; a value that getType does not map yields null and ends
       // processing without notifying anyone.
       IMConnectionLayerStatus status = IMConnectionLayerStatus.getType(data.getInt("STATUS"));
        if (status == null)
            return;
        MessageDispatcher.instance.onIMConnectionStatusChanged(IMConnectionStatus.translateStatus(status));
    }
}
