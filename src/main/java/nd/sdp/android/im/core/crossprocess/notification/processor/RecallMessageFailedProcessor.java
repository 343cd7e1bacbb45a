/*
 * Reports a failed recall of a message. procNotification resolves the original message from the
 * bundle through getOriginMessage and passes it to the inherited recall-response handler with the
 * IMCORE/DISP_RECALL_MSG_FAILED tag. It then deletes the message from the shared cache.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseRecallMsgNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;

public class RecallMessageFailedProcessor extends BaseRecallMsgNotificationProcessor {
    public RecallMessageFailedProcessor(Context context, ICacheOperator cache, int pid) {
        super(context, cache, pid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRecallMessageFailed(IMessage message) {

        onRecallMessageResponse(message, "IMCORE/DISP_RECALL_MSG_FAILED");
    }

    @Override
    public void procNotification(Bundle data) {
        IMessage msg = getOriginMessage(data);
        // When no original message is found, nothing is reported and the cache is left as is.
        // Otherwise the cache entry is removed only after the failure has been handled.
        if (msg != null) {
            onRecallMessageFailed(msg);
            mCache.delCacheMessage(msg);
        }
    }
}
