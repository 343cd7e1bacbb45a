/*
 * Sends a conversation id and an array of message ids to a service, in a request built with code
 * 10012. Both values are kept as given and read only in doRequest. doRequest hands the intent to
 * startService and returns without waiting.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Request 10012 to the core service.
 */
public class GetConvMsgReceiptSummary extends BaseOperation {
    private final String mConversationId;
    private final long[] mMsgIds;

    public GetConvMsgReceiptSummary(Context context, String conversationId, long[] msgIds) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mMsgIds = msgIds;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(10012);
        value.putString("CONV_ID", mConversationId);
        value.putLongArray("MSG_IDS", mMsgIds);
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
