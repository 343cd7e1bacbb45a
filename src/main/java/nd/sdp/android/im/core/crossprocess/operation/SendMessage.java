/*
 * Builds a send request with code 10003 for one message. It registers the message with the
 * IMCoreLayerOperator first, then passes the request to startService without waiting for the
 * service.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.codec.manager.IMCoreLayerOperator;

/**
 * Request 10003 to the core service.
 */
public class SendMessage extends BaseOperation {
    private final IMCoreLayerOperator mCache;
    private final IMessage mMessage;

    public SendMessage(Context context, IMCoreLayerOperator cache, IMessage message) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mCache = cache;
        mMessage = message;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(10003);
        // The message is registered in mCache before the intent is started, and a null mCache
        // stops doRequest here before anything is sent.
        mCache.addCacheMessage(mMessage);
        value.putParcelable("MSG", new BaseSdpMessage(mMessage));
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
