/*
 * Starts a service with a QUERY_SELF_LOGIN_DETAIL request that holds only what genBundle puts in
 * the bundle. It adds no extras of its own and keeps no state beyond the context given to
 * BaseOperation.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.PacketRequestProcessor;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Request 10009 to the core service.
 */
public class QuerySelfLoginDetail extends BaseOperation {

    public QuerySelfLoginDetail(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(PacketRequestProcessor.QUERY_SELF_LOGIN_DETAIL);
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
