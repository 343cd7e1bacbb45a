/*
 * REST DAO for the log feedback call. Its resource URI is the shared upload base URL with the
 * feedback path appended.
 */
package com.nd.ui.processor.dao;

import com.nd.guide.SettingComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.ui.processor.CsFeedBackInfo;

/**
 * Rest Requests Dao：反馈上传 log 信息
 */
public class CsFeedBackRequestsDao extends RestDao<CsFeedBackInfo> {

	private static final String FEEDBACK_OP = "maflog/feedback";

    public CsFeedBackRequestsDao()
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
        return SettingComponent.BASE_UPLOADING_URL + FEEDBACK_OP;
    }
    
}
