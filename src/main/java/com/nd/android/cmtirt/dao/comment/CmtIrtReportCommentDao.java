/*
 * Sends a report about a comment as a single POST to the reports resource, with orgId and
 * virtualOrgId applied to the URL through VirtualOrgHelper. It then records the URL and start time
 * with CmtIrtSdkLog.
 */
package com.nd.android.cmtirt.dao.comment;

import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 举报相关的请求操作
 */
public class CmtIrtReportCommentDao extends RestDao<CmtIrtReportComment> {

    /**
     * Fixed at construction. The no-arg constructor passes -1L for both.
     */
    private long orgId;
    private long virtualOrgId;

    public CmtIrtReportCommentDao() {
        this(-1L, -1L);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtReportCommentDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}reports";
    }

    /**
     * The body goes to the bare "reports" root. The time is taken before the URL is built, so the
     * logged span covers the whole call.
     */
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment body) throws DaoException {
        long t = System.currentTimeMillis();
        String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, virtualOrgId);
        CmtIrtReportComment result = post(url, body, null, CmtIrtReportComment.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }
}
