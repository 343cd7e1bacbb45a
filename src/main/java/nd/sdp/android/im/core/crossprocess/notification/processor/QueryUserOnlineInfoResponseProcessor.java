/*
 * Publishes an online-status query result received from another process to
 * OnLineInfoPublishSubject.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;

public class QueryUserOnlineInfoResponseProcessor extends BaseNotificationProcessor {
    public QueryUserOnlineInfoResponseProcessor(Context context, int pid) {
        super(context, pid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onQueryUserOnlineInfoResponse(IMOnlineInfo onlineInfo) {
        // Results with a null or empty uid are dropped and never published.
        if (onlineInfo != null && !TextUtils.isEmpty(onlineInfo.uid)) {
            OnLineInfoPublishSubject.INSTANCE.onQueryOnlineStatusResult(onlineInfo);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if (data == null) return;
        // ONLINE_INFO is read as a parcelable. A null bundle or a missing entry ends here without
        // publishing anything.
        IMOnlineInfo imOnlineInfo = data.getParcelable("ONLINE_INFO");
        if (imOnlineInfo != null) {
            onQueryUserOnlineInfoResponse(imOnlineInfo);
        }
    }
}
