/*
 * Sends a list of user strings under "USERS" in a QUERY_USER_ONLINE_INFO request, handed to
 * startService when doRequest runs.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.PacketRequestProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Request 10010 to the core service.
 */
public class QueryUserOnlineInfo extends BaseOperation {
    private final ArrayList<String> mUsers;

    public QueryUserOnlineInfo(Context context, ArrayList<String> users) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mUsers = users;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(PacketRequestProcessor.QUERY_USER_ONLINE_INFO);
        // The caller's ArrayList goes in as kept, not copied here, so changes made to it before
        // doRequest are what gets sent.
        value.putStringArrayList("USERS", mUsers);
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
