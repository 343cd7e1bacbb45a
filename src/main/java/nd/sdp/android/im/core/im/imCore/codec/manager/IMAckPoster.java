/*
 * Coalesces message acknowledgements: within a one-second window only the message with the highest
 * inbox id is kept. A single ack is sent for it through the core operator when the window closes.
 * The first eligible ackMessage call schedules the send on a single-thread scheduler. Later calls
 * in the window only replace the pending message. clear resets the kept message so lower ids are
 * accepted again.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;

public enum  IMAckPoster {
    INSTANCE;

    /**
     * Not reset after sending, so a later ack with a lower inbox id is still dropped until clear
     * is called.
     */
    private SDPMessageImpl pendingMessage;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Non-null while a send is scheduled; the task sets it back to null, so the next ack opens a
     * new window.
     */
    ScheduledFuture<?> scheduledFuture;

    IMAckPoster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final void sendPendingAck(){
        if (pendingMessage != null){
            _IMManager.instance.getCoreOperator().ackMessage(pendingMessage);
        }
    }

    public void ackMessage(SDPMessageImpl message) {
        if (message == null || message.getInboxMsgId() <= 0 || !message.isNeedAck()) {
            // 如不需要确认， 不处理
            return;
        }
        // Equal ids pass, so re-acking the same message is allowed. Example: acks for ids 5, 7 and
        // 6 within a second leave 7 pending, 6 is dropped, and one ack for 7 goes out.
        if (pendingMessage != null && pendingMessage.getInboxMsgId() > message.getInboxMsgId()){
            return;
        }
        pendingMessage = message;
        if (scheduledFuture == null) {
            scheduledFuture = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (IMAckPoster.INSTANCE) {
                        sendPendingAck();
                        scheduledFuture = null;
                    }
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    public void clear(){
        pendingMessage = null;
    }
}
