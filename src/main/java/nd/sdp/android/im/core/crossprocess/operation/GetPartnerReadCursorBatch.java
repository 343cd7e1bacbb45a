/*
 * Sends a list of PartnerInfo entries to a service, in a request built with code 10015 when
 * doRequest runs.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Request 10015 to the core service.
 */
public class GetPartnerReadCursorBatch extends BaseOperation {
    private final List<PartnerInfo> mPartners;

    public GetPartnerReadCursorBatch(Context context, List<PartnerInfo> partners) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPartners = partners;
    }

    @Override
    public void doRequest() {
        Bundle value = genBundle(10015);
        // putParcelableArrayList takes only an ArrayList, so the given List is copied into one; a
        // null list makes that copy throw.
        value.putParcelableArrayList("PARTNERS", new ArrayList<PartnerInfo>(mPartners));
        Intent intent = genIntent();
        intent.putExtras(value);
        mContext.startService(intent);
    }
}
