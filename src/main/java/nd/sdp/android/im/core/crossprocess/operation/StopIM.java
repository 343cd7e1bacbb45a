/*
 * Starts a service with a stop request whose code comes from
 * OperationProcessorFactory.OPERATION_STOP_IM. The bundle holds only what genBundle puts in it,
 * and doRequest returns without waiting for the service to stop.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Request 10002 to the core service.
 */
public class StopIM extends BaseOperation {

    public StopIM(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(OperationProcessorFactory.OPERATION_STOP_IM);
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
