/*
 * Builds a request with the GET_MAX_READ_CONV_MSG_ID code through genBundle, adds one message to
 * it and passes it to startService on the stored context. Nothing is sent at construction. The
 * message is read only when doRequest runs, and doRequest returns without waiting for the service.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.PacketRequestProcessor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.codec.manager.IMCoreLayerOperator;

/**
 * Request 10006 to the core service.
 */
public class GetConvMsgMaxReadID extends BaseOperation {
    private final IMCoreLayerOperator mCache;
    private final IMessage mMessage;

    public GetConvMsgMaxReadID(Context context, IMCoreLayerOperator cache, IMessage message) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mCache = cache;
        mMessage = message;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(PacketRequestProcessor.GET_MAX_READ_CONV_MSG_ID);
        // putParcelable needs a Parcelable, so the IMessage goes in wrapped in a new
        // BaseSdpMessage.
        value.putParcelable("MSG", new BaseSdpMessage(mMessage));
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
