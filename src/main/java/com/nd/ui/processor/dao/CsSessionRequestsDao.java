/*
 * REST DAO for the session request. Its resource URI is the shared upload base URL followed by the
 * session path.
 */
package com.nd.ui.processor.dao;

import com.nd.guide.SettingComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.ui.processor.CsInfo;

/**
 * Rest Requests Dao：获取session
 */
public class CsSessionRequestsDao extends RestDao<CsInfo> {

	private static final String GET_SESSION_OP = "maflog/cssession";

    public CsSessionRequestsDao()
	{
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	@Override
    protected String getResourceUri() {
        // Plain concatenation with no separator, so BASE_UPLOADING_URL must end with a slash for
        // the path to join correctly.
        return SettingComponent.BASE_UPLOADING_URL + GET_SESSION_OP;
    }
}
