/*
 * Builds a MARK_READ_CONV_MESSAGE request carrying one message and passes it to startService. The
 * message is read only when doRequest runs, and that call returns without waiting for the service.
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
 * Request 10008 to the core service.
 */
public class MarkReadConvMessage extends BaseOperation {
    private final IMCoreLayerOperator mCache;
    private final IMessage mMessage;

    public MarkReadConvMessage(Context context, IMCoreLayerOperator cache, IMessage message) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mCache = cache;
        mMessage = message;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(PacketRequestProcessor.MARK_READ_CONV_MESSAGE);
        // The IMessage is wrapped in a new BaseSdpMessage because putParcelable accepts only a
        // Parcelable.
        value.putParcelable("MSG", new BaseSdpMessage(mMessage));
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
