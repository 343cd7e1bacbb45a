/*
 * Reads the current user's organization id from the account client's org extra info map.
 */
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import java.util.Map;

public class EleUcManagerUtil {

    public static final String ORG_ID = "org_id";


    public static String getOrgId(){
        String org_id = null;
        Map<String, Object> orgExInfo = null;
        // Any exception along this call chain is printed and leaves the map null, making the
        // result null.
        try {
            orgExInfo = UCManager.getInstance().getCurrentUser().getUserInfo().getOrgExInfo();
        } catch (AccountException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(orgExInfo !=null){
            // The result is also null when the key is absent; a non-String value would throw
            // ClassCastException.
            org_id = (String) orgExInfo.get(ORG_ID);
        }

        return org_id;
    }
}
