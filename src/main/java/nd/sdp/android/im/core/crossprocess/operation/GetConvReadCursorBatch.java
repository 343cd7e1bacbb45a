/*
 * Sends a list of conversation ids under "CONV_IDS", in a request built with code 10011. The
 * caller's list is kept by reference, so whatever it holds when doRequest runs is what gets sent.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Request 10011 to the core service.
 */
public class GetConvReadCursorBatch extends BaseOperation {
    private final ArrayList<String> mIds;

    public GetConvReadCursorBatch(Context context, ArrayList<String> ids) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mIds = ids;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(10011);
        value.putStringArrayList("CONV_IDS", mIds);
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
