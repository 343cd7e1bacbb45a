/*
 * Converts the login-detail list from a query-self-login-detail response into LoginDetailInfo
 * objects and publishes them through QuerySelfLoginDetailSubject. toLoginDetailInfos builds one
 * info per item in input order. It copies the device name, network type, version, login time and
 * address, turns the encrypt and agent values into strings, and maps the platform through
 * Platform.getType.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

public class QuerySelfLoginDetailResponseProcessor extends BaseNotificationProcessor {
    public QuerySelfLoginDetailResponseProcessor(Context context, int pid) {
        super(context, pid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Expects a non-null list; an empty list yields an empty result. Each item's login detail and
     * its device info are dereferenced without checks, so they must be non-null.
     */
    private List<LoginDetailInfo> toLoginDetailInfos(List<LoginDetailItem> list) {
        List<LoginDetailInfo> loginDetailInfos = new ArrayList<>();
        for (LoginDetailItem loginDetailItem : list) {
            LoginDetailInfo loginDetailInfo = new LoginDetailInfo();
            loginDetailInfo.deviceName = loginDetailItem.getLoginDetail().getDeviceInfo().getDeviceName();
            loginDetailInfo.networkType = loginDetailItem.getLoginDetail().getDeviceInfo().getNetworkType();
            loginDetailInfo.version = loginDetailItem.getLoginDetail().getDeviceInfo().getVersion();
            // Concatenating with an empty string turns the encrypt and isAgent values into their
            // text form, for example a value 1 becomes "1".
            loginDetailInfo.encrypt = "" + loginDetailItem.getLoginDetail().getDeviceInfo().getEncrypt();
            loginDetailInfo.isAgent = "" + loginDetailItem.getLoginDetail().getDeviceInfo().getIsAgent();
            loginDetailInfo.loginTime = loginDetailItem.getLoginDetail().getLoginTime();
            loginDetailInfo.loginAddress = loginDetailItem.getLoginDetail().getLoginAddr();
            loginDetailInfo.platform = Platform.getType(loginDetailItem.getPlatform());
            loginDetailInfos.add(loginDetailInfo);
        }
        return loginDetailInfos;
    }

    @Override
    public void procNotification(Bundle data) {
        // The bundle must be non-null and hold LOGIN_DETAIL_LIST. The result is published even
        // when the list is empty.
        ArrayList<LoginDetailItem> details = data.<LoginDetailItem>getParcelableArrayList("LOGIN_DETAIL_LIST");
        QuerySelfLoginDetailSubject.INSTANCE.onQuerySelfLoginInfoResult(toLoginDetailInfos(details));
    }
}
