/*
 * Fetches one user's account data. It builds a GET URI from the templated resource path, the
 * current user id and an optional field list, and sends the current org id in the appName header.
 * Both ids come from PBLConfigManager at call time, so they are 0 if no config has been set.
 */
package com.nd.android.pblsdk.dao;

import com.nd.android.pblsdk.PBLConfigManager;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class PBLUserDao extends RestDao<PBLUserInfo> {
    
    public PBLUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PBLUserInfo getPBLUserInfo(String[] fields) throws DaoException {
        StringBuilder reBuilder = new StringBuilder(getResourceUri());
        // Example: uid 42 with fields {"gold","vip"} gives ".../data?uid=42&field=gold,vip".
        // Neither ids nor field names are URL-encoded.
        reBuilder.append("?").append("uid").append("=").append(PBLConfigManager.INSTANCE.getCurrentUid());
        // A null or empty array leaves out the field parameter entirely. The first name is written
        // without a leading comma.
        if (fields != null && fields.length > 0) {
            reBuilder.append("&").append("field").append("=").append(fields[0]);
            for (int i=1, len = fields.length; i < len; i++) {
                reBuilder.append(",").append(fields[i]);
            }
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("appName", PBLConfigManager.INSTANCE.getCurrentOrgId());
        return get(reBuilder.toString(), headMap, PBLUserInfo.class);
    }

    @Override
    protected String getResourceUri() {
        // ${pblbaseURL} is the global argument bound by PBLConfigManager.setPBLConfig. ${appName}
        // shares its name with the header set in getPBLUserInfo.
        return "${pblbaseURL}${appName}/data";
    }
}
