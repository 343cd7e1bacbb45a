/*
 * Refreshes the current user's identity by calling CloudPersonInfoBz.reInitUserInfo with itself as
 * the listener, then acts on two callbacks. onUidAndOidGetted adds the UcUid and company org id
 * headers to the shared JsonHttpClient and stores both ids in CurrentPeopleInfo and
 * GlobalVariables. onUserExternalInfoGetted adds the person and company id headers, schedules
 * SyncOrg in the background and computes managed departments inline. Each callback does nothing
 * when success is false and prints any exception.
 */
package com.nd.cloud.org.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.CurrentPeopleInfo;

public class QueryOrg implements CloudPersonInfoBz.OnUserExternalInfoGetListener, Runnable {
    private final Context mContext;
    private final boolean mForce;

    public QueryOrg(Context context) {
        this(context, false);
    }

    /**
     * force is passed unchanged to reInitUserInfo.
     */
    public QueryOrg(Context context, boolean force) {
        mContext = context;
        mForce = force;
    }

    /**
     * Runs on the calling thread and, unlike calling run directly, swallows any exception.
     */
    public void execute() {
        try {
            run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUidAndOidGetted(boolean success) {
        if (success) {
            try {
                if (!TextUtils.isEmpty(CloudPersonInfoBz.getUcUid())) {
                    JsonHttpClient.getInstance().addDefaultHeader("Nd-UcUid", CloudPersonInfoBz.getUcUid());
                    long uid = Long.parseLong(CloudPersonInfoBz.getUcUid());
                    CurrentPeopleInfo.getInstance(mContext).setUcId(uid);
                    GlobalVariables.setOrgId(uid);
                }

                // A literal "null" string, in any case, is treated like an empty org id.
                if (!TextUtils.isEmpty(CloudPersonInfoBz.getUcOid()) && !"null".equalsIgnoreCase(CloudPersonInfoBz.getUcOid())) {
                    JsonHttpClient.getInstance().addDefaultHeader("Nd-CompanyOrgId", CloudPersonInfoBz.getUcOid());
                    long oid = Long.parseLong(CloudPersonInfoBz.getUcOid());
                    CurrentPeopleInfo.getInstance(mContext).setOrganizationId(oid);
                    // When both ids are present, this overwrites the uid stored in GlobalVariables
                    // just above, because it runs second.
                    GlobalVariables.setOrgId(oid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserExternalInfoGetted(boolean success) {
        if (success) {
            try {
                if (!TextUtils.isEmpty(CloudPersonInfoBz.getPersonId())) {
                    JsonHttpClient.getInstance().addDefaultHeader("PersonId", CloudPersonInfoBz.getPersonId());
                }

                if (!TextUtils.isEmpty(CloudPersonInfoBz.getComId())) {
                    JsonHttpClient.getInstance().addDefaultHeader("Nd-CompanyId", CloudPersonInfoBz.getComId());
                }

                ThreadUtil.runBackground(SyncOrg.getInstance());
                // Runs on this callback's thread, after SyncOrg has only been queued.
                new CalcMgrDepartment().run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final int MAX_TRY_TIMES = 30;
    private static final int REQ_FAIL_SLEEP_TIME = 1000 * 2;

    @Override
    public void run() {
        CloudPersonInfoBz.reInitUserInfo(mContext, this, mForce);
    }
}
