/*
 * Asks the core service for a conversation's history. doRequest puts the conversation id, starting
 * message id, count and flag into a genBundle(10016) bundle under the keys "CONV_ID",
 * "CONV_MSG_ID", "LIMIT" and "FLAG", then starts the service with it.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Request 10016 to the core service.
 */
public class GetConvHistoryMessage extends BaseOperation {
    /**
     * All four values are final and fixed at construction, so each instance always sends the same
     * query; another page needs a new instance.
     */
    private final String mConversationId;
    private final long mFromMsgId;
    private final int mCount;
    private final int mFlag;

    public GetConvHistoryMessage(Context context, String conversationId, long fromMsgId, int count, int flag) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mFromMsgId = fromMsgId;
        mCount = count;
        mFlag = flag;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(10016);
        value.putString("CONV_ID", mConversationId);
        value.putLong("CONV_MSG_ID", mFromMsgId);
        // The count travels under the key "LIMIT" rather than a key named after the field.
        value.putInt("LIMIT", mCount);
        value.putInt("FLAG", mFlag);
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
