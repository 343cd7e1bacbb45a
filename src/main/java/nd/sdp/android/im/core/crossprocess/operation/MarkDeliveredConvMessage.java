/*
 * Sends a conversation id and a list of ConvMsgInfo entries in a MARK_DELIVERED_CONV_MESSAGE
 * request. The request is handed to startService when doRequest runs, and the call does not wait
 * for the service.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.PacketRequestProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Request 10014 to the core service.
 */
public class MarkDeliveredConvMessage extends BaseOperation {
    private final String mConversationId;
    private final List<ConvMsgInfo> mMsgList;

    public MarkDeliveredConvMessage(Context context, String conversationId, List<ConvMsgInfo> msgList) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mMsgList = msgList;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(PacketRequestProcessor.MARK_DELIVERED_CONV_MESSAGE);
        value.putString("CONV_ID", mConversationId);
        // The list is copied into a new ArrayList because putParcelableArrayList accepts no other
        // List type; a null list makes the copy throw a NullPointerException.
        value.putParcelableArrayList("MSGES", new ArrayList<ConvMsgInfo>(mMsgList));
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
