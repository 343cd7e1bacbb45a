package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Server look-ups the QR code actions make before opening a scanned group or official account; each
 * call blocks, so callers run it off the main thread.
 */
public final class ApiServiceHelper {

    private static final ApiServiceHelper INSTANCE = new ApiServiceHelper();

    private ApiServiceHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ApiServiceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @return the group's detail fields as the group server sends them, or null when it has none
     */
    public HashMap<String, Object> getGroupDetailInfo(String gid) throws ResourceException {
        Map<String, Object> detail = GroupHttpCom.getInstance().getGroupDetail(Long.parseLong(gid));
        return detail == null ? null : new HashMap<>(detail);
    }

    /**
     * @return the account from the local store or the server, or null when neither has it
     */
    public OfficialAccountDetail getOfficialAccountDetailWithUid(String pspId) {
        return MyOfficialAccounts.INSTANCE.getOfficialAccount(Long.parseLong(pspId));
    }
}
