/*
 * Base for the handlers of core-service notices. Each instance is bound to one notice id, and the
 * INotificationProcessor entry point processMessage forwards the bundle to the subclass's
 * procNotification, ignoring the service argument.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.notifyservice.NotifyService;

/**
 * Handles the notices of one id from the core service.
 */
public abstract class BaseNotificationProcessor implements INotificationProcessor {
    protected Context mContext;
    /**
     * NotifyProcessorFactory keys its registry by this id, so two processors with the same id
     * replace each other there.
     */
    protected final int mProcessId;

    public BaseNotificationProcessor(Context context, int processId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
        mProcessId = processId;
    }

    public int getProcessId() {
        return mProcessId;
    }

    public abstract void procNotification(Bundle data);

    @Override
    public boolean isSingleThread() {
        return true;
    }

    @Override
    public void processMessage(NotifyService service, Bundle data) {
        procNotification(data);
    }
}
