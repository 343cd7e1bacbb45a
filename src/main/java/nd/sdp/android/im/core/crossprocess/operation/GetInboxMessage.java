/*
 * Builds a GET_INBOX_MESSAGE request holding a message id and a count fixed at construction, and
 * starts the service with it. Each doRequest call builds a fresh bundle and intent, so calling it
 * again sends the same values again.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.PacketRequestProcessor;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Request 10013 to the core service.
 */
public class GetInboxMessage extends BaseOperation {
    private final long mMsgId;
    private final int mCount;

    public GetInboxMessage(Context context, long msgId, int count) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMsgId = msgId;
        mCount = count;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(PacketRequestProcessor.GET_INBOX_MESSAGE);
        value.putLong("INBOX_MSG_ID", mMsgId);
        value.putInt("COUNT", mCount);
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
