/*
 * Registry that maps each notice id from the core service to the processor that handles it, built
 * once as a lazily created singleton. The private constructor registers the SDK's thirteen
 * processors. Each gets the SDK context, and the four send-result and recall-failure processors
 * also get the message cache from _IMManager. Other code can add processors later through
 * registerProcessor. A caller hands the notice bundle to getProcessor, which reads the id stored
 * under BaseNotification.KEY_NOTIFY_ID and returns the matching processor or null.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotification;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BatchMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConnectionStatusChange;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendForbidden;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetInboxMsgResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.LoginSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.MessageRead;
import com.nd.sdp.im.transportlayer.crossprocess.notification.QuerySelfLoginDetailNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.QueryUserOnlineInfoResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.RecallMessageFailed;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.crossprocess.notification.processor.BatchMessageArrivedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConnectionStatusChangeProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConversationMessageSendFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConversationMessageSendForbiddenProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConversationMessageSendSuccessProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetConvMessageFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetConvMessageResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetInboxMsgResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.LoginSuccessProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.MessageReadProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.QuerySelfLoginDetailResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.QueryUserOnlineInfoResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.RecallMessageFailedProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.sdk._IMManager;

/**
 * The processors of the SDK's process, by notice id. The SDK's own are made on first use; other
 * modules (chat rooms) register theirs.
 */
public class NotifyProcessorFactory {
    /**
     * This is set once under the class lock in getInstance and never reset.
     */
    private static NotifyProcessorFactory sInstance;
    /**
     * The map is concurrent, so registrations and look-ups from different threads need no extra
     * lock. It holds one processor per id, and the last one registered wins.
     */
    private final ConcurrentHashMap<Integer, BaseNotificationProcessor> mProcessors = new ConcurrentHashMap<Integer, BaseNotificationProcessor>();

    private NotifyProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Context and cache are captured once here. The processors keep whatever
        // IMSDKGlobalVariable and _IMManager held when the factory was first built, even if those
        // values change later.
        Context c = IMSDKGlobalVariable.getContext();
        ICacheOperator cache = _IMManager.instance.getCache();
        registerProcessor(new ConnectionStatusChangeProcessor(c, ConnectionStatusChange.NOTIFY_ID));
        registerProcessor(new LoginSuccessProcessor(c, LoginSuccess.NOTIFY_ID));
        // The send-success, send-failed, send-forbidden and recall-failed processors take the
        // message cache as well; the other processors need only the context.
        registerProcessor(new ConversationMessageSendSuccessProcessor(c, cache, ConversationMessageSendSuccess.NOTIFY_ID));
        registerProcessor(new ConversationMessageSendFailedProcessor(c, cache, ConversationMessageSendFailed.NOTIFY_ID));
        registerProcessor(new ConversationMessageSendForbiddenProcessor(c, cache, ConversationMessageSendForbidden.NOTIFY_ID));
        registerProcessor(new RecallMessageFailedProcessor(c, cache, RecallMessageFailed.NOTIFY_ID));
        // Processors from this line on get only the context and their notice id.
        registerProcessor(new BatchMessageArrivedProcessor(c, BatchMessageArrived.NOTIFY_ID));
        registerProcessor(new GetInboxMsgResponseProcessor(c, GetInboxMsgResponse.NOTIFY_ID));
        registerProcessor(new GetConvMessageResponseProcessor(c, GetConvMessageResponse.NOTIFY_ID));
        registerProcessor(new GetConvMessageFailedProcessor(c, GetConvMessageFailed.NOTIFY_ID));
        registerProcessor(new MessageReadProcessor(c, MessageRead.NOTIFY_ID));
        registerProcessor(new QueryUserOnlineInfoResponseProcessor(c, QueryUserOnlineInfoResponse.NOTIFY_ID));
        registerProcessor(new QuerySelfLoginDetailResponseProcessor(c, QuerySelfLoginDetailNotify.NOTIFY_ID));
    }

    /**
     * Initialization is lazy and synchronized, so the first caller pays for building and
     * registering all thirteen processors.
     */
    public static synchronized NotifyProcessorFactory getInstance() {
        if (sInstance == null) {
            sInstance = new NotifyProcessorFactory();
        }
        return sInstance;
    }

    /**
     * This can be called at any time after construction, and any later getProcessor sees the
     * result.
     */
    public void registerProcessor(BaseNotificationProcessor processor) {
        // The key is the processor's own getProcessId, so a module that registers an id the SDK
        // already uses replaces the SDK's processor.
        mProcessors.put(processor.getProcessId(), processor);
    }

    /** The processor for the bundle's notice id, or null when none is registered. */
    public BaseNotificationProcessor getProcessor(Bundle data) {
        // A null bundle, or one without the id key, gives null instead of matching id 0, which
        // getInt would return for a missing key.
        if (data == null || !data.containsKey(BaseNotification.KEY_NOTIFY_ID)) {
            return null;
        }
        // An id with no registered processor also gives null, so callers must handle null for
        // unknown notices as well as malformed bundles.
        return mProcessors.get(data.getInt(BaseNotification.KEY_NOTIFY_ID));
    }
}
