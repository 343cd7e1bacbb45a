/*
 * Runs as an IntentService, so each intent is handled on a worker thread, and synchronizes the
 * logged-in user's organization data. onHandleIntent reads the current user's info, takes org_id
 * from the user's org extra map, and builds an Organization that carries only that id and is
 * marked local. It then asks whether that organization was synchronized before, and triggers a
 * sync if so or if the active network is Wi-Fi. Each failure or missing piece ends the run with a
 * log line and no exception.
 */
package com.nd.smartcan.accountclient.extend;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 同步组织架构数据（Intent Service）。
 */
public class OrgSyncService extends IntentService {

    private final static String TAG = "OrgSyncService";

    public OrgSyncService() {
        super("OrgSyncService");
        Logger.d(TAG, "OrgSyncService create");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static boolean isWifiActive(Context cxt) {
        boolean active = false;

        if (cxt != null) {
            ConnectivityManager connManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null with no connection, which the check below treats
            // as not Wi-Fi; a null context also gives false.
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // wifi
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                active = true;
            }
        }

        Logger.d(TAG, "isWifiActive:" + active);
        return active;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	Logger.d(TAG, "onHandleIntent start");
        // 检查是否登录
        if (UCManager.getInstance().getCurrentUser() != null) {
            User user = null;
            try {
                user = UCManager.getInstance().getCurrentUser().getUserInfo();
            } catch (AccountException e) {
                Logger.d(TAG, "onHandleIntent:" + e.getMessage());
            }
            if (user != null) {
                @SuppressWarnings("unchecked")
                long orgId = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0);
                Logger.d(TAG, "orgId=" + orgId);
                if (orgId > 0) {
                	Organization organization = new Organization();
                	organization.setOrgId(orgId);//只赋值ID
                	organization.setLocal(true);
                	Logger.d(TAG, "organization.setLocal(true);");
                    boolean bSync = organization.hadSynchronize();
                    Logger.d(TAG, "hadSynchronize:" + bSync);
                    // A first sync waits for Wi-Fi: with hadSynchronize false and mobile data,
                    // nothing runs, but once synced before, any network will do.
                    if (bSync || isWifiActive(getApplicationContext())) {
                        try {
                            organization.triggerSynchronize();
                        } catch (DaoException e) {
                            Logger.w(TAG, "onHandleIntent:" + e.getMessage());
                        }
                    }
                }
            } else {
                Logger.d(TAG, "user is null");
            }
        } else {
            Logger.d(TAG, "no login:getCurrentUser is null");
        }
    }

}
